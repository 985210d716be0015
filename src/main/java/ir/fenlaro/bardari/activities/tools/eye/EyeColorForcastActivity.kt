/*
 * Lets the user pick the father's and mother's eye colour from three options, then shows a
 * percentage for each colour taken from EyeMix.result. The screen's state is held in three fields:
 * father, mother and result. Every tap changes a field and calls render, which rebuilds the whole
 * page through show instead of updating views in place. While results are shown, Back returns to
 * the selection page instead of leaving the activity. The fields are saved to the instance-state
 * bundle and restored in onCreate, so they survive recreation.
 */
package ir.fenlaro.bardari.activities.tools.eye

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.design.DesignProgress

class EyeColorForcastActivity : DesignActivity() {
    /**
     * The father and mother values are positions into EyeMix.colors, EyeMix.art and the
     * three-entry bar colour list. By default the two parents start on different colours.
     */
    var father = 0
    var mother = 1
    /**
     * When false, the selection page is shown; when true, the result page is shown.
     */
    var result = false

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // If the call to super has already marked the activity as finishing, the rest of the setup
        // is skipped.
        if (isFinishing) return
        // coerceIn keeps restored indices in 0..2, so the lookups into the three-entry lists stay
        // in range; for example, a stored 5 becomes 2.
        father = (state?.getInt("father") ?: 0).coerceIn(0, 2)
        mother = (state?.getInt("mother") ?: 1).coerceIn(0, 2)
        result = state?.getBoolean("result") ?: false
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (result) { result = false; render(); return }
                // The callback disables itself before re-dispatching Back; otherwise the
                // dispatcher would call it again instead of running the default behaviour.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
        render()
    }

    override fun onSaveInstanceState(out: Bundle) {
        out.putInt("father", father); out.putInt("mother", mother); out.putBoolean("result", result); super.onSaveInstanceState(out)
    }

    fun render() {
        show(if (result) "ترکیب رنگ چشم" else "رنگ چشم")
        if (!result) {
            page.add(page.hero("چشم‌های کوچولو", "یک ترکیب سرگرم‌کننده\nبا رنگ چشم پدر و مادر", R.drawable.tools_art_eyes))
            selector("رنگ چشم پدر", father) { father = it; render() }
            selector("رنگ چشم مادر", mother) { mother = it; render() }
            page.add(page.note("این ابزار برای سرگرمی است؛ نتیجه، پیش‌بینی قطعی یا آزمایش ژنتیک نیست."), 24)
            page.button("نمایش ترکیب رنگ‌ها", false, 36) { result = true; render() }
            return
        }
        // The header row places the parents' eyes side by side with equal weights and a
        // fixed-width plus sign between them.
        val carousel = page.u.row().apply {
            background = page.u.shape(page.u.lavender, 20, true)
            setPadding(page.u.dp(20),page.u.dp(24),page.u.dp(20),page.u.dp(24))
            addView(renderEye(this@EyeColorForcastActivity, father, "پدر · ${EyeMix.colors[father]}"), LinearLayout.LayoutParams(0, -2, 1f))
            addView(page.u.text("+", 24, true, page.u.purple), page.u.lp(30,-2))
            addView(renderEye(this@EyeColorForcastActivity, mother, "مادر · ${EyeMix.colors[mother]}"), LinearLayout.LayoutParams(0, -2, 1f))
        }
        page.add(carousel)
        page.heading("ترکیب در مدل ساده\u0654 برنامه", 28)
        // Each entry's position picks its colour name, image and bar colour, so the result list is
        // matched to EyeMix.colors by position.
        EyeMix.result(father, mother).forEachIndexed { index, value ->
            val card = page.card(100); val row = page.u.row()
            row.addView(ImageView(this@EyeColorForcastActivity).apply { setImageResource(EyeMix.art[index]); scaleType = ImageView.ScaleType.FIT_CENTER }, page.u.lp(80,62))
            val details = page.u.column()
            val labels = page.u.row()
            labels.addView(page.text(EyeMix.colors[index], 14), LinearLayout.LayoutParams(0,-2,1f))
            // Whole values lose their decimal part and other values get a Persian decimal
            // separator before page.u.fa; for example, 50.0 becomes "50٪" and 12.5 becomes
            // "12٫5٪".
            labels.addView(page.u.text(page.u.fa("${if (value == value.toInt().toFloat()) value.toInt().toString() else value.toString().replace('.', '٫')}٪"), 19, true, page.u.purple), page.u.lp(-2,-2))
            details.addView(labels)
            val color = listOf("#98633E","#74866C","#6695AE")[index]
            // DesignProgress takes a fraction, so the percentage is divided by 100; for example,
            // 25 becomes 0.25.
            details.addView(DesignProgress(this@EyeColorForcastActivity, value / 100f, Color.parseColor(color)), page.u.lp(height = 8, top = 22))
            row.addView(details, LinearLayout.LayoutParams(0,-2,1f).apply { rightMargin = page.u.dp(12) })
            card.addView(row); page.add(card, 18)
        }
        page.add(page.note("درصدها از جدول ثابت نسخهٔ اصلی آمده‌اند و فقط جنبهٔ سرگرمی دارند."), 30)
        page.button("انتخاب رنگ‌های دیگر", false, 32) { result = false; render() }
    }

    private fun renderEye(act: EyeColorForcastActivity, index: Int, label: String) = act.page.u.column().apply {
        addView(ImageView(act).apply { setImageResource(EyeMix.art[index]); scaleType = ImageView.ScaleType.FIT_CENTER }, act.page.u.lp(height = 90))
        addView(act.page.text(label, 12, act.page.u.purple).apply { gravity = Gravity.CENTER }, act.page.u.lp(top = 20))
    }

    /**
     * Builds one card holding an equal-width, tappable column for each colour. The column at the
     * selected index gets a different background, is marked as selected and has that status added
     * to its spoken description. Each column's image is hidden from accessibility so the
     * description is read only once, and a tap passes the column's index to pick.
     */
    private fun selector(title: String, selected: Int, pick: (Int) -> Unit) {
        val card = page.card(); card.addView(page.u.text(title, 14, true))
        val row = page.u.row(); EyeMix.colors.forEachIndexed { index, name ->
            row.addView(page.u.column().apply {
                background = page.u.shape(if (index == selected) page.u.lavender else page.u.surface, 14, index == selected)
                setPadding(page.u.dp(4),page.u.dp(10),page.u.dp(4),page.u.dp(10)); isSelected = index == selected
                isClickable = true; isFocusable = true
                contentDescription = "$title: $name${if (isSelected) "، انتخاب فعلی" else ""}"
                addView(ImageView(this@EyeColorForcastActivity).apply { setImageResource(EyeMix.art[index]); scaleType=ImageView.ScaleType.FIT_CENTER; importantForAccessibility=View.IMPORTANT_FOR_ACCESSIBILITY_NO }, page.u.lp(height = 65))
                addView(page.text(name,12,page.u.purple).apply{gravity=Gravity.CENTER}, page.u.lp(top = 8)); setOnClickListener { pick(index) }
            }, LinearLayout.LayoutParams(0,-2,1f).apply { setMargins(page.u.dp(4),0,page.u.dp(4),0) })
        }
        card.addView(row, page.u.lp(top = 20)); page.add(card, 24)
    }
}
