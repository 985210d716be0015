/*
 * Looks up a Persian label for a pregnancy week in a fixed table keyed by weeks 4 through 40,
 * through a companion function that needs no instance.
 */
package ir.fenlaro.bardari.utils

class PregnancyUtils {
    companion object {
        fun getFruitComparisonByWeek(week: Int): String? {
            // The table is built anew on every call, and some neighbouring weeks, such as 36 and
            // 37, carry the same label.
            val fruitMap = mapOf(
                4 to "دانه خشخاش",
                5 to "دانه لوبیا",
                6 to "نخود",
                7 to "تمشک کوچک",
                8 to "توت فرنگی",
                9 to "خرما کوچک",
                10 to "زیتون",
                11 to "انجیر کوچک",
                12 to "لیمو کوچک",
                13 to "آلو کوچک",
                14 to "نارنگی کوچک",
                15 to "سیب کوچک",
                16 to "آووکادو کوچک",
                17 to "پیاز کوچک",
                18 to "گوجه فرنگی متوسط",
                19 to "انبه کوچک",
                20 to "موز کوچک",
                21 to "هلو",
                22 to "آناناس کوچک",
                23 to "گریپ‌فروت کوچک",
                24 to "خربزه کوچک",
                25 to "کدو حلوایی کوچک",
                26 to "شلیل",
                27 to "پرتقال بزرگ",
                28 to "کدو تنبل کوچک",
                29 to "کدو تنبل متوسط",
                30 to "هویج بزرگ",
                31 to "نارگیل کوچک",
                32 to "خربزه متوسط",
                33 to "کدو تنبل بزرگ",
                34 to "کدو تنبل بزرگ‌تر",
                35 to "هندوانه کوچک",
                36 to "هندوانه متوسط",
                37 to "هندوانه متوسط",
                38 to "هندوانه بزرگ",
                39 to "هندوانه بزرگ",
                40 to "هندوانه کامل",
            )
            // Weeks outside 4..40 have no key, so week 3 or week 41 returns null and the caller
            // must handle it.
            return fruitMap[week]
        }
    }
}
