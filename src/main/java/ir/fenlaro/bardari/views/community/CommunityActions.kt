/*
 * Provides the community screen's reaction toggle and two full-screen dialogs: one explains
 * subscription access and the other reports a post or comment. react uses the shared reactions set
 * to block repeat requests for an item that is still in flight, and it frees the key in both
 * callbacks. access and report each build a CommunityPage, fill its body and then pass it to
 * dialog(). Listeners read the captured dialogRef when they run, so dialogRef is assigned last.
 * report keeps the chosen reason and a saving flag in local variables that its click handlers
 * share.
 */
package ir.fenlaro.bardari.views.community

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.utils.Utils

object CommunityActions {
    // "type:id" keys whose reaction request is still in flight
    private val reactions = mutableSetOf<String>()

    fun react(context: Context, type: String, id: Int, reaction: String, done: (ApiResponse) -> Unit) {
        val key = "$type:$id"
        // add returns false when the key is already present, so a second tap on "post:5" is
        // dropped silently while the first request runs, even if it asks for a different reaction.
        if (!reactions.add(key)) return
        ApiController.request(
            context,
            ApiController.COMMUNITY_LKE_TOGGLE,
            hashMapOf("type" to type, "id" to "$id", "like_type" to reaction),
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The key is freed before the status is checked, so both a rejected and an
                    // accepted response let the user react again.
                    reactions.remove(key)
                    // A null response or a false status shows the toast, and done is not called.
                    if (response?.status == true) done(response) else
                        Utils.showToast(context, "ثبت واکنش انجام نشد؛ دوباره تلاش کن.")
                }

                override fun onFailed(error: String?) {
                    reactions.remove(key)
                    Utils.showToast(context, "ثبت واکنش انجام نشد؛ دوباره تلاش کن.")
                }
            }
        )
    }

    fun dialog(context: Context, page: CommunityPage): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(page)
        // The transparent background replaces the window's default background, so only the page's
        // own colours show, and the window is then sized to fill the screen.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.window?.setLayout(
            android.view.WindowManager.LayoutParams.MATCH_PARENT,
            android.view.WindowManager.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    fun access(context: Context) {
        // The lambdas capture this var rather than its current null value, so they see the dialog
        // assigned when the page is shown.
        var dialogRef: Dialog? = null
        val page = CommunityPage(context, "دسترسی به پاسخ پزشک", back = { dialogRef?.dismiss() })
        val u = page.u
        page.body.addView(
            page.ui.notice(
                "پاسخ پزشک و شرایط دسترسی",
                "برای درخواست پاسخ پزشک یا شنیدن صوت ویژه، شرایط اشتراک را بررسی کن."
            )
        )
        page.body.addView(
            page.ui.paragraph("اشتراک، زمان یا نتیجهٔ پاسخ را تضمین نمی‌کند. پیش از خرید، مدت اشتراک و خدمات هر طرح را بررسی کن."),
            u.lp(top = 20)
        )
        page.body.addView(u.button("مشاهده طرح‌های اشتراک").apply {
            setOnClickListener {
                // The premium screen is started first, and the dialog is then closed behind it.
                context.startActivity(Intent(context, PremiumActivity::class.java))
                dialogRef?.dismiss()
            }
        }, u.lp(top = 20))
        page.body.addView(u.button("بازگشت به مسیر قبلی", false).apply {
            setOnClickListener { dialogRef?.dismiss() }
        }, u.lp(top = 14))
        dialogRef = dialog(context, page)
    }

    fun report(context: Context, id: Int, comment: Boolean = false) {
        var dialogRef: Dialog? = null
        val page = CommunityPage(context, if (comment) "گزارش دیدگاه" else "گزارش نوشته", back = { dialogRef?.dismiss() })
        val u = page.u
        page.body.addView(page.ui.paragraph(
            "گزارش دربارهٔ " + (if (comment) "دیدگاهی" else "نوشته‌ای") + " که از آن وارد شدی"
        ))
        page.body.addView(u.text("دلیل گزارش را انتخاب کن", 16, bold = true), u.lp(top = 24))
        // This default matches the first label in the loop, which the code highlights separately
        // after the loop.
        var selected = "اطلاعات شخصی"
        val chips = mutableListOf<TextView>()
        for (reason in listOf("اطلاعات شخصی", "محتوای نامرتبط", "رفتار نامناسب", "مورد دیگر")) {
            val chip = u.button(reason, false)
            chip.setOnClickListener {
                selected = reason
                chips.forEach {
                    // Chips are matched by their text, so the labels must be unique for exactly
                    // one chip to stay highlighted.
                    it.isSelected = it.text.toString() == selected
                    it.background = u.shape(if (it.isSelected) u.lavender else u.surface, 12, true)
                }
            }
            chips += chip
            page.body.addView(chip, u.lp(top = 12))
        }
        // The listener has not run yet, so the first chip's selected state and background are set
        // here by hand.
        chips.first().apply { isSelected = true; background = u.shape(u.lavender, 12, true) }
        page.body.addView(u.text("توضیح بیشتر · اختیاری", 13), u.lp(top = 24))
        val detail = page.ui.field("توضیح بیشتر · اختیاری را بنویس…", 3, 400)
        page.body.addView(detail, u.lp(top = 12))
        val status = u.text("", 12, color = u.purple)
        page.body.addView(status, u.lp(top = 14))
        val submit = u.button("ثبت گزارش")
        page.body.addView(submit, u.lp(top = 14))
        // saving and the disabled button together stop a second report from being sent while one
        // is pending.
        var saving = false
        submit.setOnClickListener {
            if (saving) return@setOnClickListener
            saving = true
            submit.isEnabled = false
            status.text = "در حال ثبت گزارش…"
            val endpoint = if (comment) ApiController.COMMUNITY_COMMENT_REPORT else ApiController.COMMUNITY_POST_REPORT
            val key = if (comment) "comment_id" else "post_id"
            // The detail text is joined under the reason. For example, the last reason with a
            // blank detail becomes that label followed by a lone newline.
            val reason = selected + "\n" + detail.text.toString().trim()
            ApiController.request(
                context,
                endpoint,
                hashMapOf(key to "$id", "reason" to reason),
                object : ApiController.ServerCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // If the dialog was dismissed before the reply arrives, the callback
                        // leaves the views and flags as they are.
                        if (dialogRef?.isShowing != true) return
                        saving = false
                        submit.isEnabled = true
                        // On success the heading changes and the form is replaced by a notice and
                        // a single back button.
                        if (response?.status == true) {
                            page.heading.text = "گزارش ثبت شد"
                            page.body.removeAllViews()
                            page.body.addView(page.ui.notice(
                                "گزارشت ثبت شد",
                                "گزارش برای بررسی ارسال شد. نتیجهٔ بررسی به معنی حذف فوری نوشته نیست."
                            ))
                            page.body.addView(u.button("بازگشت به مسیر قبلی").apply {
                                setOnClickListener { dialogRef?.dismiss() }
                            }, u.lp(top = 20))
                        } else {
                            status.text = "ثبت گزارش انجام نشد؛ دوباره تلاش کن."
                        }
                    }

                    override fun onFailed(error: String?) {
                        if (dialogRef?.isShowing != true) return
                        saving = false
                        submit.isEnabled = true
                        // The views are not cleared on failure, so the typed detail stays in the
                        // field for a retry.
                        status.text = "ثبت گزارش انجام نشد؛ متن تو محفوظ است."
                    }
                }
            )
        }
        page.body.addView(u.button("انصراف", false).apply {
            setOnClickListener { dialogRef?.dismiss() }
        }, u.lp(top = 12))
        dialogRef = dialog(context, page)
    }
}
