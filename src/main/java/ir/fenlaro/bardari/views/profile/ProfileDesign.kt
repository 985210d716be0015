/*
 * Holds a fixed lookup table that maps short screen keys of the profile area to Persian title
 * strings. Callers read a title by its key, and the table is built once, on first access to the
 * object.
 */
package ir.fenlaro.bardari.views.profile

object ProfileDesign {
    /**
     * linkedMapOf keeps insertion order, so iterating yields keys from home through loggedout as
     * written. A get with a key that is not present, such as "unknown", returns null rather than
     * throwing. If a key were repeated, its later value would replace the earlier one.
     */
    val titles = linkedMapOf(
        "home" to "پروفایل من", "edit" to "ویرایش اطلاعات پروفایل", "avatar" to "تصویر پروفایل", "avatarselected" to "پیش‌نمایش تصویر",
        "stage" to "وضعیت بارداری و مادری", "pre" to "قبل از بارداری", "pregnant" to "اطلاعات بارداری", "parent" to "مادر یا پدر هستم",
        "children" to "پرونده کودکان من", "addchild" to "افزودن کودک", "child" to "پرونده کودک", "editchild" to "ویرایش اطلاعات کودک",
        "growth" to "رشد کودک", "growthadd" to "ثبت اندازه‌های کودک", "vaccines" to "دفتر واکسن کودک", "vaccineadd" to "ثبت سابقه واکسن",
        "courses" to "دوره‌های من", "saved" to "ذخیره‌شده‌ها", "savedexperiences" to "تجربه‌های ذخیره‌شده", "experiences" to "تجربه‌های من",
        "consultations" to "مشاوره‌های من", "doctors" to "انتخاب پزشک", "reports" to "گزارش‌های سلامت", "reportpreview" to "پیش‌نمایش گزارش سلامت",
        "reportshare" to "اشتراک‌گذاری گزارش", "reminders" to "یادآورها و اعلان‌ها", "addreminder" to "افزودن یادآور",
        "subscription" to "اشتراک من", "plans" to "خرید یا تمدید اشتراک", "checkout" to "مرور سفارش اشتراک", "transactions" to "تاریخچه تراکنش‌ها",
        "settings" to "تنظیمات", "theme" to "تم اپلیکیشن", "notifications" to "تنظیمات اعلان‌ها", "storage" to "مدیریت ذخیره‌سازی", "clearcache" to "پاک کردن کش",
        "privacy" to "حریم خصوصی و اطلاعات من", "policy" to "سیاست حریم خصوصی", "data" to "مدیریت اطلاعات من", "exportdata" to "دریافت نسخه اطلاعات", "deletedata" to "درخواست حذف اطلاعات",
        "support" to "راهنما و پشتیبانی", "ticket" to "مرور درخواست پشتیبانی", "sources" to "منابع اپلیکیشن", "about" to "درباره ساقه",
        "logout" to "خروج از حساب کاربری", "loggedout" to "ورود به ساقه"
    )
}
