/*
 * Declares PersonalToolsActivityBackportForwarder as a class with no body, members or constructor
 * parameters.
 */
package ir.fenlaro.bardari.activities.tools.design

class PersonalToolsActivityBackportForwarder
