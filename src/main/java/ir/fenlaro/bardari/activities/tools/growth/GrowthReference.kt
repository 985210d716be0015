/*
 * Holds a fixed week-by-week table of approximate length, weight and size-comparison text, and
 * looks rows up by week. The rows run without gaps from week 4 to 40, so a week's row sits at
 * index week minus 4, which find uses instead of searching. selected falls back to the default
 * week's row when no row matches.
 */
package ir.fenlaro.bardari.activities.tools.growth

object GrowthReference {
    /**
     * DEFAULT_WEEK matches the fallback row in selected: entries[20] is week 4 + 20 = 24.
     */
    const val EXTRA_WEEK = "growth_week"; const val DEFAULT_WEEK = 24
    const val TABLE_NOTICE = "هفته\u200cها و ارقام تقریبی بر اساس مرجع داخلی برنامه\u200cاند؛ این جدول نتیجه\u0654 سونوگرافی نیست."
    const val NOTICE = "این ارقام، اندازه\u200cهای تقریبی مرجع هستند؛ وزن واقعی جنین تو را نشان نمی\u200cدهند."
    /**
     * Length and weight stay strings so ranges such as "4.5–5" or "3200–3500" are stored as
     * written.
     */
    val entries = listOf(
        GrowthReferenceEntry(4, "0.1–0.2", "1", "دانه خشخاش"),
        GrowthReferenceEntry(5, "0.6", "1", "دانه لوبیا"),
        GrowthReferenceEntry(6, "1.25", "1", "نخود"),
        GrowthReferenceEntry(7, "2", "1", "تمشک کوچک"),
        GrowthReferenceEntry(8, "3", "2", "توت فرنگی"),
        GrowthReferenceEntry(9, "4", "4", "خرما کوچک"),
        GrowthReferenceEntry(10, "4.5–5", "5–7", "زیتون"),
        GrowthReferenceEntry(11, "5.5–6", "7–8", "انجیر کوچک"),
        GrowthReferenceEntry(12, "6–7.5", "14", "لیمو کوچک"),
        GrowthReferenceEntry(13, "7–8", "20", "آلو کوچک"),
        GrowthReferenceEntry(14, "8–9", "43", "نارنگی کوچک"),
        GrowthReferenceEntry(15, "10–11", "70", "سیب کوچک"),
        GrowthReferenceEntry(16, "11–12", "100", "آووکادو کوچک"),
        GrowthReferenceEntry(17, "12–13", "140", "پیاز کوچک"),
        GrowthReferenceEntry(18, "14–15", "190", "گوجه فرنگی متوسط"),
        GrowthReferenceEntry(19, "15–16", "240", "انبه کوچک"),
        GrowthReferenceEntry(20, "16–25", "300", "موز کوچک"),
        GrowthReferenceEntry(21, "26", "360", "هلو"),
        GrowthReferenceEntry(22, "27–28", "430", "آناناس کوچک"),
        GrowthReferenceEntry(23, "28–29", "500", "گریپ\u200cفروت کوچک"),
        GrowthReferenceEntry(24, "30", "600", "خربزه کوچک"),
        GrowthReferenceEntry(25, "34", "660", "کدو حلوایی کوچک"),
        GrowthReferenceEntry(26, "35–36", "760", "شلیل"),
        GrowthReferenceEntry(27, "36–37", "875", "پرتقال بزرگ"),
        GrowthReferenceEntry(28, "37–38", "1005", "کدو تنبل کوچک"),
        GrowthReferenceEntry(29, "38–39", "1153", "کدو تنبل متوسط"),
        GrowthReferenceEntry(30, "39–40", "1319", "هویج بزرگ"),
        GrowthReferenceEntry(31, "41", "1502", "نارگیل کوچک"),
        GrowthReferenceEntry(32, "42", "1702", "خربزه متوسط"),
        GrowthReferenceEntry(33, "43", "1879", "کدو تنبل بزرگ"),
        GrowthReferenceEntry(34, "44", "2042", "کدو تنبل بزرگ\u200cتر"),
        GrowthReferenceEntry(35, "45", "2242", "هندوانه کوچک"),
        GrowthReferenceEntry(36, "46", "2500", "هندوانه متوسط"),
        GrowthReferenceEntry(37, "47", "2700", "هندوانه متوسط"),
        GrowthReferenceEntry(38, "48", "2900", "هندوانه بزرگ"),
        GrowthReferenceEntry(39, "49", "3100", "هندوانه بزرگ"),
        GrowthReferenceEntry(40, "50", "3200–3500", "هندوانه کامل")
    )
    /**
     * Example: week 10 reads index 6 and matches; week 3 gives index -1 and week 41 gives index
     * 37, both null. The week check also returns null if a row is ever out of place.
     */
    fun find(week: Int) = entries.getOrNull(week - 4)?.takeIf { it.week == week }
    /**
     * Any week without a row gets the week 24 row.
     */
    fun selected(week: Int) = find(week) ?: entries[20]
}
