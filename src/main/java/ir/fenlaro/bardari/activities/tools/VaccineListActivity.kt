/*
 * Vaccine list built on the generic guide list, with foods set to false.
 */
package ir.fenlaro.bardari.activities.tools

import ir.fenlaro.bardari.activities.tools.design.GuideListActivity

open class VaccineListActivity : GuideListActivity() {

    override val foods = false

}
