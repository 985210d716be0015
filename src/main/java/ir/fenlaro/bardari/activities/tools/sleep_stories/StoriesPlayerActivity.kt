/*
 * Plays one story's audio from an http or https address passed in the intent. It provides play and
 * pause, 10-second skips, a seek bar, a sleep timer, and an error page with a retry button.
 * render() rebuilds the screen for one of three modes (player, timer or error) and reassigns the
 * view fields only in player mode. prepare() loads a MediaPlayer asynchronously under a 20-second
 * timeout; its prepared callback restores the position, may start playback with audio focus, and
 * starts a 250 ms tick that keeps the seek bar and timer countdown current. failed() tears the
 * player down and shows the error page, and mode, position, timer and remaining time are kept
 * across recreation through the saved-state bundle.
 */
package ir.fenlaro.bardari.activities.tools.sleep_stories

import android.content.res.ColorStateList
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.providers.PrefManager
import java.io.IOException
import java.util.Locale

open class StoriesPlayerActivity : DesignActivity() {
    /**
     * Other classes can read the mode, but only this class changes it, and every change is
     * followed by render().
     */
    var mode = "player"                  //  player | timer | error
        private set
    private var position = 0
    /**
     * Only 15 and 30 drive a countdown in the tick; the other values are stored and shown as
     * labels.
     */
    private var timer = 0
    /**
     * Milliseconds left on the 15 or 30 minute countdown; it is reduced only while the player is
     * actually playing.
     */
    private var remaining = 0L
    /**
     * True from prepareAsync until the prepared callback or failed(); toggle() and prepare()
     * ignore calls during that window.
     */
    private var loading = false
    private var prepared = false
    /**
     * Decides whether the prepared callback should start playback; onPause and completion clear
     * it.
     */
    private var resumePlayback = false
    /**
     * Set to the current time just before playback starts or resumes, so that time spent paused is
     * not taken off the countdown.
     */
    private var lastTick = 0L
    private var player: MediaPlayer? = null
    private lateinit var seek: SeekBar
    private lateinit var elapsed: TextView
    private lateinit var duration: TextView
    private lateinit var play: Button
    private lateinit var primary: Button
    private lateinit var rewind: Button
    private lateinit var forward: Button
    private val audio by lazy { getSystemService(AudioManager::class.java) }
    /**
     * A focus change of zero or less covers permanent, transient and duck losses, and each of them
     * pauses playback.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focus -> if (focus <= 0 && prepared) { player?.pause(); updatePlay() } }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires only if preparation is still pending, which turns a stalled download into the error
     * page.
     */
    private val prepareTimeout = Runnable { if (loading) failed() }
    private val tick = object : Runnable {
        override fun run() {
            // Stops the tick chain once the activity is no longer active instead of rescheduling
            // it.
            if (!active()) return
            val now = SystemClock.elapsedRealtime()
            val p = player
            if (prepared && p != null) {
                position = p.currentPosition
                if (p.isPlaying && timer in listOf(15, 30)) {
                    // For example, remaining 900000 and a tick 250 ms after the last one gives
                    // 899750; the floor at zero absorbs a late tick that overshoots.
                    remaining = (remaining - (now - lastTick)).coerceAtLeast(0L)
                    if (remaining == 0L) {
                        // Reaching zero pauses playback and gives up focus, and it clears
                        // resumePlayback so the story does not restart on its own.
                        p.pause(); releaseFocus(); resumePlayback = false; updatePlay()
                    }
                }
                // The seek bar and elapsed label exist only on the player page, so they are left
                // alone while the timer or error page is showing.
                if (mode == "player") { seek.progress = position; elapsed.text = time(position) }
            }
            lastTick = now
            handler.postDelayed(this, 250)
        }
    }

