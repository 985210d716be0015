/*
 * Builds a toy's detail page on a ToyPage from top to bottom: a banner, a play guide, selection
 * advice, a safety row, a games row and a back button. `ToyCatalog.cloth(toy)` decides which
 * banner and which fallback texts are used. The safety and games rows call `onSafety` and
 * `onGames` when clicked, and these are read at click time. The back button is exposed without a
 * listener, so the owner must attach one.
 */
package ir.fenlaro.bardari.views.tools.toys

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.toys.ToyAge
import ir.fenlaro.bardari.activities.tools.toys.ToyCatalog
import ir.fenlaro.bardari.models.Toy
import ir.fenlaro.bardari.views.education.EducationUi

class ToyDetailView(
    context: Context,
    toy: Toy,
    age: ToyAge?,
) {
    val page = ToyPage(context, ToyCatalog.detailTitle(toy))
    private val u: EducationUi
        get() = page.u
    val safety: LinearLayout
    val games: LinearLayout
    val back: Button
    var onSafety: () -> Unit = {}
    var onGames: () -> Unit = {}

    init {
        safety = page.row(
            "راهنمای ایمنی اسباب‌بازی",
            "قطعات کوچک، بندها، باتری و آهن‌ربا",
            R.drawable.toy_ic_shield,
            minHeight = 84,
        ) { onSafety() }
        // The subtitle depends only on whether an age group was passed in, not on which one.
        games = page.row(
            "ایده‌های بازی بیشتر",
            if (age != null) "بازی‌های مناسب سن کودک" else "ایده‌هایی برای بازی با کودک",
            minHeight = 84,
        ) { onGames() }
        back = page.action("بازگشت به اسباب‌بازی‌ها")

        val cloth = ToyCatalog.cloth(toy)
        // Nulls are dropped before the join. For example, a non-cloth toy with a blank brief and
        // no age gives an empty string, while a cloth toy with an age gives the age label and the
        // fixed touch-play phrase on two lines.
        val details = listOfNotNull(age?.label, if (cloth) "بازی لمسی" else toy.brief.takeUnless { it.isNullOrBlank() })
            .joinToString("\n")
        // The plain hero is used only for non-cloth toys with no banner URL. Cloth toys always get
        // the full-width photo banner, even when the URL is null.
        if (!cloth && toy.banner?.url.isNullOrBlank()) {
            page.add(page.hero(ToyCatalog.title(toy), details))
        } else {
            page.add(page.photo(ToyCatalog.detailTitle(toy), details, toy.banner?.url, decorative = true, fullWidth = cloth))
        }
        // Non-blank `toy.content` always wins. Only when it is null or blank is a fallback text
        // chosen based on `cloth`.
        val guide = toy.content?.takeUnless { it.isBlank() } ?: if (cloth) {
            "کتاب را به کودک نشان بده؛ اجازه بده بافت‌ها را لمس کند. صفحات را آرام ورق بزن و دربارهٔ تصویرها با او حرف بزن."
        } else {
            "روش بازی برای این مورد هنوز ثبت نشده است؛ ردهٔ سنی و راهنمای سازنده را بررسی کن."
        }
        page.add(page.information("چطور با هم بازی کنیم؟", guide, 164), 22)
        page.add(page.information("برای انتخاب این‌ها را ببین", if (cloth) {
            "دوخت محکم و قطعات ثابت، امکان شست‌وشو و ردهٔ سنی مناسب را بررسی کن. محصول نباید قطعات کوچک جداشدنی داشته باشد."
        } else {
            "ردهٔ سنی و هشدارهای روی محصول، اندازه و استحکام قطعات و سالم‌بودن آن را بررسی کن. قطعات ریز و جداشدنی، باتری و آهن‌ربای در دسترس کودک خطر ایجاد می‌کنند."
        }, 164), 18)
        // The order of these calls sets the vertical order, and the back button is added last,
        // after `stretch()`.
        page.add(safety, 18); page.add(games, 18); page.stretch(); page.add(back, 26)
    }
}
