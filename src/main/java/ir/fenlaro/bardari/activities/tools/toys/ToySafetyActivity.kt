/*
 * Shows the toy safety page with a back action and a source picker. Choosing a source opens a
 * dialog listing three links; picking one launches a view intent for the matching URL. If
 * launching fails, a toast appears instead. Both the picker callback and the item handler check
 * active() first, so nothing starts once the activity is no longer usable.
 */
package ir.fenlaro.bardari.activities.tools.toys

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.tools.toys.ToySafetyView

open class ToySafetyActivity : ToyActivityBase() {
    lateinit var screen: ToySafetyView
        private set
    /**
     * Returns early if the base onCreate already finished the activity.
     */
    override fun onCreate(state: Bundle?) { super.onCreate(state); if (isFinishing) return; screen = ToySafetyView(this); show(screen.page)
        screen.back.setOnClickListener { backToToys() }
        screen.onSource = source@{ if (!active()) return@source
            AlertDialog.Builder(this).setTitle("منابع آکادمی اطفال آمریکا")
                .setItems(arrayOf("انتخاب اسباب‌بازی ایمن", "فضای خواب ایمن نوزاد", "ایمنی واکر نشیمن‌دار چرخ‌دار")) { _, i ->
                    if (!active()) return@setItems
                    // Index i picks the URL by position, so the labels and this list must keep the
                    // same order and length. runCatching turns a missing handler app into the
                    // toast.
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(listOf("https://www.healthychildren.org/English/safety-prevention/at-home/Pages/how-to-buy-safe-toys.aspx","https://www.healthychildren.org/English/ages-stages/baby/sleep/Pages/A-Parents-Guide-to-Safe-Sleep.aspx","https://www.healthychildren.org/English/safety-prevention/at-home/Pages/Baby-Walkers-A-Dangerous-Choice.aspx")[i]))) }
                        .onFailure { Utils.showToast(this@ToySafetyActivity, "بازکردن منبع انجام نشد.") } }
                .setNegativeButton("بستن", null).show() }
    }
}
