/*
 * Holds pregnancy details as a plain data class with no JSON key mappings.
 */
package ir.fenlaro.bardari.models

import java.util.Date

data class PregnancyInfo(
    val lastMenstrualPeriod: Date? = null,
    val pregnancyWeek: Int = 0,
    val babyName: String = "",
    val babyGender: ChildGender? = null,
    val expectedDeliveryDate: Date? = null
)
