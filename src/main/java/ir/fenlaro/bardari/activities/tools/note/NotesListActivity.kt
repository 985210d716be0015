/*
 * Shows the current account's notes as a list of cards, with a button and a label for creating a
 * new note. onCreate first renders a loading placeholder. It then collects the note list from
 * NoteDatabase while the activity is started, and each emission calls render again with the new
 * list. render builds a header, one card per note and the new-note row. Tapping a card or its pen
 * icon opens EditNotepadActivity for that note.
 */
package ir.fenlaro.bardari.activities.tools.note

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.design.ToolDesignPage
import ir.fenlaro.bardari.activities.tools.note.data.Note
import ir.fenlaro.bardari.activities.tools.note.data.NoteDatabase
import ir.fenlaro.bardari.providers.PrefManager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class NotesListActivity : DesignActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops setup here if the activity is already finishing after super.onCreate.
        if (isFinishing) return

        val accountId = PrefManager(this).accountId
        // Gives the screen content before the database answers: the heading shows the loading text
        // and there are no cards.
        render(emptyList(), loading = true)

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and starts again on the next start, so notes changed in the edit or create screens
            // appear on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    NoteDatabase.getDatabase(applicationContext, accountId)
                        .noteDao()
                        .getAllNotes()
                        .collect { notes ->
                            if (active()) render(notes)
                        }
                } catch (e: Exception) {
                    // Cancellation is rethrown so that repeatOnLifecycle can stop the collection.
                    // Catching it would treat a normal stop as a read failure.
                    if (e is CancellationException) throw e
                    error("خواندن یادداشت‌ها انجام نشد.")
                }
            }
        }
    }

    private fun render(notes: List<Note>, loading: Boolean = false) {
        show("یادداشت‌های من")

        page.add(page.hero(
            "یادداشت‌های من",
            "خاطره‌ها و سؤال‌هایت را\nهمین‌جا نگه دار.",
            R.drawable.tools_art_notes
        ))
        // While loading, the heading shows the reading text. Otherwise it shows the note count, so
        // with 3 notes the count passed through page.u.fa is 3.
        page.heading(
            if (loading) "در حال خواندن…"
            else "${page.u.fa(notes.size)} یادداشت · تازه‌ترین‌ها",
            26
        )

        // The empty-list hint requires loading to be false, so the first placeholder render never
        // shows it.
        if (!loading && notes.isEmpty())
            page.add(page.note("هنوز یادداشتی نداری؛ اولین یادداشتت را بنویس."), 24)

        notes.forEach { note ->
            lateinit var open: () -> Unit
            val card = page.card(132)
            card.addView(page.u.row().apply {
                addView(page.u.text(note.title.ifBlank { "بدون عنوان" }, 15, true).apply { maxLines = 2 },
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(page.u.icon(R.drawable.community_ic_pen, "ویرایش یادداشت") { open() }.apply {
                    background = null
                }, page.u.lp(28, 32))
            })
            // The preview uses at most the first 220 characters of the content and at most 3
            // lines.
            card.addView(page.text(note.content.take(220), 12, page.u.muted).apply {
                maxLines = 3
                setLineSpacing(page.u.dp(7).toFloat(), 1f)
            }, page.u.lp(top = 12))
            card.addView(page.text(
                "${ToolDesignPage.dateLabel(note.timestamp)} · ${noteTime(note.timestamp)}",
                10,
                page.u.muted
            ), page.u.lp(top = 16))
            open = {
                startActivity(Intent(this, EditNotepadActivity::class.java)
                    .putExtra("NOTE_ID", note.id))
            }
            card.isClickable = true
            card.isFocusable = true
            card.setOnClickListener { open() }
            page.add(card, 16)
        }

        // stretch() is called after every card and before the new-note row, so the row is added
        // last.
        page.stretch()
        page.add(page.u.row().apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            val fab = AppCompatImageButton(this@NotesListActivity, null, 0).apply {
                id = R.id.fabNewNote
                setImageResource(R.drawable.community_ic_plus)
                contentDescription = "یادداشت جدید"
                // Both tint lists are cleared so that no tint is applied over the ripple
                // background set below.
                backgroundTintList = null
                supportBackgroundTintList = null
                imageTintList = android.content.res.ColorStateList.valueOf(Color.WHITE)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                background = android.graphics.drawable.RippleDrawable(
                    android.content.res.ColorStateList.valueOf(0x33FFFFFF),
                    page.u.shape(page.u.brand, 14),
                    page.u.shape(Color.WHITE, 14)
                )
                setPadding(page.u.dp(12), page.u.dp(12), page.u.dp(12), page.u.dp(12))
                isFocusable = true
            }
            // A single lambda is used so that the button and the text label both open
            // CreateNotepadActivity.
            val create = { startActivity(Intent(this@NotesListActivity, CreateNotepadActivity::class.java)) }
            fab.setOnClickListener { create() }
            addView(fab, page.u.lp(50, 50))
            addView(page.text("یادداشت جدید", 13, page.u.purple).apply {
                setOnClickListener { create() }
            }, page.u.lp(ViewGroup.LayoutParams.WRAP_CONTENT).apply { rightMargin = page.u.dp(12) })
        }, 14)
    }
}
