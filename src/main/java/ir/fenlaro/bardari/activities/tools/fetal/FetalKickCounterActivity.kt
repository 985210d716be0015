/*
 * Counts movements in one session. The first tap starts a clock based on elapsed realtime, and
 * every tap adds to the count and gives a short vibration. A self-rescheduling runnable refreshes
 * the timer once a second while counting. Finishing hands a KickSession to the view-model saver,
 * and this screen follows the saver's state: it disables the buttons while saving, resets and
 * opens the history after a save, and keeps the count after a failure. The count, start time and
 * active flag survive recreation through the instance-state bundle, and a new-session intent
 * resets the screen, asking first if a session is running.
 */
package ir.fenlaro.bardari.activities.tools.fetal

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.fetal.data.KickDatabase
import ir.fenlaro.bardari.activities.tools.fetal.data.KickSession
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.launch

class FetalKickCounterActivity : DesignActivity() {
    companion object {
        const val EXTRA_NEW_SESSION = "new_kick_session"
    }

    var kickCount = 0
    /**
     * Holds SystemClock.elapsedRealtime() at the first kick, so changes to the wall clock never
     * affect the timer. A value of 0 means no session has started.
     */
    var startTime = 0L
    private lateinit var count: TextView
    private lateinit var timer: TextView
    private lateinit var kick: Button
    private lateinit var save: Button
    var isCounting = false
    var timerHandler = Handler(Looper.getMainLooper())
    /**
     * The saver lives in a view model, so a save started before a rotation still reports its
     * result to the recreated screen.
     */
    private val saver: KickSessionSaver by viewModels()

