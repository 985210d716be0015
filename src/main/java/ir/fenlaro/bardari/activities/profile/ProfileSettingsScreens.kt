/*
 * Builds the profile settings screens of ProfileFlowActivity, picking the widgets for the current
 * `key` and adding them to `page` through the activity's row, toggle, button, field, selector and
 * hint helpers. Moving between screens goes through navigate, back and main, and each key fills a
 * fresh page. `pref` holds the notification and theme choices. `model.cache` carries the support
 * subject and message from the support form to the ticket review screen. Disk and scheduler work
 * runs on Dispatchers.IO, and its results are applied only while `page` is still the same object
 * and model.active() holds, so a page the user has left is not touched.
 */
package ir.fenlaro.bardari.activities.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.workspace.ToolReminderScheduler
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.utils.NotificationScheduler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Each pair is a topic code and its display label. The code is what gets stored under
 * "support_subject", and the label is what the selector and the ticket screen show.
 */
internal val supportTopics: List<Pair<String, String>> = listOf(
    "account" to "حساب کاربری",
    "payment" to "اشتراک و پرداخت",
    "tools" to "ابزارها",
    "export" to "دریافت نسخه اطلاعات",
    "delete" to "درخواست حذف اطلاعات",
    "other" to "سایر"
)

/**
 * Fills the page for the current key; a key that matches no branch adds nothing.
 */