    private fun startAudio(p: MediaPlayer) {
        // If focus is denied, nothing starts and the play button keeps showing play.
        if (audio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // A 15 or 30 minute timer that has already run out starts over from its full length.
            if (timer in listOf(15, 30) && remaining == 0L) remaining = timer * 60_000L
            p.start()
        }
    }
    private fun releaseFocus() { audio.abandonAudioFocus(focusListener) }
    @Throws(IOException::class)
    protected open fun configureSource(media: MediaPlayer, source: String) = media.setDataSource(source)
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        if (isFinishing) return
        // A story marked VIP closes at once for accounts that are not VIP.
        if (intent.getBooleanExtra("STORY_VIP", false) && !PrefManager(this).accountVIP) { finish(); return }
        // On a first launch the bundle is null, so every value falls back to its default.
        mode = b?.getString("mode") ?: "player"
        position = b?.getInt("position") ?: 0
        timer = b?.getInt("timer") ?: 0
        remaining = b?.getLong("remaining") ?: 0L
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back leaves the timer or error page for the player page first; only from the player
            // page does it disable itself and pass the event on.
            override fun handleOnBackPressed() { if (mode != "player") { mode = "player"; render() } else { isEnabled = false; onBackPressedDispatcher.onBackPressed() } }
        })
        // A saved position above zero means the activity was recreated mid-story, so the player is
        // reloaded without starting playback.
        render(); if (position > 0) prepare(false)
    }
    /**
     * While prepared, the live player position is saved, because the field is only refreshed by
     * the tick and by onPause.
     */
    override fun onSaveInstanceState(out: Bundle) { out.putString("mode", mode); out.putInt("position", if (prepared) player?.currentPosition ?: position else position); out.putInt("timer", timer); out.putLong("remaining", remaining); super.onSaveInstanceState(out) }
    fun render() {
        if (!active()) return
        val title = intent.getStringExtra("STORY_TITLE").orEmpty().ifBlank { "قصه" }
        show(if (mode == "timer") "توقف خودکار قصه" else if (mode == "error") "دریافت نشدن فایل قصه" else "پخش قصه")
        // Choosing 15 sets remaining to 900000 ms and resets lastTick, so the countdown starts
        // fresh from this moment.
        if (mode == "timer") { page.add(page.hero("آرام گوش بده", "زمان توقف پخش را انتخاب کن؛\nهر زمان هم می‌توانی تغییرش بدهی.", R.drawable.tools_art_story)); listOf(0 to "خاموش", 15 to "۱۵ دقیقه", 30 to "۳۰ دقیقه", -1 to "پایان همین قصه").forEach { (v, label) -> page.add(page.row(label, if (v == -1) "بعد از این قصه، مورد بعدی پخش نشود" else if (v == 0) "پخش با انتخاب خودت متوقف می‌شود" else "توقف پس از $label پخش", 84, timer == v, if (timer == v) R.drawable.toy_ic_check else R.drawable.home_ic_clock) { timer = v; remaining = if (v > 0) v * 60_000L else 0L; lastTick = SystemClock.elapsedRealtime(); mode = "player"; render() }, 18) }; page.stretch(); page.button("بازگشت به پخش قصه", false) { mode = "player"; render() }; return }
        // Retry returns to the player page before preparing, so the player views exist when the
        // prepared callback updates them.
        if (mode == "error") { page.add(page.hero("فایل قصه دریافت نشد", "$title\nمی‌توانی دوباره تلاش کنی.", R.drawable.tools_art_story)); page.add(page.info("پخش هنوز شروع نشده", "اتصال اینترنت را بررسی کن و دوباره تلاش کن. اگر فایل در دسترس نبود، قصهٔ دیگری انتخاب کن.", 160), 30); page.button("تلاش دوباره", false, 34) { mode = "player"; render(); prepare(true) }; page.button("انتخاب قصهٔ دیگر", false) { finish() }; page.add(page.note("تا دریافت موفق فایل، زمان پخش و کنترل‌های جلو و عقب فعال نمی‌شوند."), 36); return }
        page.add(page.card(250).apply { background = page.u.shape(page.u.lavender, 20, true) }.also { card ->
            card.addView(ImageView(this).apply { setImageResource(R.drawable.tools_art_story); scaleType = ImageView.ScaleType.FIT_CENTER; intent.getStringExtra("STORY_IMAGE")?.takeIf { it.isNotBlank() }?.let { Picasso.get().load(it).placeholder(R.drawable.tools_art_story).error(R.drawable.tools_art_story).into(this) } }, page.u.lp(128, 128).apply { gravity = Gravity.CENTER }); card.addView(page.u.text(title, 17, true, page.u.purple).apply { gravity = Gravity.CENTER }, page.u.lp(top = 22)); card.addView(page.text("راوی: " + (intent.getStringExtra("STORY_AUTHOR")?.takeIf { it.isNotBlank() } ?: "ثبت نشده"), 11, page.u.muted).apply { gravity = Gravity.CENTER }, page.u.lp(top = 24)) })
        page.add(page.text((if (intent.getBooleanExtra("STORY_VIP", false)) "قصهٔ ویژه" else "قصهٔ رایگان") + " · از فهرست اصلی آوانو", 13).apply { gravity = Gravity.CENTER }, 24)
        // Until preparation finishes the maximum is 1 and the bar is disabled; after that, only
        // drags made by the user seek the player.
        page.add(page.card(110).apply { seek = SeekBar(this@StoriesPlayerActivity).apply { progressTintList = ColorStateList.valueOf(page.u.purple); thumbTintList = ColorStateList.valueOf(page.u.purple); max = if (prepared) player?.duration ?: 1 else 1; progress = position; isEnabled = prepared; setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener { override fun onProgressChanged(s: SeekBar, p: Int, user: Boolean) { if (user && prepared) player?.seekTo(p) }; override fun onStartTrackingTouch(s: SeekBar) {}; override fun onStopTrackingTouch(s: SeekBar) {} }) }; addView(seek); addView(page.u.row().apply { duration = page.text(if (prepared) time(player?.duration ?: 0) else page.u.fa(intent.getStringExtra("STORY_DURATION") ?: "—"), 11, page.u.muted); elapsed = page.text(if (prepared) time(position) else "۰۰:۰۰", 11, page.u.muted).apply { gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL }; addView(duration, LinearLayout.LayoutParams(0, -2, 1f)); addView(elapsed, LinearLayout.LayoutParams(0, -2, 1f)) }, page.u.lp(top = 12)); addView(page.text("مدت ثبت‌شده در مرجع: " + (intent.getStringExtra("STORY_DURATION") ?: "ثبت نشده"), 10, page.u.muted).apply { gravity = Gravity.CENTER }, page.u.lp(top = 24)) }, 24)
        // Skipping forward is capped at the duration and skipping back stops at zero; both buttons
        // do nothing until the player is prepared.
        page.add(page.u.row().apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL; forward = page.action("۱۰+", false) { if (prepared) player?.seekTo((player!!.currentPosition + 10_000).coerceAtMost(player!!.duration)) }.apply { contentDescription = "۱۰ ثانیه جلو"; background = page.u.shape(page.u.lavender, 24) }; play = page.action("▶") { toggle() }.apply { contentDescription = "پخش یا توقف"; textSize = 24f; background = page.u.shape(page.u.brand, 40) }; rewind = page.action("۱۰−", false) { if (prepared) player?.seekTo((player!!.currentPosition - 10_000).coerceAtLeast(0)) }.apply { contentDescription = "۱۰ ثانیه عقب"; background = page.u.shape(page.u.lavender, 24) }; listOf(forward, play, rewind).forEach { addView(it, page.u.lp(if (it === play) 64 else 48, if (it === play) 64 else 48).apply { leftMargin = page.u.dp(12); rightMargin = page.u.dp(12) }) } }, 20)
        primary = page.action(if (loading) "در حال دریافت صدا…" else "پخش قصه") { toggle() }
        page.add(primary, 24); updatePlay()
        page.add(page.row("توقف خودکار", when(timer) { -1 -> "پایان همین قصه"; 15 -> "۱۵ دقیقه"; 30 -> "۳۰ دقیقه"; else -> "خاموش · تنظیم زمان توقف" }, 0, false, R.drawable.ic_moon) { mode = "timer"; render() }, 24)
        page.add(page.note("مشکل در دریافت یا پخش؟ راهنمای تلاش دوباره"), 22)
    }
    private fun toggle() {
        if (!active() || loading) return
        // The first tap on an unprepared player loads it with autoplay, so playback starts once
        // preparation completes.
        if (!prepared) { prepare(true); return }
        player?.let { if (it.isPlaying) it.pause() else { startAudio(it); lastTick = SystemClock.elapsedRealtime() } }; updatePlay()
    }
    private fun updatePlay() {
        // The play button is created only when the player page is rendered, so this guard skips
        // updates before that or on other pages.
        if (mode != "player" || !this::play.isInitialized) return
        val playing = prepared && player?.isPlaying == true
        play.text = if (playing) "Ⅱ" else "▶"
        primary.text = when {
            loading -> "در حال دریافت صدا…"
            playing -> "توقف پخش"
            else -> "پخش قصه"
        }
        play.isEnabled = !loading
        primary.isEnabled = !loading
        rewind.isEnabled = prepared
        forward.isEnabled = prepared
        seek.isEnabled = prepared
    }
    private fun prepare(autoplay: Boolean) {
        if (loading || !active()) return
        val source = intent.getStringExtra("STORY_SOUND").orEmpty().trim()
        // A blank address or one that is not http or https goes straight to the error page without
        // creating a player.
        if (Uri.parse(source).scheme !in listOf("http", "https")) { mode = "error"; render(); return }
        // Any earlier player is released; its late callbacks are then ignored by the identity
        // checks below.
        player?.release()
        prepared = false
        loading = true
        resumePlayback = autoplay
        updatePlay()
        try {
            val media = MediaPlayer().also { player = it }
            media.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_MEDIA).build())
            media.setOnPreparedListener { p ->
                if (player !== p || !active()) {
                    return@setOnPreparedListener
                }
                handler.removeCallbacks(prepareTimeout)
                prepared = true
                loading = false
                // The restored position is clamped into the track, which covers a saved position
                // longer than the new duration.
                p.seekTo(position.coerceIn(0, p.duration))
                if (mode == "player") {
                    seek.max = p.duration
                    duration.text = time(p.duration)
                }
                // Playback starts only if the screen is resumed; a callback that arrives while
                // paused just leaves the player ready.
                if (resumePlayback && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    startAudio(p)
                }
                lastTick = SystemClock.elapsedRealtime()
                // Removing the tick before posting it keeps a single tick chain running.
                handler.removeCallbacks(tick)
                handler.post(tick)
                updatePlay()
            }
            media.setOnCompletionListener { p ->
                if (player !== p) {
                    return@setOnCompletionListener
                }
                // At the end of the story the player rewinds to the start, drops focus and stays
                // paused.
                position = 0
                p.seekTo(0)
                resumePlayback = false
                releaseFocus()
                if (mode == "player") {
                    seek.progress = 0
                    elapsed.text = time(0)
                    updatePlay()
                }
            }
            // Returning true tells MediaPlayer the error was handled, so the completion listener
            // is not called as well.
            media.setOnErrorListener { p, _, _ -> if (player === p) failed(); true }
            configureSource(media, source)
            // The timeout is posted before prepareAsync so that a stalled preparation is always
            // bounded.
            handler.postDelayed(prepareTimeout, 20_000)
            media.prepareAsync()
        } catch (exception: Exception) {
            failed()
        }
    }
    /**
     * Can be reached from the timeout, the error listener or an exception; it resets all loading
     * state and releases the player whichever way it is reached.
     */
    private fun failed() {
        handler.removeCallbacks(prepareTimeout)
        releaseFocus()
        loading = false
        prepared = false
        player?.release()
        player = null
        handler.removeCallbacks(tick)
        if (active()) { mode = "error"; render() }
    }
    /**
     * Minutes are not wrapped at an hour, so 125000 ms shows as 02:05 and 3600000 ms as 60:00.
     */
    private fun time(ms: Int) = page.u.fa(String.format(Locale.US, "%02d:%02d", ms / 60_000, (ms / 1000) % 60))
    /**
     * Pausing saves the position and pauses playback without resuming it later; the tick stops so
     * the timer does not count while the screen is hidden.
     */
    override fun onPause() { resumePlayback = false; if (prepared) player?.let { position = it.currentPosition; if (it.isPlaying) it.pause() }; handler.removeCallbacks(tick); releaseFocus(); updatePlay(); super.onPause() }
    /**
     * Resuming restarts only the tick, not playback, and resets lastTick so the time spent paused
     * is not counted.
     */
    override fun onResume() { super.onResume(); if (active() && prepared) { lastTick = SystemClock.elapsedRealtime(); handler.post(tick) } }
    override fun onDestroy() { handler.removeCallbacks(prepareTimeout); handler.removeCallbacks(tick); player?.release(); player = null; super.onDestroy() }
}
