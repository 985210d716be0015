/*
 * Optional course filters, where a null field matches every course.
 */
package ir.fenlaro.bardari.views.education

data class EducationFilter(val doctor: String? = null, val topic: String? = null, val access: String? = null)
