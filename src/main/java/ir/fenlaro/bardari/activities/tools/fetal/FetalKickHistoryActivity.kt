/*
 * Shows the saved kick-counting sessions as cards, each with its date, movement count, duration
 * and a delete button, and ends with a button that starts a new session. onCreate first draws a
 * loading state. Then, while the activity is at least started, it collects the session list from
 * the database and redraws the page on each emission. Deleting asks for confirmation and runs on
 * the IO dispatcher without redrawing here, so the list only updates through the collected
 * sessions.
 */
package ir.fenlaro.bardari.activities.tools.fetal

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.fetal.data.KickDatabase
import ir.fenlaro.bardari.activities.tools.fetal.data.KickSession

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetalKickHistoryActivity : DesignActivity() {
override fun onCreate(state: Bundle?) {
super.onCreate(state)
// If the base setup has already finished the activity, skip rendering and the database collection.
if (isFinishing) return
render(emptyList(), loading = true)
lifecycleScope.launch {
// Collection is cancelled when the activity drops below STARTED and restarts from a fresh query
// each time it becomes started again.
repeatOnLifecycle(Lifecycle.State.STARTED) {
try {
KickDatabase.getDatabase(applicationContext).kickDao().getAllSessions().collect { sessions ->
if (active()) render(sessions)
}
} catch (e: CancellationException) {
throw e
} catch (_: Exception) {
error("خواندن جلسات انجام نشد.")
}
}
}
}

/**
 * Takes the full list on every emission and builds every card from it; with loading true the list
 * is empty and only the "reading" heading appears.
 */
private fun render(sessions: List<KickSession>, loading: Boolean = false) {
show("تاریخچه لگدشمار")
page.body.setPadding(page.u.dp(16), page.u.dp(20), page.u.dp(16), page.u.dp(36))
page.add(page.hero("جلسه‌های ثبت‌شده", "تعداد حرکت‌ها و مدت زمان\nهر جلسه را مرور کن.", R.drawable.tools_art_kick))
page.heading(if (loading) "در حال خواندن…" else "${page.u.fa(sessions.size)} جلسهٔ اخیر", 26)
// The empty-state note needs both conditions, so the empty placeholder list used while loading
// does not claim there are no sessions.
if (!loading && sessions.isEmpty()) page.add(page.note("هنوز جلسه‌ای ثبت نکرده‌ای."), 26)
sessions.forEachIndexed { index, session ->
val card = FrameLayout(this).apply {
tag = "kick-session-${session.id}"
minimumHeight = page.u.dp(120)
background = page.u.shape(page.u.surface, 20, true)
}
val content = page.u.column().apply {
setPadding(page.u.dp(16), page.u.dp(16), page.u.dp(16), page.u.dp(15))
addView(page.text(kickSessionDateLabel(session.date), 11, page.u.muted).apply {
minimumHeight = page.u.dp(20)
// The 40dp start padding plus the 16dp content padding gives 56dp, which clears the 48dp delete
// button placed 4dp from the left edge.
setPadding(page.u.dp(40), 0, 0, 0)
}, page.u.lp())
addView(page.u.row().apply {
gravity = Gravity.TOP or Gravity.RIGHT
addView(page.u.text("${page.u.fa(session.count)} حرکت", 20, true,
page.u.purple).apply {
tag = "kick-session-count"
}, LinearLayout.LayoutParams(0, -2, 1f))
addView(page.u.column().apply {
addView(page.u.text(kickDuration(session.duration), 20, true,
page.u.purple).apply {
tag = "kick-session-duration"
gravity = Gravity.CENTER
// Forces left-to-right order so the duration text keeps its digit order inside the right-to-left
// layout.
textDirection = View.TEXT_DIRECTION_LTR
}, page.u.lp())
addView(page.text("زمان شمارش", 10, page.u.muted).apply {
gravity = Gravity.CENTER
}, page.u.lp(top = 12))
}, LinearLayout.LayoutParams(0, -2, 1f))
}, page.u.lp(top = 12))

}
card.addView(content, FrameLayout.LayoutParams(-1, -2))

val delete = AppCompatImageButton(this, null, 0).apply {
setImageResource(R.drawable.ic_trash)
imageTintList = ColorStateList.valueOf(page.u.muted)
// Both tint lists are cleared so the ripple background set below keeps its own colors.
backgroundTintList = null
supportBackgroundTintList = null
background = RippleDrawable(
ColorStateList.valueOf(0x2265448F), null,
page.u.shape(Color.WHITE, 12))
setPadding(page.u.dp(13), page.u.dp(13), page.u.dp(13),
page.u.dp(13))
scaleType = ImageView.ScaleType.CENTER_INSIDE
contentDescription = "حذف جلسه"
isFocusable = true
setOnClickListener { remove(session) }
}
card.addView(delete, FrameLayout.LayoutParams(page.u.dp(48), page.u.dp(48),
Gravity.TOP or Gravity.LEFT).apply {
leftMargin = page.u.dp(4); topMargin = page.u.dp(6)
})
// The first card gets a spacing of 17 and every later card 16.
page.add(card, if (index == 0) 17 else 16)
}
page.stretch()
page.button("شروع جلسه جدید", true, 20) {
// CLEAR_TOP with SINGLE_TOP reuses a counter screen already on the stack instead of stacking
// another, and finish removes this history screen.
startActivity(Intent(this, FetalKickCounterActivity::class.java)
.putExtra("new_kick_session", true)
.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
finish()
}
}

private fun remove(session: KickSession) {
AlertDialog.Builder(this).setTitle("حذف جلسه؟")
.setNegativeButton("انصراف", null).setPositiveButton("حذف") { _, _ ->
lifecycleScope.launch {
try {
// The delete is skipped if active() is false when the coroutine runs.
if (active()) withContext(Dispatchers.IO) {
val db = KickDatabase.getDatabase(applicationContext)
db.kickDao().deleteSession(session.id)
}
} catch (e: CancellationException) {
throw e
} catch (_: Exception) {
error("حذف انجام نشد؛ دوباره تلاش کن.")
}
}
}.show()
}
}
