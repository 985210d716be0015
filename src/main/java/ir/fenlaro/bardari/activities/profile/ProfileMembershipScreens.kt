/*
 * Builds the membership screens of the profile flow and picks one by key: plan list, subscription
 * summary, checkout review and transaction history. Each screen appends views to page in call
 * order, and views that depend on a server reply are added only when the read callback runs.
 * Package data comes from PACKAGES_LIST, passes through profilePackages and is cached in
 * model.packages, so the plan and checkout screens share it. The chosen plan is kept twice, as
 * model.selectedPackage and as model.selectedPackageToken, so checkout can find it again by token
 * after refetching. Tapping a package card, or checkout finding its package again, calls render()
 * to rebuild the page from model state.
 */
package ir.fenlaro.bardari.activities.profile

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.models.PremiumPackage
import ir.fenlaro.bardari.networks.ApiController
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Dispatches on key, and a key matching none of the four branches adds nothing. Branches only
 * append to page, so the order of calls below is the order on screen.
 */
fun ProfileFlowActivity.membershipPage() {
    when (key) {
        "plans" -> {
            val hero = u.row().apply {
                background = u.shape(u.lavender, 20)
                setPadding(u.dp(16), u.dp(18), u.dp(16), u.dp(18))
                minimumHeight = u.dp(132)
            }
            val mark = FrameLayout(this).apply {
                background = u.shape(radius = 16)
                addView(p.image(p.icon("spark"), 24), FrameLayout.LayoutParams(u.dp(24), u.dp(24), Gravity.CENTER))
            }
            hero.addView(mark, u.lp(48, 48))
            hero.addView(u.column().apply {
                addView(p.text("آوند ویژه، همراه مسیر تو", 15, true, u.purple), u.lp())
                addView(p.text("طرح مناسب خودت را انتخاب کن!\nهمه\u0654 طرح‌ها به امکانات ویژه دسترسی دارند.", 11, color = u.muted).apply {
                    setLineSpacing(u.dp(8).toFloat(), 1f)
                }, u.lp(marginTop = 16))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { rightMargin = u.dp(10) })
            page.add(hero, 0)

            val highlights = u.row()
            listOf(
                "آموزش تخصصی" to "learn",
                "پایش هفتگی" to "heart",
                "ابزارهای کاربردی" to "tools",
            ).forEachIndexed { index, (label, icon) ->
                highlights.addView(u.column().apply {
                    gravity = Gravity.CENTER
                    background = u.shape(radius = 14)
                    setPadding(u.dp(4), u.dp(12), u.dp(4), u.dp(12))
                    addView(p.image(p.icon(icon), 20), u.lp(20, 20))
                    addView(p.text(label, 10, color = u.purple).apply { gravity = Gravity.CENTER }, u.lp(marginTop = 8))
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    // Only the second and third items get a right margin, so the three
                    // equal-weight columns get 8dp gaps between them and none at the outer edge.
                    if (index > 0) rightMargin = u.dp(8)
                })
            }
            page.add(highlights, 16)

            // The Boolean result is ignored here, so the plan list is still shown while a purchase
            // awaits verification. Checkout uses the result to hide its pay button.
            pendingPurchaseNotice()
            page.heading("انتخاب مدت اشتراک")
            // A cached list is used even when it is empty. Otherwise the list is fetched, filtered
            // and cached before it is shown, so later visits skip the request.
            model.packages?.let { showPackages(it) } ?: read(ApiController.PACKAGES_LIST) { response ->
                model.packages = profilePackages(response.data?.packages.orEmpty()); showPackages(model.packages.orEmpty())
            }
        }
        "subscription" -> {
            val banner = FrameLayout(this).apply { minimumHeight = u.dp(180) }
            banner.addView(p.image(R.drawable.profile_art_my_subscription_membership_no_text), FrameLayout.LayoutParams(-1, -1))
            banner.addView(p.text("عضویت ویژه آوند", 20, true, Color.WHITE), FrameLayout.LayoutParams(u.dp(220), u.dp(40), Gravity.TOP or Gravity.RIGHT).apply {
                topMargin = u.dp(26)
                rightMargin = u.dp(22)
            })
            banner.addView(p.text("یک اشتراک، همراهی کامل‌تر\nدر مسیر مادر و کودک", 11, color = Color.parseColor("#E8DDF4")), FrameLayout.LayoutParams(u.dp(210), u.dp(60), Gravity.TOP or Gravity.RIGHT).apply {
                topMargin = u.dp(58)
                rightMargin = u.dp(22)
            })
            banner.addView(p.text("مشاهده طرح‌های اشتراک", 12, color = Color.WHITE).apply {
                gravity = Gravity.CENTER
                setOnClickListener { navigate("plans") }
            }, FrameLayout.LayoutParams(-1, u.dp(60), Gravity.BOTTOM))
            page.add(banner, 0)

            // The status line is filled from pref now and filled again when the GET_PROFILE reply
            // arrives, so it shows whatever pref holds at each point.
            val details = p.hint(subscriptionStatus())
            page.add(details, 20)
            read(ApiController.GET_PROFILE) { details.text = subscriptionStatus() }
            pendingPurchaseNotice()
            row("پایش هفتگی مادر و جنین", "دسترسی کامل به محتوای هفتگی", "heart") { main(R.id.homeFragment) }
            row("آموزش‌های ویدیویی تخصصی", "دوره‌ها و محتوای آموزشی", "learn") { main(R.id.CourseFragment) }
            row("ابزارهای کاربردی و هوشمند", "همراه مراقبت‌های روزمره", "tools") { main(R.id.ToolsFragment) }
            button("دیدن طرح‌های اشتراک") { navigate("plans") }
            button("تاریخچه تراکنش‌ها", false) { navigate("transactions") }
        }
        "checkout" -> {
            // With a selected package object, the branch builds the order summary. Without one, it
            // falls back to the saved token, and without that to a prompt to choose a plan.
            model.selectedPackage?.let { packageItem ->
                val card = u.column().apply {
                    background = u.shape(radius = 18, filled = true)
                    setPadding(u.dp(18), u.dp(18), u.dp(18), u.dp(24))
                    gravity = Gravity.CENTER
                }
                card.addView(FrameLayout(this).apply {
                    background = u.shape(u.lavender, 16)
                    addView(p.image(p.icon("report"), 24), FrameLayout.LayoutParams(u.dp(24), u.dp(24), Gravity.CENTER))
                }, u.lp(56, 56))
                card.addView(p.text("مرور سفارش اشتراک", 16, true, u.purple).apply { gravity = Gravity.CENTER }, u.lp(marginTop = 20))
                card.addView(divider(), u.lp(height = 1, marginTop = 24))
                card.addView(summaryLine("طرح انتخاب‌شده", packageItem.package_title), u.lp(marginTop = 20))
                card.addView(summaryLine("مدت دسترسی", u.fa(packageItem.package_days) + " روز"), u.lp(marginTop = 20))
                // A discount counts only if it parses and lies strictly between 0 and 100. At 100
                // the divisor below would be zero, and at 0 the old price would equal the payable
                // one.
                val discount = packageItem.package_discount_percent?.toDoubleOrNull()?.takeIf { it > 0 && it < 100 }
                if (discount != null) {
                    packageItem.package_price.toDoubleOrNull()?.let { price ->
                        // Price before the discount, rounded to the nearest whole amount
                        val original = Math.rint(price / (1 - discount / 100)).toLong().toString()
                        card.addView(summaryLine("قیمت قبل از تخفیف", profilePrice(original)), u.lp(marginTop = 20))
                    }
                    card.addView(summaryLine("تخفیف", u.fa(cleanNumber(discount)) + "٪"), u.lp(marginTop = 20))
                }
                card.addView(divider(), u.lp(height = 1, marginTop = 24))
                card.addView(summaryLine("مبلغ قابل پرداخت", profilePrice(packageItem.package_price), true), u.lp(marginTop = 20))
                page.add(card, 0)
                hint("پرداخت این نسخه\u0654 اندروید در کافه‌بازار انجام می‌شود. فعال‌سازی اشتراک پس از تأیید خرید انجام خواهد شد.")
                // The pay button is left out while a purchase is pending, and only the re-check
                // button from pendingPurchaseNotice is offered. Restore and change-plan stay
                // available either way.
                if (!pendingPurchaseNotice()) button("پرداخت در کافه‌بازار") { requestPurchase(packageItem) }
                button("بازیابی خرید کافه‌بازار", false) { restorePurchase(packageItem) }
                button("تغییر طرح اشتراک", false) { navigate("plans", replace = true) }
            } ?: run {
                // This refetch also replaces the cached model.packages. On a match, render() runs
                // again and now takes the summary branch above. On a miss, the token is cleared so
                // the next visit shows the plain choose-a-plan prompt.
                model.selectedPackageToken?.let { token ->
                    read(ApiController.PACKAGES_LIST) { response ->
                        model.packages = profilePackages(response.data?.packages.orEmpty())
                        model.selectedPackage = model.packages?.firstOrNull { it.package_token == token }
                        if (model.selectedPackage != null) render() else {
                            model.selectedPackageToken = null
                            hint("طرح قبلی دیگر در دسترس نیست.")
                            button("انتخاب طرح") { navigate("plans", replace = true) }
                        }
                    }
                } ?: run {
                    hint("ابتدا طرح اشتراک را انتخاب کن.")
                    button("انتخاب طرح") { navigate("plans", replace = true) }
                }
            }
        }
        "transactions" -> {
            hint("اینجا سوابق کامل خرید دوره‌ها و پکیج‌های شما در آوند نمایش داده می‌شود.")
            read(ApiController.PROFILE_TRANSACTIONS_LIST) { response ->
                val transactions = response.data?.transactions.orEmpty()
                // For an empty list, one empty-state card is added. The two buttons below are
                // added in both cases, after the list, because they sit inside the same callback.
                if (transactions.isEmpty()) page.add(p.empty("تراکنشی ثبت نشده است", "به محض خرید دوره یا پکیج جدید، جزئیات آن را در این صفحه می‌بینید.", "card"))
                // The title falls back from the package title to the course title to a fixed
                // label. A missing amount becomes an empty string, which profilePrice cannot
                // parse, so its fallback text is shown.
                transactions.forEach { transaction ->
                    page.add(p.empty(transaction.packageItem?.package_title ?: transaction.courseItem?.title ?: "پرداخت", profilePrice(transaction.amount.orEmpty()) + "\n" + transaction.solar_pay_at.orEmpty() + "\nکد پیگیری: " + transaction.tracking_code.orEmpty(), "card"))
                }
                button("مشاهده دوره‌ها", false) { main(R.id.CourseFragment) }
                button("خرید یا تمدید اشتراک") { navigate("plans") }
            }
        }
    }
}

private fun ProfileFlowActivity.showPackages(list: List<PremiumPackage>) {
    // Returning page.add both adds the empty-state card and leaves early, so an empty list never
    // changes the selection.
    if (list.isEmpty()) return page.add(p.empty("طرحی برای خرید موجود نیست", "کمی بعد دوباره تلاش کن.", "card"))
    // The current selection is kept if its token is still in the list, else the saved token, else
    // the first package. For example, a saved token missing from a fresh list selects list[0].
    model.selectedPackage = list.firstOrNull { it.package_token == (model.selectedPackage?.package_token ?: model.selectedPackageToken) } ?: list.first()
    // The token is kept in sync with the object so checkout can look the package up again if only
    // the token remains.
    model.selectedPackageToken = model.selectedPackage?.package_token
    list.forEach { packageCard(it) }
    // This cannot fail, because the list is non-empty and the selection above falls back to
    // list.first().
    val selected = checkNotNull(model.selectedPackage)
    val cta = u.column().apply {
        background = u.shape(u.lavender, 20)
        setPadding(u.dp(14), u.dp(16), u.dp(14), u.dp(14))
    }
    cta.addView(p.text("طرح انتخاب‌شده: ${selected.package_title}", 12), u.lp())
    cta.addView(summaryLine("مبلغ قابل پرداخت", profilePrice(selected.package_price), true), u.lp(marginTop = 16))
    // The call-to-action only navigates; the purchase itself is started from the checkout screen.
    cta.addView(p.button("پرداخت و فعال‌سازی") { navigate("checkout") }, u.lp(marginTop = 16))
    page.add(cta, 18)
    page.add(p.text("پرداخت از طریق کافه‌بازار", 10, color = u.muted).apply { gravity = Gravity.CENTER }, 20)
}

private fun ProfileFlowActivity.packageCard(item: PremiumPackage) {
    // Selection is matched by token rather than object identity, so a package from a refetched
    // list still shows as selected.
    val selected = model.selectedPackage?.package_token == item.package_token
    val discount = item.package_discount_percent?.toDoubleOrNull()?.takeIf { it > 0 && it < 100 }
    val card = u.column().apply {
        background = u.shape(if (selected) u.lavender else u.surface, 20, true).apply {
            if (selected) setStroke(u.dp(2), u.purple)
        }
        setPadding(u.dp(14), u.dp(18), u.dp(14), u.dp(22))
        isSelected = selected
        isFocusable = true
        setOnClickListener {
            // Both selection fields are set before capture() and render(), so the rebuilt page
            // marks this card and shows its price in the summary box.
            model.selectedPackage = item; model.selectedPackageToken = item.package_token; capture(); render()
        }
    }
    val row = u.row()
    row.addView(p.text(if (selected) "◉" else "○", 23, color = u.purple), u.lp(24, 28))
    row.addView(u.column().apply {
        addView(p.text(item.package_title, 14, true), u.lp())
        addView(p.text(u.fa(item.package_days) + " روز دسترسی ویژه", 10, color = u.muted), u.lp(marginTop = 10))
    }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { rightMargin = u.dp(8) })
    if (discount != null) row.addView(u.column().apply {
        addView(p.text(u.fa(cleanNumber(discount)) + "٪ تخفیف", 10, color = u.purple).apply {
            background = u.shape(u.lavender, 9); setPadding(u.dp(10), u.dp(8), u.dp(10), u.dp(8))
        }, u.lp())
        // The offer tag sits inside the discount column, so a package with is_offer 1 but no
        // usable discount shows no tag.
        if (item.is_offer == 1) addView(p.text("پیشنهاد ویژه", 9, color = Color.parseColor("#4D7E62")).apply {
            background = u.shape(Color.parseColor("#E8F4EA"), 8); setPadding(u.dp(8), u.dp(5), u.dp(8), u.dp(5))
        }, u.lp(marginTop = 6))
    }, u.lp(-2))
    card.addView(row, u.lp())
    card.addView(divider(), u.lp(height = 1, marginTop = 20))
    val price = u.row()
    // The current price takes all remaining width, which pushes the struck-through original price
    // to the far edge of the row.
    price.addView(p.text(profilePrice(item.package_price), 17, true, u.purple), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    // Struck-through price before the discount
    if (discount != null) item.package_price.toDoubleOrNull()?.let { price.addView(p.text(SpannableString(profilePrice(Math.rint(it / (1 - discount / 100)).toLong().toString())).also { old -> old.setSpan(StrikethroughSpan(), 0, old.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }, 9, color = u.muted), u.lp(-2)) }
    card.addView(price, u.lp(marginTop = 16))
    page.add(card, 14)
}

/**
 * The view has no size of its own; callers give it a height of 1 through u.lp.
 */
private fun ProfileFlowActivity.divider(): View = View(this).apply { setBackgroundColor(u.border) }

/**
 * total switches the row to the payable-amount style: a larger label and a bold purple value in
 * place of muted small text.
 */
private fun ProfileFlowActivity.summaryLine(label: String, value: String, total: Boolean = false): LinearLayout = u.row().apply {
    addView(p.text(label, if (total) 12 else 10, color = if (total) u.ink else u.muted), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    addView(p.text(value, if (total) 16 else 12, total, if (total) u.purple else u.ink), u.lp(-2))
}

/**
 * The number is formatted with US comma grouping, passed to ToolDates.fa and followed by the
 * currency word. For example, "150000" becomes "150,000" before ToolDates.fa. Fractions are
 * rounded by the integer NumberFormat, half to even. Null, empty or non-numeric input throws
 * inside runCatching and returns the fixed fallback text.
 */
fun profilePrice(value: String?): String = runCatching {
    val number = BigDecimal(requireNotNull(value))
    "${ToolDates.fa(NumberFormat.getIntegerInstance(Locale.US).format(number))} تومان"
}.getOrDefault("قیمت مشخص نشده")

/**
 * When accountVIP is set but the expiry date is null, the sentence ends with nothing after it.
 */
private fun ProfileFlowActivity.subscriptionStatus(): String = if (pref.accountVIP) {
    "اشتراک فعال تا ${pref.accountPremiumExpireDateSolar ?: ""}"
} else {
    "اشتراک فعالی برای این حساب نمایش داده نشده است."
}

/**
 * When model reports a pending purchase, this adds a hint and a re-check button and returns true.
 * Otherwise it adds nothing and returns false.
 */
private fun ProfileFlowActivity.pendingPurchaseNotice(): Boolean {
    if (model.pendingPurchase() == null) return false
    hint("یک خرید در انتظار تأیید سرور است؛ ابتدا نتیجه آن را بررسی کن.")
    button("بررسی دوباره خرید") { model.verifyPurchase() }
    return true
}

/**
 * Keeps only packages that can be shown and bought: non-blank token, title and bazaar_sku, at
 * least one day, and a price that parses as a decimal of zero or more. For example, "0" is kept,
 * while "-5", "abc" or a null price drop the item. The order of the input list is kept.
 */
fun profilePackages(items: List<PremiumPackage>): List<PremiumPackage> = items.filter { item ->
    !item.package_token.isNullOrBlank()
        && !item.package_title.isNullOrBlank()
        && !item.bazaar_sku.isNullOrBlank()
        && item.package_days > 0
        && item.package_price?.toBigDecimalOrNull()?.let { it.signum() >= 0 } == true
}
