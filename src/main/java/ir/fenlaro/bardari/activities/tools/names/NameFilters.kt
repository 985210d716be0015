package ir.fenlaro.bardari.activities.tools.names

/** حالت پایدار انتخاب‌های فیلتر؛ null یعنی فیلتر جداگانه فعال نیست. */
data class NameFilters(
    val gender: String? = null,
    val letter: String? = null,
    val category: String? = null
) {
    /**
     * Ranges from 0 to 3. For example, gender and letter set gives 2.
     */
    val count: Int
        get() = listOf(gender, letter, category).count { it != null }
}
