/*
 * Builds a fixed guide screen on a DesignActivity page and picks one of two content sets from the
 * "guide" intent extra. One boolean drives the title, the hero text and art, the info cards and
 * the closing source line, so any new block must switch on it too. Only the vaccine variant adds a
 * button that opens the notes list.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.Intent
import android.os.Bundle

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.note.NotesListActivity

/**
 * Short guide page: child feeding notes when opened with "guide=foods",
 * otherwise notes to prepare before receiving a vaccine.
 */
class GuideNotesActivity : DesignActivity() {
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // If the base onCreate has already finished the activity, stop before building any page
        // content.
        if (isFinishing) return
        // A missing extra makes getStringExtra return null, and null never equals "foods", so both
        // absent and unknown values show the vaccine guide.
        val isFoods = intent.getStringExtra("guide") == "foods"
        show(if (isFoods) "نکات تغذیهٔ کودک" else "پیش از دریافت واکسن")
        page.add(page.hero(
            if (isFoods) "قبل از اولین لقمه" else "با آمادگی مراجعه کن",
            if (isFoods) "چند نکتهٔ ضروری برای\nانتخاب و آماده‌سازی خوراک" else "چند نکتهٔ کوتاه برای گفت‌وگو\nبا پزشک یا مرکز بهداشت",
            if (isFoods) R.drawable.tools_art_foods else R.drawable.tools_art_vaccineguide))
        val items = if (isFoods) listOf(
            "تا پیش از یک‌سالگی" to "به کودک زیر یک‌سال عسل یا آبمیوه نده. آبمیوهٔ رقیق‌شده هم جایگزین مناسبی برای میوه نیست.",
            "حساسیت را جدی بگیر" to "غذاهای حساسیت‌زا را یکی‌یکی و در مقدار کم معرفی کن. برای حساسیت شناخته‌شده یا اگزما، با پزشک هماهنگ کن.",
            "بافت مناسب و همراهی تو" to "قطعات سفت و گرد و مغزهای کامل می‌توانند خطر خفگی داشته باشند. کودک هنگام غذا خوردن نشسته و زیر نظر تو باشد.",
            "هیچ غذایی «بدون حساسیت» نیست" to "به واکنش کودک توجه کن و در صورت نگرانی، دربارهٔ ادامهٔ آن غذا از پزشک راهنمایی بگیر.")
        else listOf(
            "سوابق را همراه ببر" to "کارت واکسن و تاریخ دوزهای قبلی را همراه داشته باش؛ اگر سابقه روشن نیست، آن را حدس نزن.",
            "شرایطت را بگو" to "بارداری یا تصمیم به بارداری، بیماری‌ها، داروها و حساسیت شدید به دوز قبلی را مطرح کن.",
            "همهٔ واکسن‌ها یکسان نیستند" to "واکسن‌های زنده مانند MMR و واریسلا معمولاً در بارداری تجویز نمی‌شوند. نام و نوع واکسن را با پزشک بررسی کن."
        )
        // Each title/body pair becomes one info card, with 18 units of space above it.
        for ((title, body) in items) page.add(page.info(title, body, 142), top = 18)
        // This button exists only on the vaccine guide. It sends the reader to the notes list so
        // questions for the doctor can be written down.
        if (!isFoods) page.button("ثبت سؤال در یادداشت من", false, 26) {
            startActivity(Intent(this, NotesListActivity::class.java))
        }
        // The source line is added last, in small muted text, 24 units below whatever came before
        // it.
        page.add(page.text(
            if (isFoods) "منابع تکمیلی: CDC · خوراکی‌های نامناسب برای کودک" else "مرجع: CDC · واکسن‌ها و بارداری",
            10, page.u.muted), top = 24)
    }
}
