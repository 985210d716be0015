/*
 * Builds a fixed safety tips screen: a hero, one information card per ToyCatalog.safety entry, a
 * tappable source line and a back button. Taps on the source call onSource, and handling for back
 * is left to the caller through the public field.
 */
package ir.fenlaro.bardari.views.tools.toys

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.widget.Button
import android.widget.TextView
import ir.fenlaro.bardari.activities.tools.toys.ToyCatalog

/** Toy safety tips with a tappable source line. */
class ToySafetyView(context: Context) {
    val page = ToyPage(context, "انتخاب اسباب‌بازی ایمن")
    val back = page.action("بازگشت به اسباب‌بازی‌ها")
    val source = page.u.text(
        "منبع: راهنمای ایمنی اسباب‌بازی، آکادمی اطفال آمریکا",
        size = 10,
        color = page.u.muted
    )
    var onSource: () -> Unit = {}

    init {
        page.add(
            page.hero(
                "پیش از بازی، یک نگاه",
                "نکته‌های کوتاه برای انتخاب\nو استفادهٔ درست از اسباب‌بازی"
            )
        )
        // Each entry is destructured into title and body, and the first card gets a spacing of 18
        // while the rest get 16.
        ToyCatalog.safety.forEachIndexed { index, (title, body) ->
            page.add(page.information(title, body, 134), if (index == 0) 18 else 16)
        }
        source.isClickable = true
        source.isFocusable = true
        source.contentDescription = "باز کردن منابع راهنمای ایمنی اسباب‌بازی"
        source.setOnClickListener { onSource() }
        page.add(source, 18)
        // Enlarge the source line's touch area vertically once it is laid out.
        source.post {
            val rect = Rect()
            source.getHitRect(rect)
            // A negative inset grows the rectangle by 17dp above and below, and it is captured
            // only once, after the first layout.
            rect.inset(0, -page.u.dp(17))
            // A view holds a single TouchDelegate, so this replaces any delegate already set on
            // page.body.
            page.body.touchDelegate = TouchDelegate(rect, source)
        }
        page.add(back, 28)
    }
}