internal fun ProfileFlowActivity.settingsPage() {
    when (key) {
        "settings" -> {
            row("اعلان‌ها", "مدیریت اعلان‌های اپلیکیشن", "bell") { navigate("notifications") }
            row("تم اپلیکیشن", if (pref.appTheme == "dark") "تم تاریک" else "تم روشن", "sun") { navigate("theme") }
            row("ذخیره‌سازی", "مدیریت فضای ذخیره‌سازی و کش", "storage") { navigate("storage") }
        }
        "notifications" -> {
            // Master switch. Turning it on schedules pregnancy-week notifications only if that
            // sub-toggle is also on, and restores tool reminders off the main thread. Turning it
            // off cancels all scheduled notifications and calls changeSession with an empty
            // callback.
            toggle("enabled", "فعال‌سازی اعلان‌ها", "فعال یا غیرفعال کردن تمام اعلان‌ها", pref.notificationEnabled) {
                pref.notificationEnabled = it
                if (it) {
                    if (pref.notificationPregnancyWeeks) NotificationScheduler.schedulePregnancyWeekNotifications(this)
                    lifecycleScope.launch(Dispatchers.IO) { ToolReminderScheduler.restore(applicationContext) }
                } else {
                    NotificationScheduler.cancelAllNotifications(this)
                    ToolReminderScheduler.changeSession(this) {}
                }
            }
            toggle(
                "weeks",
                "اعلان هفته‌های بارداری",
                "اعلان هنگام ورود به هفته‌های خاص",
                pref.notificationPregnancyWeeks
            ) {
                pref.notificationPregnancyWeeks = it
                // Week notifications are scheduled only when both this toggle and the master
                // switch are on. Turning this off, or turning it on while the master switch is
                // off, cancels them.
                if (it && pref.notificationEnabled) NotificationScheduler.schedulePregnancyWeekNotifications(this) else NotificationScheduler.cancelPregnancyWeekNotifications(this)
            }
            // This toggle and the next two only store their flag; nothing here schedules or
            // cancels anything.
            toggle("push", "اعلان‌های پوش", "دریافت اعلان‌های ارسالی نمونه", pref.notificationPushEnabled) {
                pref.notificationPushEnabled = it
            }
            toggle("sound", "صدای اعلان", "پخش صدا هنگام دریافت اعلان", pref.notificationSoundEnabled) {
                pref.notificationSoundEnabled = it
            }
            toggle("vibration", "لرزش", "لرزش دستگاه هنگام دریافت اعلان", pref.notificationVibrateEnabled) {
                pref.notificationVibrateEnabled = it
            }
            hint("اگر اعلان‌ها در تنظیمات دستگاه بسته باشند، ابتدا آن‌ها را فعال کن.")
            // Android O (API 26) and later have a per-app notification settings screen that takes
            // the package name as an extra. Older versions open the app details screen instead,
            // addressed by a package: URI.
            button("تنظیمات اعلان در دستگاه", false) {
                startActivity(
                    Intent(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    ).apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        } else {
                            data = Uri.parse("package:$packageName")
                        }
                    }
                )
            }
        }
        "theme" -> {
            // Each row's subtitle shows the selected label when it matches pref.appTheme, and any
            // value other than "dark" counts as the light theme.
            row("تم روشن", if (pref.appTheme == "dark") "ظاهر روشن" else "انتخاب‌شده", "sun") { applyTheme("light") }
            row("تم تاریک", if (pref.appTheme == "dark") "انتخاب‌شده" else "ظاهر تیره برای محیط کم‌نور", "moon") { applyTheme("dark") }
        }
        "storage" -> {
            page.add(
                p.hero(
                    "فضای مورد استفاده",
                    "حجم اطلاعات روی این دستگاه",
                    "storage"
                ),
                0
            )
            // Keeps a reference to the current page so the coroutine can tell, once measuring
            // ends, whether another page has been built meanwhile.
            val target = page
            lifecycleScope.launch {
                // The pair is read with cache size first and app data size second, and the total
                // row shows their sum.
                val sizes = withContext(Dispatchers.IO) { ProfileStorage.measure(applicationContext) }
                // If the page changed or the model is no longer active, the measured sizes are
                // dropped and no rows are added.
                if (page != target || !model.active()) return@launch
                row("حجم کل", ProfileStorage.format(sizes.first + sizes.second), "storage") {}
                row("حجم کش", ProfileStorage.format(sizes.first), "storage") {}
                row("حجم داده‌های اپلیکیشن", ProfileStorage.format(sizes.second), "storage") {}
                button("پاک کردن کش") { navigate("clearcache") }
            }
        }
        "clearcache" -> {
            page.add(p.empty("کش اپلیکیشن پاک شود؟", "این کار فایل‌های موقت کش را پاک می‌کند.", "storage"), 0)
            button("بله، پاک شود") {
                val target = page
                // Clearing runs on IO. On success, and only while the same page is shown, a
                // message goes out through error() and the storage page is opened with replace
                // set, which measures the sizes again.
                lifecycleScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            ProfileStorage.clear(applicationContext)
                        }
                        if (model.active() && page == target) {
                            error("کش پاک شد.")
                            navigate("storage", replace = true)
                        }
                    } catch (e: Exception) {
                        // Coroutine cancellation is rethrown so that leaving the screen is not
                        // reported as a failed clear; any other exception shows the retry message.
                        if (e is CancellationException) throw e
                        error("پاک کردن کش انجام نشد؛ دوباره تلاش کنید.")
                    }
                }
            }
            button("انصراف", false) { back() }
        }
        "about", "policy", "sources" -> {
            // Reads and parses the whole profile_copy.json asset each time one of these pages
            // opens. The shown text is the top-level string stored under the current key, and
            // `use` closes the reader.
            val json = JSONObject(assets.open("profile_copy.json").bufferedReader(Charsets.UTF_8).use { it.readText() })
            // The about and sources pages get a hero card with their own title, subtitle and icon;
            // the policy page shows only the text block.
            if (key != "policy") page.add(p.hero(if (key == "about") "نمونه" else "محتوای اختصاصی نمونه", if (key == "about") "همراه بارداری، مادر و کودک" else "منابع و مالکیت محتوای برنامه", if (key == "about") "heart" else "learn"), 0)
            val copy = p.text(json.optString(key), 12).apply {
                background = u.shape(radius = 16, stroke = true)
                setPadding(u.dp(24), u.dp(20), u.dp(24), u.dp(20))
                setLineSpacing(u.dp(9).toFloat(), 1f)
            }
            page.add(copy, if (key == "policy") 0 else 20)
            if (key == "about") {
                page.heading("نمونه در شبکه‌های اجتماعی")
                listOf(
                    Triple("اینستاگرام", "instagram", "https://instagram.com/example_brand"),
                    Triple("تلگرام", "telegram", "https://t.me/example_brand"),
                    Triple("ایتا", "eitaa", "https://eitaa.com/example_brand_ir"),
                    Triple("روبیکا", "rubika", "https://rubika.ir/example_brand"),
                    Triple("بله", "bale", "https://ble.ir/example_brand")
                ).forEach { item ->
                    val row = p.row(item.first, "", "info") { openLink(item.third) }
                    // The logo drawable is looked up by a name built from the second element of
                    // each triple. The icon is expected as the first child of a FrameLayout that
                    // is the row's last child; if the row is laid out differently, the as? casts
                    // give null and no image is set.
                    val logo = row.resources.getIdentifier("profile_art_social_${item.second}", "drawable", packageName)
                    (row.getChildAt(row.childCount - 1) as? FrameLayout)?.getChildAt(0)?.let { (it as? ImageView)?.setImageResource(logo) }
                    page.add(row, 8)
                }
            }
            button(if (key == "about") "بازگشت به پروفایل" else "تأیید و بازگشت") { back() }
        }
        "privacy" -> {
            hint("شماره تماس و اطلاعات سلامت، اطلاعات عمومی پروفایل نیستند.")
            // Falls back to a "not registered" label when no display name is stored.
            val alias = pref.accountDisplayName.orEmpty().ifBlank { "ثبت نشده" }
            // The toggle starts on when a display name exists. Turning it on sends the alias
            // cached under "preferred_alias", or redirects to the edit page if that alias is
            // blank. Turning it off saves an empty display_name through UPDATE_PROFILE.
            toggle("alias", "استفاده از نام نمایشی در جامعه", "نام نمایشی فعلی: $alias", !pref.accountDisplayName.isNullOrBlank()) { enabled ->
                val displayName = if (enabled) model.cache.get("preferred_alias") else ""
                if (enabled && displayName.isBlank()) {
                    error("ابتدا نام نمایشی را در ویرایش پروفایل ثبت کن.")
                    navigate("edit")
                } else model.save("privacy", ApiController.UPDATE_PROFILE, JSONObject().put("display_name", displayName))
            }
            row("سیاست حریم خصوصی", "متن اصلی سیاست نمونه", "shield") { navigate("policy") }
            row("مدیریت اطلاعات من", "درخواست دریافت یا حذف اطلاعات", "report") { navigate("data") }
        }
        "data" -> {
            row("دریافت نسخه اطلاعات", "درخواست نسخه‌ای از اطلاعات حساب", "report") { navigate("exportdata") }
            row("درخواست حذف اطلاعات", "بررسی درخواست از طریق پشتیبانی", "shield") { navigate("deletedata") }
        }
        "exportdata", "deletedata" -> {
            page.add(
                p.empty(
                    if (key == "exportdata") "نسخه اطلاعات خودت را بخواه" else "قبل از درخواست حذف",
                    if (key == "exportdata") "درخواست را برای پشتیبانی ارسال کن تا روش دریافت اطلاعات حسابت را پیگیری کند."
                    else "این درخواست با خروج از حساب متفاوت است. دامنه اطلاعات و شرایط حذف را با پشتیبانی بررسی کن.",
                    "shield"
                ),
                0
            )
            button(if (key == "exportdata") "ثبت درخواست در پشتیبانی" else "پیگیری از پشتیبانی") {
                // Presets the subject code, so the support form opens with export or delete
                // already selected.
                model.cache.put("support_subject", if (key == "exportdata") "export" else "delete")
                navigate("support")
            }
            button(if (key == "exportdata") "بازگشت" else "انصراف و بازگشت", false) { back() }
        }
        "support" -> {
            hint("موضوع و توضیحاتت را بنویس تا درخواستت دقیق‌تر پیگیری شود.")
            // The selector starts on the cached subject, or on "account" when none is cached.
            selector("subject", "موضوع", supportTopics, model.cache.get("support_subject", "account"))
            field("support_message", "پیام شما", model.cache.get("support_message"), lines = 6)
            button("مرور درخواست") {
                // A message shorter than 10 characters, for example one of 9, puts an error on the
                // field and stays on the form.
                if (value("support_message").length < 10) (fields["support_message"] as? EditText)?.error = "پیام را با حداقل ۱۰ حرف توضیح بده"
                else {
                    // Both values go into the cache before navigating, because the ticket screen
                    // reads them only from there.
                    model.cache.put("support_subject", selections["subject"] ?: "account")
                    model.cache.put("support_message", value("support_message"))
                    navigate("ticket")
                }
            }
            page.heading("پیش از ارسال")
            page.add(p.text("برای پرسش‌ها، پیشنهادها یا درخواست مدیریت اطلاعات می‌توانی از بخش پشتیبانی با نمونه در ارتباط باشی.", 13), 12)
        }
        "ticket" -> {
            // Maps the stored code back to its label; a missing or unknown code shows the account
            // label.
            val subject = supportTopics.firstOrNull { it.first == model.cache.get("support_subject", "account") }?.second ?: "حساب کاربری"
            row("موضوع", subject, "help") {}
            page.add(p.text(model.cache.get("support_message"), 14), 20)
            hint("پیش از ارسال، موضوع و متن درخواست را بررسی کن.")
            button("ویرایش درخواست", false) { back() }
            button("اشتراک متن با پشتیبانی", false) {
                // Shares the request as plain text through a chooser. The body repeats the subject
                // label, then a blank line, then the message.
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(Intent.EXTRA_TEXT, "$subject\n\n${model.cache.get("support_message")}"),
                    "انتخاب برنامه و گفت‌وگو با پشتیبانی"))
            }
            button("بازگشت به پروفایل") { main(R.id.ProfileFragment) }
        }
        "logout" -> {
            page.add(p.empty("از حساب خارج می‌شوی؟", "قصد خروج از حساب کاربری را دارید؟", "exit"), 0)
            button("انصراف، می‌مانم") { back() }
            button("تأیید خروج", false, true) { logout() }
        }
    }
}

/**
 * Stores the choice, calls capture(), then switches the AppCompat night mode, which can recreate
 * started AppCompat activities. The page is then rendered again with the new theme.
 */
private fun ProfileFlowActivity.applyTheme(theme: String) {
    pref.appTheme = theme
    capture()
    AppCompatDelegate.setDefaultNightMode(if (theme == "dark") AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    render()
}