    /**
     * Each run reposts itself 1000 ms later only while isCounting is true, so clearing the flag
     * ends the chain after at most one more run.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (isCounting) {
                timer.text = kickDuration(SystemClock.elapsedRealtime() - startTime)
                timerHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base onCreate has already finished the activity, the rest of the screen is never
        // built.
        if (isFinishing) return
        kickCount = savedInstanceState?.getInt("kick_count") ?: 0
        startTime = savedInstanceState?.getLong("kick_start") ?: 0L
        // A restored start time only counts if it lies within the current boot's elapsed time
        isCounting = savedInstanceState?.getBoolean("kick_active") == true && startTime in 1..SystemClock.elapsedRealtime()
        // A newly created activity already starts with an empty session, so the flag is dropped
        // and only later intents reach onNewIntent's handling.
        intent.removeExtra(EXTRA_NEW_SESSION)

        show("لگدشمار جنین")
        page.body.setPadding(page.u.dp(16), page.u.dp(20), page.u.dp(16), page.u.dp(30))
        page.add(page.hero("هر حرکت، یک ثبت", "هر بار حرکت جنین را احساس کردی،\nدکمه\u0654 «ثبت حرکت» را بزن.", R.drawable.tools_art_kick))
        val counter = page.card(300)
        counter.addView(page.text("تعداد حرکت\u200cهای این جلسه", 13, page.u.muted).apply {
            gravity = android.view.Gravity.CENTER
        }, page.u.lp(top = 4))
        val coin = page.u.text(page.u.fa(kickCount), 52, true, page.u.purple).apply {
            id = R.id.tvKickCount
            gravity = Gravity.CENTER
            background = page.u.shape(page.u.lavender, 100)
            setPadding(0, 0, 0, page.u.dp(8))
            maxLines = 1
            // Shrinks the digits from 52 sp down to 28 sp in 2 sp steps so that large counts stay
            // on one line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 28, 52, 2, TypedValue.COMPLEX_UNIT_SP)
            // Screen readers announce each new count without taking focus.
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            count = this
        }
        counter.addView(coin, page.u.lp(120, 120, 19).apply { gravity = Gravity.CENTER })
        // A restored running session shows its elapsed time right away instead of waiting for the
        // first tick.
        timer = page.u.text(if (isCounting) kickDuration(SystemClock.elapsedRealtime() - startTime) else "۰۰:۰۰", 26, true, page.u.purple).apply {
            id = R.id.tvTimer
            gravity = Gravity.CENTER
            // Forces left-to-right order so minutes stay before seconds in a right-to-left layout.
            textDirection = View.TEXT_DIRECTION_LTR
        }
        counter.addView(timer, page.u.lp(top = 15))
        counter.addView(page.text("زمان با اولین حرکت شروع می\u200cشود", 10, page.u.muted).apply { gravity = android.view.Gravity.CENTER }, page.u.lp(top = 12))
        page.add(counter, 20)
        kick = page.action("ثبت حرکت") { registerKick() }.apply {
            id = R.id.btnKick
            setPadding(page.u.dp(48), page.u.dp(10), page.u.dp(48), page.u.dp(10))
        }
        page.add(FrameLayout(this).apply {
            addView(kick, FrameLayout.LayoutParams(-1, -2))
            addView(ImageView(context).apply {
                setImageResource(R.drawable.community_ic_plus)
                imageTintList = ColorStateList.valueOf(Color.WHITE)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                isDuplicateParentStateEnabled = true
            }, FrameLayout.LayoutParams(page.u.dp(24), page.u.dp(24), Gravity.CENTER_VERTICAL or Gravity.LEFT).apply {
                leftMargin = page.u.dp(20)
            })
        }, 20)
        save = page.action("پایان و ذخیره جلسه", false) {
            // Ignores taps before the first kick and while a save is in progress, which keeps one
            // session from being submitted twice.
            if (!active() || !isCounting || saver.state.value == KickSessionSaver.State.SAVING) return@action
            val dao = KickDatabase.getDatabase(this@FetalKickCounterActivity).kickDao()
            // Locale.US keeps ASCII digits in the stored date whatever the device locale is.
            val currentDate = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(System.currentTimeMillis())
            // Clamps the duration so a start time later than now can never store a negative value.
            val elapsed = (SystemClock.elapsedRealtime() - startTime).coerceAtLeast(0)
            saver.save(dao, KickSession(date = currentDate, count = kickCount, duration = elapsed))
        }.apply { id = R.id.btnFinish }
        page.add(save, 14)
        page.button("مشاهده تاریخچه", false, 16) {
            startActivity(Intent(this@FetalKickCounterActivity, FetalKickHistoryActivity::class.java))
        }
        page.add(page.note("این ابزار برای ثبت حرکت\u200cهاست و نتیجه\u0654 پزشکی صادر نمی\u200cکند.", 62).apply { textSize = 10f }, 18)
        lifecycleScope.launch {
            // Collects only while the screen is started. Each terminal state is set back to IDLE
            // once handled, so collecting again does not repeat the reset or the navigation.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                saver.state.collect { state ->
                    if (!active()) return@collect
                    // Both buttons stay disabled together while a save runs.
                    kick.isEnabled = state != KickSessionSaver.State.SAVING
                    save.isEnabled = kick.isEnabled
                    if (state == KickSessionSaver.State.SAVED) {
                        resetSession()
                        saver.state.value = KickSessionSaver.State.IDLE
                        startActivity(Intent(this@FetalKickCounterActivity, FetalKickHistoryActivity::class.java))
                    } else if (state == KickSessionSaver.State.FAILED) {
                        error("ذخیره انجام نشد؛ شمارش حفظ شده است.")
                        saver.state.value = KickSessionSaver.State.IDLE
                    }
                }
            }
        }
        // Restarts the once-a-second tick for a session restored as active.
        if (isCounting) timerHandler.post(timerRunnable)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(EXTRA_NEW_SESSION, false) && active()) {
            intent.removeExtra(EXTRA_NEW_SESSION)
            // A running session is only discarded after the user confirms. Choosing to continue
            // leaves it untouched.
            if (isCounting) AlertDialog.Builder(this)
                .setTitle("شروع جلسه جدید؟")
                .setMessage("شمارش جلسه\u0654 فعلی هنوز ذخیره نشده است.")
                .setNegativeButton("ادامه\u0654 جلسه", null)
                .setPositiveButton("شروع جلسه جدید") { _, _ -> resetSession() }
                .show()
            else resetSession()
        }
    }

    /**
     * Clears the flag before removing the callback, so even a tick that is already running will
     * not reschedule.
     */
    private fun resetSession() {
        isCounting = false
        kickCount = 0
        startTime = 0
        timerHandler.removeCallbacks(timerRunnable)
        count.text = "۰"
        timer.text = "۰۰:۰۰"
    }

    /**
     * The first call starts the clock and the timer chain. For example, the first tap shows 1 with
     * the timer counting up from 00:00.
     */
    fun registerKick() {
        if (!active() || saver.state.value == KickSessionSaver.State.SAVING) return
        if (!isCounting) {
            isCounting = true
            startTime = SystemClock.elapsedRealtime()
            timerHandler.post(timerRunnable)
        }
        kickCount++
        count.text = page.u.fa(kickCount)
        vibrate()
    }

    fun vibrate() {
        val vibrator = getSystemService(Vibrator::class.java)
        if (vibrator.hasVibrator()) {
            // Uses a 40 ms one-shot effect from API 26 onward and the older duration call below
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
            else @Suppress("DEPRECATION") vibrator.vibrate(40)
        }
    }

    /**
     * These three keys are the ones onCreate reads back on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("kick_count", kickCount)
        outState.putLong("kick_start", startTime)
        outState.putBoolean("kick_active", isCounting)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Drops every pending tick so that no callback updates views after the activity is
        // destroyed.
        timerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

/**
 * Truncates to whole seconds and does not wrap minutes into hours. For example, 125000 ms gives
 * 125 s, which becomes "02:05", and 6000000 ms gives "100:00". The result is then passed through
 * ToolDates.fa.
 */
fun kickDuration(ms: Long): String {
    val seconds = ms / 1000
    return ToolDates.fa(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
}
