/*
 * Builds the community views in code from post data. postCard is the main path: it stacks an
 * author header, an optional category badge, the title, an optional cover, the text, an optional
 * doctor-reply badge and a row of action buttons into one card. Detail mode switches between full
 * text and list-style counts and taps. Likes, comments, reports and card taps are passed back
 * through callbacks, while the bookmark button reads and toggles its saved state through
 * CommunityStore itself.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.squareup.picasso.Picasso

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.CommunityPost
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.views.education.EducationUi

class CommunityUi(val context: Context) {
    val u = EducationUi(context)

    fun paragraph(value: CharSequence, size: Int = 13): TextView =
        u.text(value, size, color = u.muted).apply { setLineSpacing(u.dp(6).toFloat(), 1f) }

    fun card(): LinearLayout = u.column().apply {
        background = u.shape(u.surface, 18)
        setPadding(u.dp(14), u.dp(16), u.dp(14), u.dp(16))
    }

    /**
     * Turns possibly-null HTML into trimmed plain text; null becomes an empty string, so post
     * fields can be passed in directly.
     */
    fun plain(value: String?) = HtmlCompat.fromHtml(value.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim().toString()

    /**
     * Single-line fields center text vertically and are forced to one line, while multi-line ones
     * start at the top and allow line breaks; both are right-aligned for RTL input and capped at
     * max characters (2000 by default), replacing any earlier input filters.
     */
    fun field(hintText: String, lines: Int = 1, max: Int = 2000) = EditText(context).apply {
        hint = hintText
        textSize = 13f
        typeface = u.text("").typeface
        textDirection = View.TEXT_DIRECTION_RTL
        gravity = Gravity.RIGHT or if (lines > 1) Gravity.TOP else Gravity.CENTER_VERTICAL
        setTextColor(u.ink)
        setHintTextColor(u.muted)
        background = u.shape(u.surface, 12, true)
        setPadding(u.dp(14), u.dp(14), u.dp(14), u.dp(14))
        minLines = lines
        inputType = InputType.TYPE_CLASS_TEXT or if (lines > 1) InputType.TYPE_TEXT_FLAG_MULTI_LINE else 0
        if (lines == 1) setSingleLine(true)
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    /**
     * Falls back to one of two fixed labels when name is null or blank, chosen by own; the first
     * character of the shown name becomes the avatar, and date goes through CommunityTime.relative
     * before display.
     */
    fun author(name: String?, date: String?, own: Boolean = false): View = u.row().apply {
        val shown = name?.takeIf { it.isNotBlank() } ?: if (own) "من" else "کاربر ساقه"
        addView(u.text(shown.take(1), 16, bold = true, color = u.purple).apply {
            gravity = Gravity.CENTER
            background = u.shape(u.lavender, 30)
        }, u.lp(36, 36))
        // The name column takes the remaining width with weight 1, beside the fixed 36 by 36
        // avatar.
        addView(u.column().apply {
            addView(u.text(shown, 13, bold = true))
            addView(u.text(CommunityTime.relative(date), 10, color = u.muted), u.lp(margin = 5))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(0,0,u.dp(10),0) })
    }

    fun notice(title: String, message: String) = card().apply {
        addView(u.text(title, 17, bold = true))
        addView(paragraph(message), u.lp(margin = 14))
    }

    fun action(label: String, icon: Int, action: () -> Unit): TextView =
        u.button(label, false).apply {
            typeface = u.text("").typeface
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            setOnClickListener { action() }
        }

    fun postCard(
        post: CommunityPost,
        detail: Boolean = false,
        onOpen: () -> Unit = {},
        onReaction: (String) -> Unit = {},
        onReport: () -> Unit = {},
        onComment: () -> Unit = {},
        store: CommunityStore = CommunityStore(context),
    ): View = card().apply {
        // The creation date is already turned into relative text here and joined with a fixed
        // label, and author then passes that combined text through CommunityTime.relative again.
        addView(author(post.author?.display_name, post.created_at?.let { "${formatDate(it)} · تجربه\u0654 شخصی" }, own = false))
        post.category?.name?.let { category ->
            addView(u.row().apply {
                addView(u.badge(category), u.lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }, u.lp(margin = 14))
        }
        addView(u.text(post.title.orEmpty(), 16, bold = true), u.lp(margin = 12))

        // The cover is added only for a non-blank URL, and tapping it opens the post just as
        // tapping the card does.
        post.cover?.url?.takeIf { it.isNotBlank() }?.let { url ->
            val image = PostCoverImage(context).also { Picasso.get().load(post.cover!!.url).fit().centerCrop().into(it) }
            addView(image, u.lp(margin = 14))
            image.setOnClickListener { onOpen() }
        }

        // Detail mode shows the full content; list mode prefers the excerpt and falls back to the
        // content when the excerpt is null.
        val excerpt = if (detail) post.content else post.excerpt ?: post.content
        addView(paragraph(plain(excerpt)), u.lp(margin = 12))
        // The doctor badge appears only in list mode, when the reply count is positive or the
        // embedded reply list has items.
        if (!detail && ((post.doctor_comments_count ?: 0) > 0 || !post.doctor_comments.isNullOrEmpty())) {
            addView(u.badge("پاسخ پزشک دارد"),
                u.lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 12).apply { gravity = Gravity.RIGHT })
        }

        val actions = u.row()
        // Adds one 44dp action cell of equal weight to the row; a non-null count is drawn at the
        // cell's right edge, and selected items get a pink tint.
        fun postCardItem(iconRes: Int, label: String, onClick: () -> Unit, selected: Boolean = false, count: Int? = null) {
            val container = FrameLayout(context)
            val target = u.icon(iconRes, label, onClick).apply {
                background = null
                isSelected = selected
                if (selected) imageTintList = ColorStateList.valueOf(Color.parseColor("#C33980"))
            }
            container.addView(target, FrameLayout.LayoutParams(u.dp(44), u.dp(44), Gravity.CENTER))
            if (count != null) {
                container.addView(u.text(u.fa(count), 9, color = u.muted), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL or Gravity.RIGHT,
                ).apply { rightMargin = u.dp(2) })
            }
            actions.addView(container, LinearLayout.LayoutParams(0, u.dp(44), 1f))
        }
        // In detail mode the like item uses another icon, hides its visible count and is followed
        // by a dislike item; the counts stay in the accessibility labels either way.
        postCardItem(if (detail) R.drawable.community_ic_like else R.drawable.community_ic_heart, "پسندیدن، ${u.fa(post.likes_count ?: 0)}", { onReaction("like") }, post.user_has_liked == true, count = if (detail) null else post.likes_count ?: 0)
        if (detail) postCardItem(R.drawable.community_ic_dislike, "نپسندیدن، ${u.fa(post.dislikes_count ?: 0)}", { onReaction("dislike") }, post.user_has_disliked == true)
        postCardItem(R.drawable.home_ic_chat, "گفت\u200cوگو، ${u.fa(post.comments_count ?: 0)}", onComment, count = if (detail) null else post.comments_count ?: 0)
        // The bookmark starts from the stored saved set and is wired here rather than through a
        // callback, because it must swap its own icon and label after each toggle.
        val bookmark = u.icon(
            if (store.saved().contains(post.id)) R.drawable.education_ic_bookmark_saved else R.drawable.education_ic_bookmark,
            "ذخیره تجربه",
        ) {}.apply { background = null }
        // toggle returns the new saved state, which sets both the icon and the description.
        bookmark.setOnClickListener {
            val saved = store.toggle(post.id)
            bookmark.setImageResource(if (saved) R.drawable.education_ic_bookmark_saved else R.drawable.education_ic_bookmark)
            bookmark.contentDescription = if (saved) "حذف از ذخیره\u200cشده\u200cها" else "ذخیره تجربه"
        }
        actions.addView(bookmark, LinearLayout.LayoutParams(0, u.dp(44), 1f))
        postCardItem(R.drawable.community_ic_more, "گزارش نوشته", onReport)
        addView(actions, u.lp(margin = 14))
        // Only list cards open the post when tapped; in detail mode the card itself takes no
        // clicks.
        if (!detail) { isClickable = true; isFocusable = true; setOnClickListener { onOpen() } }
    }

    fun formatDate(raw: String) = CommunityTime.relative(raw)
}
