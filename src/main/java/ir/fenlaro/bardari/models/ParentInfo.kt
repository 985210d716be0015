/*
 * Holds a child's name, gender and optional birth date, with empty defaults.
 */
package ir.fenlaro.bardari.models

import java.util.Date

data class ParentInfo(
    val childName: String = "",
    val childGender: ChildGender = ChildGender.MALE,
    val childBirthDate: Date? = null
)
