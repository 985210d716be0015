/*
 * Holds a last period date and cycle and period lengths, defaulting to null and zero.
 */
package ir.fenlaro.bardari.models

import java.util.Date

data class PeriodInfo(
    val lmp: Date? = null,
    val cycleLength: Int = 0,
    val periodLength: Int = 0
)
