/*
 * Builds a scrollable profile home screen and fills it with account data. The constructor adds
 * everything to page in one pass: a header card with avatar, name, phone, edit icon and a status
 * chip, then a row of three shortcut tiles, then headed groups of list rows and a logout button.
 * Every tappable element reports a string key through onOpen, so the host decides what each tap
 * does. render reads PrefManager and overwrites the header texts and avatar, and can be called
 * again whenever the stored account changes.
 */
package ir.fenlaro.bardari.views.profile

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.providers.PrefManager

class ProfileHomeView(context: Context) : LinearLayout(context) {
    private val page = ProfilePageView(context, "پروفایل من", null, false)
    private val profileUi = page.p
    private val educationUi = profileUi.u
    /**
     * Click lambdas read this property when the click happens, so assigning it after construction
     * still takes effect; until then taps do nothing.
     */
    var onOpen: (String) -> Unit = {}
    val avatar = ProfileAvatarView(context)
    private val name = profileUi.text("پروفایل من", 17, bold = true)
    private val phone = profileUi.text("شماره موبایل ثبت نشده", 10, color = educationUi.muted)
    private val stage = profileUi.text("وضعیت همراهی را انتخاب کن", 10, color = educationUi.purple)

    /**
     * Both getters read page on each access, so this view keeps no separate copy of the scroll
     * container or body.
     */
    val scroll: NestedScrollView get() = page.scroll
    val content: LinearLayout get() = page.body

    init {
        orientation = VERTICAL
        addView(page, LayoutParams(-1, -1))
        val card = educationUi.column().apply {
            background = educationUi.shape(radius = 20, stroke = true)
            setPadding(educationUi.dp(16), educationUi.dp(18), educationUi.dp(16), educationUi.dp(16))
        }
        val top = educationUi.row()
        val avatarFrame = FrameLayout(context)
        avatar.setImageResource(R.drawable.home_ic_user)
        avatar.contentDescription = "تغییر تصویر پروفایل"
        avatar.setOnClickListener { onOpen("avatar") }
        // The avatar and badge share one FrameLayout so the badge is drawn over the avatar's
        // lower-left area; both send the same "avatar" key.
        avatarFrame.addView(avatar, FrameLayout.LayoutParams(educationUi.dp(64), educationUi.dp(64), Gravity.RIGHT))
        val badge = profileUi.button("+") { onOpen("avatar") }.apply {
            // Zero minimum height and padding let the "+" fit inside the 26dp square the badge is
            // given below.
            minHeight = 0
            setPadding(0, 0, 0, 0)
            background = educationUi.shape(educationUi.purple, 20)
            textSize = 18f
            contentDescription = "افزودن تصویر پروفایل"
        }
        avatarFrame.addView(badge, FrameLayout.LayoutParams(educationUi.dp(26), educationUi.dp(26), Gravity.BOTTOM or Gravity.LEFT))
        top.addView(avatarFrame, educationUi.lp(68, 70))
        val infoCol = educationUi.column()
        infoCol.addView(name, educationUi.lp())
        infoCol.addView(phone, educationUi.lp(marginTop = 10))
        // Width 0 with weight 1 gives the info column all horizontal space left between the avatar
        // frame and the 44dp edit icon.
        top.addView(infoCol, LayoutParams(0, -2, 1f).apply { rightMargin = educationUi.dp(10) })
        val edit = educationUi.icon(profileUi.icon("edit"), "ویرایش پروفایل") { onOpen("edit") }
        edit.background = educationUi.shape(educationUi.lavender)
        top.addView(edit, educationUi.lp(44, 44))
        card.addView(top, educationUi.lp())
        stage.gravity = Gravity.CENTER
        stage.minHeight = educationUi.dp(32)
        stage.background = educationUi.shape(educationUi.lavender, 8)
        stage.setOnClickListener { onOpen("stage") }
        card.addView(stage, educationUi.lp(marginTop = 14))
        page.add(card, 0)

        val shortcuts = educationUi.row()
        // Each Triple holds the onOpen key, the visible label and the icon name, in that order.
        listOf(
            Triple("courses", "دوره‌های من", "learn"),
            Triple("saved", "ذخیره‌شده‌ها", "bookmark"),
            Triple("experiences", "تجربه‌های من", "chat")
        ).forEachIndexed { index, item ->
            val tile = educationUi.column().apply {
                gravity = Gravity.CENTER
                background = educationUi.shape(radius = 14, stroke = true)
                minimumHeight = educationUi.dp(94)
                setPadding(educationUi.dp(6), educationUi.dp(14), educationUi.dp(6), educationUi.dp(14))
                addView(profileUi.image(profileUi.icon(item.third)), educationUi.lp(24, 24))
                val label = profileUi.text(item.second, 10, color = educationUi.purple)
                label.gravity = Gravity.CENTER
                addView(label, educationUi.lp(marginTop = 14))
                isFocusable = true
                setOnClickListener { onOpen(item.first) }
            }
            // Weight 1 splits the row equally, and only tiles after the first get a 10dp right
            // margin, so three tiles have two gaps and none at the outer edge.
            shortcuts.addView(tile, LayoutParams(0, -2, 1f).apply {
                if (index > 0) rightMargin = educationUi.dp(10)
            })
        }
        page.add(shortcuts, 16)

        page.heading("من و خانواده")
        item("stage", "وضعیت بارداری و مادری", "انتخاب مرحله همراهی و اطلاعات بارداری", "heart")
        item("children", "پرونده کودکان من", "مدیریت کودک، رشد و دفتر واکسن", "baby")

        page.heading("ثبت‌ها و پیگیری‌های من")
        item("consultations", "مشاوره‌های من", "درخواست‌ها و گفت‌وگو با پزشک", "chat")
        item("reports", "گزارش‌های سلامت", "انتخاب اطلاعات برای خودت یا پزشک", "report")
        item("reminders", "یادآورها و اعلان‌ها", "یادآوری کارها و تنظیم دریافت اعلان", "bell")

        page.heading("اشتراک و پرداخت")
        page.add(ProfileMembershipCardView(context) { onOpen("subscription") }, 16)
        item("transactions", "تاریخچه تراکنش‌ها", "پرداخت‌ها و رسیدهای خرید", "card")

        page.heading("تنظیمات و پشتیبانی")
        item("settings", "تنظیمات", "تم، اعلان‌ها و فضای ذخیره‌سازی", "settings")
        item("privacy", "حریم خصوصی و اطلاعات من", "کنترل نمایش و مدیریت اطلاعات", "shield")
        item("support", "راهنما و پشتیبانی", "پرسش‌ها و پیگیری درخواست‌ها", "help")
        item("sources", "منابع اپلیکیشن", "منابع محتوای ساقه", "learn")
        item("about", "درباره ساقه", "آشنایی با ساقه و راه‌های ارتباطی", "info")
        page.add(profileUi.button("خروج از حساب کاربری", false, true) { onOpen("logout") }, 26)
        val version = profileUi.text("با ساقه، قدم‌به‌قدم کنار تو", 10, color = educationUi.muted)
        version.gravity = Gravity.CENTER
        page.add(version, 24)
    }

