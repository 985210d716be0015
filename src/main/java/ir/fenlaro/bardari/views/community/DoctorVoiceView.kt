/*
 * Builds one doctor-answer card and drives a single VoicePlayback through a three-way toggle. A
 * click checks the comment's access flags first. The first allowed click prepares the voice. Later
 * clicks pause or resume according to playback.playing. prepared is the only playback state the
 * view keeps, and it turns true only inside the ready callback.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.widget.LinearLayout
import ir.fenlaro.bardari.models.DoctorComment
import ir.fenlaro.bardari.providers.AccountSession
import ir.fenlaro.bardari.views.education.EducationUi

/**
 * A doctor's answer under a post: the doctor, the written text and, when the answer has a voice,
 * a play/pause button. An answer the account may not play (need_premium, or can_play false) leads
 * to the doctor-answer access dialog instead of playing.
 */
class DoctorVoiceView(
    context: Context,
    private val comment: DoctorComment,
    private val playback: VoicePlayback = AndroidVoicePlayback(context),
) : LinearLayout(context) {
    private val u = EducationUi(context)
    /**
     * Stays false after a failed prepare, so the next click prepares again instead of calling
     * start on an unprepared player.
     */
    private var prepared = false
    private val play = u.button("پخش پاسخ صوتی", false)

    init {
        orientation = VERTICAL
        background = u.shape(u.lavender, 18)
        setPadding(u.dp(16), u.dp(14), u.dp(16), u.dp(14))
        addView(u.text(comment.author?.full_name ?: "پزشک", 14, true, u.purple))
        comment.content?.takeIf { it.isNotBlank() }?.let { addView(u.text(it, 13), u.lp(top = 6)) }
        val url = comment.voice?.url
        if (!url.isNullOrBlank()) {
            addView(play, u.lp(top = 10))
            play.setOnClickListener {
                // Either flag alone blocks playback. A null need_premium or can_play counts as
                // allowed.
                if (comment.need_premium == true || comment.can_play == false) CommunityActions.access(context)
                else toggle(url)
            }
        }
    }

    private fun toggle(url: String) {
        when {
            !prepared -> {
                // Disabling the button until ready or failed fires stops repeated taps from
                // starting several prepares at once.
                play.isEnabled = false
                playback.prepare(url, AccountSession.capture(context).headers(url), ready = {
                    prepared = true
                    play.isEnabled = true
                    playback.start()
                    play.text = "توقف"
                }, completed = { play.text = "پخش پاسخ صوتی" }, failed = {
                    play.isEnabled = true
                    play.text = "پخش نشد؛ دوباره تلاش کن"
                })
            }
            // playing decides between pause and resume once prepared is true.
            playback.playing -> { playback.pause(); play.text = "ادامه پخش" }
            else -> { playback.start(); play.text = "توقف" }
        }
    }

    /**
     * Delegates to the playback object and resets nothing in this view.
     */
    fun release() {
        playback.release()
    }
}
