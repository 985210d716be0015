/*
 * Holds a fixed catalog for the tools screen as two read-only lists built when the object is first
 * accessed: the ordered group labels and the FenlaroTool entries. Each entry takes its group label
 * by index into groups, plus a drawable resource from R. An entry either passes a trailing
 * positional true, a named accessKey string, or enabled = false. find is the only lookup. It
 * resolves a single entry by its id with a linear scan, so callers must pass an id that exists in
 * tools.
 */
package ir.fenlaro.bardari.views.tools

import ir.fenlaro.bardari.R

/** فهرست گروه‌ها و ابزارهای صفحهٔ ابزارها. */
object ToolsCatalog {
  /**
   * Tools refer to these labels only by position, so the order here is load-bearing. Inserting a
   * label before "کودک" would silently move every tool written as groups[2] into the new group.
   * Removing the last label would make groups[6] throw IndexOutOfBoundsException while the object
   * initializes. Each tool stores the same string instance taken from this list.
   */
  val groups = listOf("سلامت من", "بارداری", "کودک", "تغذیه", "آرامش", "گزارش‌ها", "روزمره")

  /**
   * Each id is the key that find matches on, so ids must stay unique. Entries are kept in the same
   * order as the groups they reference. Tools without a trailing true pass accessKey or enabled
   * by name instead.
   */
  val tools = listOf(
    // سلامت من
    FenlaroTool("symptoms",   "علائم و حال روزانه",        "ثبت حال، خواب و علائم روزانه",            groups[0], R.drawable.tools_art_symptoms, true),
    FenlaroTool("mother",     "وزن مادر",                  "ثبت وزن و مشاهده نمودار",             groups[0], R.drawable.tools_art_mother,   true),
    FenlaroTool("cycle",      "تاریخچه قاعدگی",           "ثبت و مرور چند دوره",            groups[0], R.drawable.tools_art_cycle,    true),

    // بارداری
    FenlaroTool("hospital",   "چک‌لیست ساک بیمارستان",  "وسایل مادر، نوزاد و مدارک",        groups[1], R.drawable.tools_art_hospital, true),
    FenlaroTool("calendar",   "تقویم بارداری",         "هفته‌ها و روزهای این مسیر",         groups[1], R.drawable.tools_art_calendar, accessKey = "PregnancyChart"),
    FenlaroTool("kick",       "لگدشمار جنین",      "شمارش حرکت‌های جنین",  groups[1], R.drawable.tools_art_kick,     accessKey = "FetalKickCounter"),
    FenlaroTool("care",       "مراقبت بارداری",       "راهنمای مراقبت‌های این دوران",      groups[1], R.drawable.tools_art_care,     accessKey = "PregnancyCare"),
    FenlaroTool("tests",      "جدول آزمایش‌ها", "مرور آزمایش‌های بارداری",  groups[1], R.drawable.tools_art_tests,    accessKey = "PregnancyCheckup"),
    FenlaroTool("fetus",      "وزن جنین",          "راهنمای رشد هفتگی جنین",         groups[1], R.drawable.tools_art_fetus,    accessKey = "EmbryoWeight"),
    FenlaroTool("related",    "ابزارهای مرتبط",        "راهنمای ابزارهای بارداری", groups[1], R.drawable.tools_art_related, accessKey = "ToolsList"),
    FenlaroTool("doctor",     "مشاوره با پزشک",      "دسترسی به بخش مشاوره",   groups[1], R.drawable.tools_art_doctor,   accessKey = "DoctorVisit"),

    // کودک
    FenlaroTool("growth",     "رشد کودک",              "نمودار قد، وزن و دور سر",       groups[2], R.drawable.tools_art_growth,  true),
    FenlaroTool("vaccines",   "دفتر واکسن کودک",       "ثبت واکسن‌های دریافت‌شده",      groups[2], R.drawable.tools_art_vaccines, true),
    FenlaroTool("vaccineguide","راهنمای واکسن‌ها",     "اطلاعات آموزشی واکسن‌ها",       groups[2], R.drawable.tools_art_vaccineguide, accessKey = "VaccineList"),
    FenlaroTool("name",       "انتخاب اسم",      "جستجوی نام برای کوچولوت",   groups[2], R.drawable.tools_art_name,      accessKey = "ChooseName"),
    FenlaroTool("games",      "معرفی بازی",            "ایده‌هایی برای بازی با کودک", groups[2], R.drawable.tools_art_games, accessKey = "OfferGames"),
    FenlaroTool("toys",       "اسباب‌بازی‌ها",      "آشنایی با اسباب‌بازی‌ها",       groups[2], R.drawable.tools_art_toys,      accessKey = "ToysList"),
    FenlaroTool("eyes",       "رنگ چشم",               "یک ابزار سرگرم‌کننده",       groups[2], R.drawable.tools_art_eyes,     accessKey = "EyeColor"),
    FenlaroTool("shopping",   "سیسمونی",              "آماده‌شدن برای آمدن کودک",    groups[2], R.drawable.tools_art_shopping,  accessKey = "BabyBottles"),

    // تغذیه
    FenlaroTool("cooking",    "پختنی‌ها",            "دستورهای آشپزی",                 groups[3], R.drawable.tools_art_cooking,  accessKey = "Cooking"),
    FenlaroTool("foods",      "خوراکی‌های مجاز",        "راهنمای خوراکی‌ها",          groups[3], R.drawable.tools_art_foods, accessKey = "AllowedFoods"),
    FenlaroTool("diet",       "تغذیه و رژیم",        "برنامه تغذیه و رژیم",         groups[3], R.drawable.tools_art_diet,      enabled = false),

    // آرامش
    FenlaroTool("lullaby",    "لالایی",                 "صداهایی برای وقت خواب",         groups[4], R.drawable.tools_art_lullaby,    enabled = false),
    FenlaroTool("story",      "قصه‌گو",               "قصه‌های شنیدنی",             groups[4], R.drawable.tools_art_story,      accessKey = "SleepStories"),
    FenlaroTool("meditation", "مدیتیشن",               "زمانی برای آرامش",        groups[4], R.drawable.tools_art_meditation, enabled = false),

    // گزارش‌ها
    FenlaroTool("share",      "گزارش قابل اشتراک",       "انتخاب ثبت‌ها برای اشتراک با دیگران",      groups[5], R.drawable.tools_art_share,    true),
    FenlaroTool("medical",    "گزارش برای پزشک",              "خلاصه ثبت‌ها و پرسش‌های ویزیت",    groups[5], R.drawable.tools_art_medical,  true),

    // روزمره
    FenlaroTool("reminders",  "یادآورهای من",           "ویزیت، آزمایش، مکمل و واکسن",     groups[6], R.drawable.tools_art_reminders, true),
    FenlaroTool("notes",      "دفترچه یادداشت",         "سؤال‌ها، خاطره‌ها و یادداشت‌ها", groups[6], R.drawable.tools_art_notes, accessKey = "Notepad"),
    FenlaroTool("store",      "فروشگاه",         "خرید محصولات", groups[6], R.drawable.tools_art_store, enabled = false),
  )

  /**
   * Scans tools from the start and returns the first entry whose id equals the argument, as a
   * non-null FenlaroTool. For example, find("kick") walks past symptoms, mother, cycle, hospital
   * and calendar and returns the sixth entry. An unknown or misspelled id, such as "Kick" with
   * different case, matches nothing, and first then throws NoSuchElementException instead of
   * returning null. If a duplicate id were ever added, the earlier entry would always win and the
   * later one could never be found.
   */
  fun find(id: String) = tools.first { it.id == id }
}