    /**
     * Every list row sends its key through onOpen, so a new entry needs only a new key that the
     * host handles.
     */
    private fun item(key: String, title: String, subtitle: String, icon: String) {
        page.add(profileUi.row(title, subtitle, icon) { onOpen(key) }, 8)
    }

    fun render(pref: PrefManager) {
        // Blank strings count as missing: a display name of spaces with full name "Sara" shows
        // "Sara", and if both are blank or null the default title is used.
        name.text = pref.accountDisplayName?.takeIf { it.isNotBlank() } ?: pref.accountFullName?.takeIf { it.isNotBlank() } ?: "پروفایل من"
        phone.text = pref.accountPhone?.takeIf { it.isNotBlank() }?.let(educationUi::fa) ?: "شماره موبایل ثبت نشده"
        // "mother" and "parent" share one text; "pregnant" shows the week only when it is above
        // zero, so week 12 adds a week label and week 0 shows the plain pregnant text; null or any
        // other status falls back to the selection prompt.
        stage.text = when (pref.accountStatus) {
            "pregnant" -> if (pref.accountPregnancyWeek > 0) "بارداری · هفته ${educationUi.fa(pref.accountPregnancyWeek)}" else "باردار هستم"
            "mother", "parent" -> "مادر یا پدر هستم"
            "planning" -> "قبل از بارداری"
            else -> "وضعیت همراهی را انتخاب کن"
        }
        if (!pref.accountAvatar.isNullOrBlank()) {
            // The default user icon serves as both placeholder and error image, so a failed load
            // leaves the same picture as having no avatar.
            Picasso.get().load(pref.accountAvatar)
                .placeholder(R.drawable.home_ic_user)
                .error(R.drawable.home_ic_user)
                .into(avatar)
        } else {
            // Cancelling first stops a load still in flight from an earlier render from replacing
            // the default icon after it is set.
            Picasso.get().cancelRequest(avatar)
            avatar.setImageResource(R.drawable.home_ic_user)
        }
    }
}
