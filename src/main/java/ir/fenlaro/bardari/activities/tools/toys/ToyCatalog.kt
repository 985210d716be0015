/*
 * Holds the intent extra keys shared by the toy screens, the link and text constants, and the
 * helpers that choose a toy's display title. ToyDetailActivity reads EXTRA_TOY and EXTRA_AGE and
 * passes EXTRA_GAME_AGE on to the games list. detailTitle relies on cloth, which decides whether a
 * fixed cloth-book heading replaces the toy's own title.
 */
package ir.fenlaro.bardari.activities.tools.toys

import ir.fenlaro.bardari.models.Toy

object ToyCatalog {
    /**
     * Key under which ToyDetailActivity.start stores the whole Toy object.
     */
    const val EXTRA_TOY = "fenlaro_toy"
    /**
     * Key for the age the caller had selected; the detail screen uses it only when the toy's own
     * age group doesn't parse.
     */
    const val EXTRA_AGE = "toy_age_key"
    const val EXTRA_GROUPS = "toy_server_groups"
    /**
     * Key for the age text handed to OfferGamesListActivity.
     */
    const val EXTRA_GAME_AGE = "toy_game_age_group"
    const val TOY_SOURCE = "https://www.healthychildren.org/English/safety-prevention/at-home/Pages/how-to-buy-safe-toys.aspx"
    const val SLEEP_SOURCE = "https://www.healthychildren.org/English/ages-stages/baby/sleep/Pages/A-Parents-Guide-to-Safe-Sleep.aspx"
    const val WALKER_SOURCE = "https://www.healthychildren.org/English/safety-prevention/at-home/Pages/Baby-Walkers-A-Dangerous-Choice.aspx"
    const val GENERIC_CHECK = "ردهٔ سنی و هشدارهای روی محصول، اندازه و استحکام قطعات و سالم‌بودن آن را بررسی کن. قطعات ریز و جداشدنی، باتری و آهن‌ربای در دسترس کودک خطر ایجاد می‌کنند."
    const val CLOTH_CHECK = "دوخت محکم و قطعات ثابت، امکان شست‌وشو و ردهٔ سنی مناسب را بررسی کن. محصول نباید قطعات کوچک جداشدنی داشته باشد."
    const val CLOTH_PLAY = "کتاب را به کودک نشان بده؛ اجازه بده بافت‌ها را لمس کند. صفحات را آرام ورق بزن و دربارهٔ تصویرها با او حرف بزن."
    /**
     * Ordered heading-to-text pairs, four in all; consumers receive them in the order listed.
     */
    val safety = listOf("سن و اندازهٔ قطعات" to "ردهٔ سنی محصول را بررسی کن. قطعات ریز و جداشدنی را از دسترس کودک خردسال دور نگه دار.", "باتری، آهن‌ربا و بندها" to "محفظهٔ باتری باید محکم باشد؛ آهن‌ربای جداشدنی، بند بلند و قطعات شل برای کودک خطر ایجاد می‌کنند.", "محیط بازی و خواب جداست" to "اسباب‌بازی و وسایل نرم را در فضای خواب نوزاد نگذار؛ بازی با همراهی تو و در محیط مناسب انجام شود.", "واکر نشیمن‌دار چرخ‌دار" to "برای کمک به راه‌رفتن پیشنهاد نمی‌شود. بازی روی زمین با وسایل متناسب با سن، انتخاب بهتری است.")

    // A cloth book is recognised by both words appearing in the normalized title
    fun cloth(toy: Toy) = ToyAges.normalized(toy.title).let { it.contains("کتاب") && it.contains("پارچه") }
    /**
     * A null title becomes empty after trimming, and an empty one gets the default label, so "   "
     * yields the default.
     */
    fun title(toy: Toy) = toy.title?.trim().orEmpty().ifEmpty { "اسباب‌بازی" }
    /**
     * Any title that passes cloth gets the same fixed heading, whatever its exact wording.
     */
    fun detailTitle(toy: Toy) = if (cloth(toy)) "کتاب پارچه‌ای" else title(toy)
}
