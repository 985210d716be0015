/*
 * Maps a cycle summary from JSON, and Gson binds each snake_case key to its field through
 * SerializedName. Dates stay as raw strings, so any parsing happens elsewhere.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON leave false, 0 or null. Only daysUntilNextPeriod is a nullable Int, so an absent
 * count stays apart from zero.
 */
data class PeriodCycleData(
    @SerializedName("has_data") val hasData: Boolean = false,
    @SerializedName("lmp_date") val lmpDate: String? = null,
    @SerializedName("cycle_length") val cycleLength: Int = 0,
    @SerializedName("period_length") val periodLength: Int = 0,
    @SerializedName("current_cycle_day") val currentCycleDay: Int = 0,
    @SerializedName("next_period_start") val nextPeriodStart: String? = null,
    @SerializedName("ovulation_day_in_cycle") val ovulationDayInCycle: Int = 0,
    @SerializedName("ovulation_date") val ovulationDate: String? = null,
    @SerializedName("fertile_window_start") val fertileWindowStart: String? = null,
    @SerializedName("fertile_window_end") val fertileWindowEnd: String? = null,
    @SerializedName("is_fertile_today") val isFertileToday: Boolean = false,
    @SerializedName("is_ovulation_today") val isOvulationToday: Boolean = false,
    @SerializedName("days_until_next_period") val daysUntilNextPeriod: Int? = null
)
