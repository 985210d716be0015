/*
 * Builds the family pages of the profile flow and picks the content from the current key: stage
 * choice and stage forms, the children list, each child's file, growth and vaccine records, the
 * account edit form and the avatar picker. Pages add inputs through field, date, choice and
 * selector. The save functions later read those inputs back through the fields, dates and
 * selections maps. Each save function validates its input, shows an error and returns early on the
 * first failure, then passes a JSONObject or ToolRecord to model.save or model.saveLocal. The
 * saveLocal callbacks check their rules again against the stored records and throw on a conflict.
 * Child pages read childId, and the record editors also read recordId.
 */
package ir.fenlaro.bardari.activities.profile

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.activities.tools.workspace.ToolRecord
import ir.fenlaro.bardari.activities.tools.workspace.ToolReports
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.utils.NotificationDateParser
import ir.fenlaro.bardari.views.profile.ProfileAvatarView
import org.json.JSONObject
import java.io.File

/**
 * Each key builds a different page, and an unknown key builds nothing.
 */
fun ProfileFlowActivity.familyPage() {
    when (key) {
        "pre" -> stageForm()
        "pregnant" -> stageForm()
        "parent" -> local {
            stageForm()
        }
        "children" -> {
            hint("هر کودک، پرونده مخصوص خودش را دارد.")
            local {
                // Child records store the birth date as their date, so the oldest child is listed
                // first.
                val children = records.filter { it.kind == "child" }.sortedBy { it.date }
                if (children.isEmpty()) {
                    page.add(p.empty("هنوز پرونده کودکی ثبت نشده", "نام و تاریخ تولد کودک را اضافه کن.", "baby"))
                }
                children.forEach { child ->
                    row(child.title, childDescription(child), "baby") { navigate("child", child.id) }
                }
                button("افزودن کودک") { navigate("addchild", "") }
            }
        }

        "edit" -> {
            hint("اطلاعاتت را به‌روز نگه دار تا نوآوا بهتر همراهت باشد.")
            // The cached profile can be null. In that case the name fields fall back to the stored
            // account names and the numeric fields start empty.
            val profile = model.cache.profile()
            field("name", "نام و نام خانوادگی", profile?.full_name ?: pref.accountFullName ?: "")
            field("display", "نام نمایشی (لقب)", profile?.display_name ?: pref.accountDisplayName ?: "")
            field("age", "سن", profile?.age?.toString() ?: "", true)
            // For example, a stored height of 170.0 shows as "170", while 170.5 stays "170.5".
            field("height", "قد (سانتی‌متر)", profile?.height?.let { cleanNumber(it) } ?: "", true)
            field("weight", "وزن (کیلوگرم)", profile?.weight?.let { cleanNumber(it) } ?: "", true)
            val genders = listOf("0" to "خانم", "1" to "آقا", "-1" to "مشخص نشده")
            // A missing gender is shown as "-1", the unspecified option.
            selector("gender", "جنسیت", genders, (profile?.gender ?: -1).toString())
            val saveButton = p.button("ذخیره تغییرات") { saveAccount() }
            // Without a cached profile, saving stays disabled until the GET_PROFILE callback below
            // loads the server values and enables the button.
            if (profile == null) {
                saveButton.tag = "profile_load_required"
                saveButton.isEnabled = false
            }
            page.add(saveButton, 20)
            // These are the field texts right after the page is built. The callback compares
            // against them to tell whether the user typed something before the response arrived.
            val initial = fields.mapValues { it.value.text.toString() }
            val initialGender = selections["gender"]
            // Fill in server values only where the user has not changed the field meanwhile.
            read(ApiController.GET_PROFILE) { response ->
                val loaded = response.data?.profile
                if (loaded != null) {
                    val loadedValues = mapOf(
                        "name" to loaded.full_name.orEmpty(),
                        "display" to loaded.display_name.orEmpty(),
                        "age" to loaded.age?.toString().orEmpty(),
                        "height" to loaded.height?.let { cleanNumber(it) }.orEmpty(),
                        "weight" to loaded.weight?.let { cleanNumber(it) }.orEmpty()
                    )
                    for ((fieldKey, fieldValue) in loadedValues) {
                        // A server value replaces only a field that is still untouched. If the
                        // user has already changed the age from "" to "30", the text no longer
                        // equals the snapshot, so the server age is ignored.
                        if (!modified.contains(fieldKey) && fields[fieldKey]?.text?.toString() == initial[fieldKey]) {
                            fields[fieldKey]?.setText(fieldValue)
                            // The key is cleared from modified after the programmatic setText, so
                            // the fill does not count as a user edit.
                            modified.remove(fieldKey)
                        }
                    }
                    saveButton.tag = null
                    // The button is enabled only when the model is not busy.
                    saveButton.isEnabled = !model.busy()
                    if (!modified.contains("gender") && selections["gender"] == initialGender) {
                        acceptSelection("gender", (loaded.gender ?: -1).toString())
                        // The visible selector text is found by its "selector_gender" tag and set
                        // with the same labels as the genders list. Any value other than 0 or 1
                        // shows the unspecified label.
                        page.findViewWithTag<TextView>("selector_gender")?.text = when (loaded.gender) {
                            0 -> "خانم"
                            1 -> "آقا"
                            else -> "مشخص نشده"
                        }
                    }
                }
            }
        }
        "stage" -> {
            hint("الان در کدام مرحله هستی؟ محتوای خانه بر اساس انتخابت تنظیم می‌شود.")
            row("قبل از بارداری", "چرخه قاعدگی و آمادگی برای بارداری", "heart") { navigate("pre") }
            row("باردار هستم", "اطلاعات بارداری و موعد تقریبی زایمان", "baby") { navigate("pregnant") }
            row("مادر یا پدر هستم", "اطلاعات کودک و تاریخ تولد", "family") { navigate("parent") }
        }
        "child" -> local {
            // currentChild already adds the not-found message and a button back to the list, so
            // this page only has to stop.
            val child = currentChild() ?: return@local
            page.titleView.text = "پرونده " + child.title
            // Index 0 places the child summary above the navigation rows.
            page.add(p.hero(child.title, childDescription(child), "baby"), 0)
            row("رشد کودک", "قد، وزن و دور سر", "chart") { navigate("growth") }
            row("دفتر واکسن", "سوابق و یادآوری نوبت‌ها", "shield") { navigate("vaccines") }
            row("ویرایش اطلاعات کودک", "نام، جنسیت و تاریخ تولد", "edit") { navigate("editchild") }
        }

        "addchild", "editchild" -> local {
            // On editchild a missing child ends the page. On addchild existing is null, so the
            // form starts empty.
            val existing = if (key == "editchild") (currentChild() ?: return@local) else null
            field("child_name", "نام کودک", existing?.title.orEmpty())
            // The UNKNOWN option is offered only when the stored gender is UNKNOWN or absent,
            // because optString defaults to "UNKNOWN". A new child gets only FEMALE and MALE, with
            // FEMALE selected.
            val genderOptions = childGenderChoices(existing?.values?.optString("gender", "UNKNOWN"))
            choice("child_gender", "", genderOptions, existing?.values?.optString("gender", "UNKNOWN") ?: "FEMALE")
            date("birth", "تاریخ تولد", existing?.date ?: 0L)
            button(if (existing == null) "ذخیره پرونده کودک" else "ذخیره تغییرات") { saveChild(existing) }
            if (existing != null) button("حذف پرونده کودک", false, true) {
                // The child is deleted only after the user confirms in the dialog.
                AlertDialog.Builder(this).setTitle("حذف پرونده ${existing.title}؟").setMessage("این پرونده و ثبت‌های رشد و واکسن آن روی این دستگاه حذف می‌شوند.").setPositiveButton("حذف") { _, _ ->
                    model.saveLocal("child_delete") { it.deleteChild(existing.id) }
                }.setNegativeButton("انصراف", null).show()
            }
            hint("پرونده‌های کودک روی همین دستگاه و برای حساب شما نگهداری می‌شوند.")
        }

        "vaccines", "growth" -> local {
            val child = currentChild() ?: return@local
            hint("پرونده ${child.title}")
            // Records of the page's own kind ("growth" or "vaccines") that belong to this child,
            // newest first.
            val items = records.filter { it.kind == key && it.values.optString("child") == childId }.sortedByDescending { it.date }
            if (items.isEmpty()) {
                page.add(
                    p.empty(
                        if (key == "growth") "هنوز اندازه‌ای ثبت نشده" else "سوابق واکسن را همراه داشته باش",
                        if (key == "growth") "قد، وزن و دور سر را ثبت کن تا روند رشد را کنار هم ببینی." else "نوبت ثبت‌شده‌ای وجود ندارد. برنامه واکسیناسیون را با مرکز بهداشت پیگیری کن.",
                        if (key == "growth") "chart" else "shield"
                    )
                )
            }
            // The chart is built only when at least one growth record exists.
            if (key == "growth" && items.isNotEmpty()) growthChart(items)
            items.forEach { item ->
                page.add(p.empty(u.fa(ToolDates.solar(item.date)), ToolReports.summary(item, records), if (key == "growth") "chart" else "shield"))
                // The record id lets growthadd or vaccineadd open the form filled with this entry.
                button("ویرایش ثبت", false) { navigate(if (key == "growth") "growthadd" else "vaccineadd", record = item.id) }
                // Deletion happens only after confirmation and goes through saveLocal under the
                // page key.
                button("حذف ثبت", false, true) { AlertDialog.Builder(this).setTitle("حذف این ثبت؟").setPositiveButton("حذف") { _, _ -> model.saveLocal(key) { it.delete(item.id) } }.setNegativeButton("انصراف", null).show() }
            }
            button(if (key == "growth") "ثبت اندازه‌های کودک" else "ثبت سابقه واکسن") { navigate(if (key == "growth") "growthadd" else "vaccineadd") }
        }

        "growthadd", "vaccineadd" -> local {
            val child = currentChild() ?: return@local
            // Maps the add page key to the record kind it edits.
            val item = if (key == "growthadd") "growth" else "vaccines"
            // The record must match the id, the kind and this child, so an id belonging to another
            // child or kind is never loaded here.
            val existing = records.firstOrNull { it.id == recordId && it.kind == item && it.values.optString("child") == childId }
            // If a record id was given but no longer matches, the page stops instead of silently
            // creating a new entry.
            if (recordId.isNotBlank() && existing == null) { hint("این ثبت دیگر وجود ندارد."); return@local }
            if (item == "vaccines") field("name", "نام واکسن", existing?.title.orEmpty())
            // A new entry starts at ToolDates.day(), and an existing one keeps its stored date.
            date("date", if (item == "growth") "تاریخ اندازه‌گیری" else "تاریخ تزریق", existing?.date ?: ToolDates.day())
            if (item == "growth") {
                field("weight", "وزن (کیلوگرم)", existing?.values?.optString("weight").orEmpty(), true)
                field("height", "قد (سانتی‌متر)", existing?.values?.optString("height").orEmpty(), true)
                field("head", "دور سر (سانتی‌متر)", existing?.values?.optString("head").orEmpty(), true)
            } else field("note", "مرکز تزریق (اختیاری)", existing?.values?.optString("note").orEmpty())
            button(if (item == "growth") "ذخیره اندازه‌ها" else "ذخیره سابقه") { saveMeasurement(child, existing, item) }
        }

        "avatar", "avatarselected" -> {
            val preview = ProfileAvatarView(this)
            // A chosen file is used only on the avatarselected page and only if that path still
            // exists.
            val avatarFile = if (key == "avatarselected") model.selectedAvatar?.let(::File)?.takeIf { it.exists() } else null
            // The preview source is picked in order: the chosen file, then the default drawable
            // when no account avatar is stored, then the stored avatar URL with that drawable as a
            // placeholder.
            if (avatarFile != null) Picasso.get().load(avatarFile).into(preview) else if (pref.accountAvatar.isNullOrBlank()) preview.setImageResource(R.drawable.home_ic_user) else Picasso.get().load(pref.accountAvatar).placeholder(R.drawable.home_ic_user).into(preview)
            // Gravity value 1 is CENTER_HORIZONTAL, which centers the preview across the page.
            page.body.addView(preview, u.lp(144, 144, 12).apply { gravity = 1 })
            hint(if (key == "avatarselected") "تصویر در کادر دایره‌ای پروفایل نمایش داده می‌شود." else "تصویری انتخاب کن که دوست داری در پروفایلت دیده شود.")
            // If avatarselected opens but the file is missing, the page falls back to the initial
            // gallery and back buttons.
            if (key == "avatarselected" && avatarFile != null) {
                button("استفاده از این تصویر") { model.uploadAvatar() }
                button("انتخاب تصویر دیگر", false) { chooseAvatar() }
            } else {
                button("انتخاب تصویر از گالری") { chooseAvatar() }
                button("بازگشت به پروفایل", false) { finish() }
            }
        }

        else -> Unit
    }
}

/**
 * Drops only a trailing ".0", so 65.0 becomes "65" and 65.25 is unchanged.
 */
fun cleanNumber(value: Double): String = value.toString().removeSuffix(".0")

/**
 * Finds the record for childId. When none matches, it also adds the not-found message and a button
 * to the children list as a side effect, and callers just return on null.
 */
fun ProfileFlowActivity.currentChild(): ToolRecord? =
    records.firstOrNull { it.kind == "child" && it.id == childId }.also {
        if (it == null) {
            page.add(p.empty("پرونده کودک پیدا نشد", "از فهرست کودکان، پرونده را دوباره انتخاب کن.", "baby"))
            button("پرونده کودکان من", false) { navigate("children", "") }
        }
    }

/**
 * Joins the gender label with the formatted birth date. Any gender other than FEMALE or MALE shows
 * as not recorded.
 */
fun childDescription(child: ToolRecord): String =
    (when (child.values.optString("gender")) {
        "FEMALE" -> "دختر"
        "MALE" -> "پسر"
        else -> "جنسیت ثبت نشده"
    }) + " · متولد " + ToolDates.fa(ToolDates.solar(child.date))

/**
 * A name is required. Age, height and weight are optional, and each one that is filled must parse,
 * be non-negative and stay within its maximum.
 */
private fun ProfileFlowActivity.saveAccount() {
    if (value("name").isBlank()) { fields["name"]?.error = "نام و نام خانوادگی را وارد کن"; return }
    val data = JSONObject().put("full_name", value("name")).put("display_name", value("display"))
    // Sends "-1" when no gender was ever selected.
    data.put("gender", selections["gender"] ?: "-1")
    listOf("age" to 150.0, "height" to 300.0, "weight" to 1000.0).forEach { (key, maxValue) ->
        val raw = value(key)
        val number = ToolDates.number(raw)
        // The && binds tighter than ||, so the whole-number rule applies only to age. An age of
        // "30.5" or a weight of "1200" marks that field and stops the save.
        if (raw.isNotEmpty() && (number == null || number < 0 || number > maxValue || key == "age" && number % 1 != 0.0)) { fields[key]?.error = "عدد معتبر وارد کن"; return }
        // An empty field skips validation and sends either its parsed number or JSON null.
        data.put(key, number ?: JSONObject.NULL)
    }
    model.save("profile", ApiController.UPDATE_PROFILE, data)
}

/**
 * Builds the shared display name and birth experience inputs plus the inputs for the current
 * stage. The button then builds a server payload and a local snapshot of every input.
 */
private fun ProfileFlowActivity.stageForm() {
    val current = model.cache.stage()
    field("display", "نام نمایشی", pref.accountDisplayName.orEmpty())
    page.heading("تجربه زایمان")
    val experience = listOf("NONE" to "نداشتم", "NATURAL" to "طبیعی", "CESAREAN" to "سزارین")
    // Defaults to "NONE" when the cached stage has no birth_experience.
    choice("birth_experience", "", experience, current.optString("birth_experience", "NONE"))
    when (key) {
        "pre" -> {
            page.heading("چرخه قاعدگی")
            date("lmp", "اولین روز آخرین پریود", current.optLong("lmp"))
            field("cycle", "طول معمول چرخه", current.optString("cycle", "28"), true)
            field("period", "مدت زمان خونریزی", current.optString("period", "5"), true)
        }
        "pregnant" -> {
            field("baby_name", "نام جنین (اختیاری)", current.optString("baby_name"))
            // The due date prefers the account's stored pregnancy end date and falls back to the
            // cached stage due.
            date("due", "تاریخ تقریبی زایمان", NotificationDateParser.parse(pref.accountPregnancyEndDate)?.time ?: current.optLong("due"))
            selector("baby_gender", "جنسیت جنین (اختیاری)", listOf("UNKNOWN" to "هنوز مشخص نیست", "FEMALE" to "دختر", "MALE" to "پسر"), current.optString("baby_gender", "UNKNOWN"))
        }
        "parent" -> {
            field("child_name", "نام کودک", current.optString("child_name"))
            // The default is FEMALE, so UNKNOWN appears only if the cached stage already holds
            // UNKNOWN.
            val childGenderOptions = childGenderChoices(current.optString("child_gender", "FEMALE"))
            choice("child_gender", "", childGenderOptions, current.optString("child_gender", "FEMALE"))
            date("birth", "تاریخ تولد کودک", current.optLong("birth"))
        }
    }
    button(if (key == "pre") "ثبت و ادامه همراهی" else if (key == "pregnant") "ثبت اطلاعات بارداری" else "ثبت اطلاعات کودک") {
        val data = JSONObject().put("displayName", value("display"))
        val status = if (key == "pre") "PRE_PREGNANCY" else if (key == "pregnant") "PREGNANT" else "PARENT"
        data.put("status", status)
        val experienceChoice = selections["birth_experience"] ?: "NONE"
        // The payload always carries the boolean, but adds childbirthType only when a real type
        // was chosen.
        data.put("hasChildbirthExperience", experienceChoice != "NONE")
        if (experienceChoice != "NONE") data.put("childbirthType", experienceChoice)
        val local = JSONObject()
        // Every field, date and selection is copied into local under its input key. Later puts
        // overwrite earlier ones with the same key.
        fields.forEach { local.put(it.key, value(it.key)) }
        dates.forEach { local.put(it.key, it.value) }
        selections.forEach { local.put(it.key, it.value) }
        val localChild: ToolRecord? = when (key) {
            "pre" -> {
                val lmp = dates["lmp"] ?: 0L
                val cycle = ToolDates.number(value("cycle"))
                val period = ToolDates.number(value("period"))
                // The last period date must be set and not after ToolDates.day(). Cycle and period
                // must parse and lie in 1 to 100 inclusive.
                if (lmp == 0L || lmp > ToolDates.day() || cycle == null || period == null || cycle !in 1.0..100.0 || period !in 1.0..100.0) {
                    error("تاریخ و تعداد روزهای چرخه و خونریزی را بررسی کن."); return@button
                }
                // Both values must also be whole, and the period cannot exceed the cycle. A cycle
                // of 28 with a period of 5 passes, while a period of 30 fails.
                if (cycle % 1 != 0.0 || period % 1 != 0.0 || period > cycle) {
                    error("تاریخ و تعداد روزهای چرخه و خونریزی را بررسی کن."); return@button
                }
                // The trailing null makes localChild null for this stage.
                data.put("periodInfo", JSONObject().put("lmp", ToolDates.solar(lmp)).put("cycleLength", cycle.toInt()).put("periodLength", period.toInt())); null
            }
            "pregnant" -> {
                val due = dates["due"] ?: 0L
                // 280 days after today
                val maxDue = ToolDates.day() + 24192000000L
                // The due date must fall between ToolDates.day() and 280 days after it, both ends
                // inclusive.
                if (due < ToolDates.day() || due > maxDue) {
                    error("تاریخ تقریبی زایمان را از امروز تا ۲۸۰ روز آینده انتخاب کن."); return@button
                }
                data.put("pregnancyInfo", JSONObject().put("babyName", value("baby_name")).put("babyGender", selections["baby_gender"]).put("expectedDeliveryDate", ToolDates.solar(due))); null
            }
            "parent" -> {
                val birth = dates["birth"] ?: 0L
                if (value("child_name").isBlank() || birth == 0L || birth > ToolDates.day()) {
                    error("نام کودک و تاریخ تولد معتبر وارد کن."); return@button
                }
                val existingChildId = current.optString("child_id")
                // The child is matched first by remote_id against the server's child_id when that
                // is not blank. Otherwise it is matched by the cached parent_child_id, provided
                // its remote_id is blank or equal. Resending the form then reuses the same child
                // instead of adding another.
                val existing = records.firstOrNull { it.kind == "child" && existingChildId.isNotBlank() && it.values.optString("remote_id") == existingChildId } ?: records.firstOrNull { it.kind == "child" && it.id == model.cache.get("parent_child_id") && (it.values.optString("remote_id").isBlank() || it.values.optString("remote_id") == existingChildId) }
                // When no child matches, a new id comes from entryId.
                val id = existing?.id ?: entryId()
                // Rejects a birth date later than any growth or vaccine record for this child. If
                // a record is dated before the new birth date, the save stops.
                val dependency = records.filter { it.values.optString("child") == id }.any { it.date < birth }
                if (dependency) { error("تاریخ تولد باید پیش از ثبت‌های رشد و واکسن کودک باشد."); return@button }
                // childId is sent only when the server child id parses as an integer.
                data.put("parentInfo", JSONObject().put("childName", value("child_name")).put("childGender", selections["child_gender"]).put("childBirthDate", ToolDates.solar(birth)).also { info -> existingChildId.toIntOrNull()?.let { info.put("childId", it) } })
                // Keeps the existing child's stored values and overwrites only gender.
                ToolRecord(id, "child", birth, value("child_name"), JSONObject(existing?.values?.toString() ?: "{}").put("gender", selections["child_gender"]))
            }
            else -> null
        }
        // The stage endpoint is built from BASE_URL. The payload, the input snapshot and the
        // optional child record go to model.save together.
        model.save("stage", ApiController.BASE_URL + "profile/stage", data, local, localChild)
    }
}

/**
 * Checks name, birth date and dependent records before writing, then checks the records again
 * inside saveLocal against the stored list.
 */
private fun ProfileFlowActivity.saveChild(existing: ToolRecord?) {
    val birth = dates["birth"] ?: 0L
    if (value("child_name").isBlank()) { fields["child_name"]?.error = "نام کودک را وارد کن"; return }
    if (birth == 0L || birth > ToolDates.day()) { error("تاریخ تولد باید پیش از امروز و ثبت‌های کودک باشد."); return }
    // For a new child existing?.id is null, and no optString result equals null, so this check
    // always passes for a new child.
    if (records.any { it.values.optString("child") == existing?.id && it.date < birth }) { error("تاریخ تولد باید پیش از امروز و ثبت‌های کودک باشد."); return }
    val saved = ToolRecord(existing?.id ?: entryId(), "child", birth, value("child_name"), JSONObject(existing?.values?.toString() ?: "{}").put("gender", selections["child_gender"]))
    model.saveLocal(if (existing == null) "child" else "child_edit") {
        // Repeats the record-date rule on the stored list at write time and throws instead of
        // writing on a conflict.
        if (it.list().any { record -> record.values.optString("child") == saved.id && record.date < saved.date }) throw IllegalStateException("Check failed.")
        val current = it.list("child").firstOrNull { item -> item.id == saved.id }
        // Starts from the stored copy's values, so keys such as remote_id survive, and replaces
        // only gender.
        val values = JSONObject(current?.values?.toString() ?: "{}").put("gender", saved.values.optString("gender"))
        // Updates a child that is already stored and saves a new one otherwise.
        if (current != null) it.update(saved.copy(values = values)) else it.save(saved)
    }
}

/**
 * Validates the entry date against the child's birth and ToolDates.day(), builds the values for
 * the growth or vaccine kind, and writes through saveLocal.
 */
private fun ProfileFlowActivity.saveMeasurement(child: ToolRecord, existing: ToolRecord?, kind: String) {
    val date = dates["date"] ?: 0L
    // The date must not precede ToolDates.day(child.date) and must not pass ToolDates.day().
    if (date < ToolDates.day(child.date) || date > ToolDates.day()) { error("تاریخ ثبت باید بین تولد کودک و امروز باشد."); return }
    // Starts from the existing entry's values, so keys this form does not edit are kept.
    val values = JSONObject(existing?.values?.toString() ?: "{}")
    values.put("child", child.id)
    if (kind == "growth") {
        // Each measure is removed before it is read again, so clearing a field drops its old
        // value. A blank field is skipped, and a filled one must be above 0 and within 500, 300 or
        // 150.
        listOf("weight" to 500.0, "height" to 300.0, "head" to 150.0).forEach { (key, maxValue) ->
            values.remove(key)
            val raw = value(key)
            if (raw.isBlank()) return@forEach
            val number = ToolDates.number(raw)
            if (number == null || number <= 0 || number > maxValue) { fields[key]?.error = "عدد معتبر وارد کن"; return }
            values.put(key, number)
        }
        // At least one of the three measures must remain after the loop.
        if (listOf("weight", "height", "head").none(values::has)) { error("حداقل یکی از اندازه‌ها را وارد کن."); return }
    } else {
        if (value("name").isBlank()) { fields["name"]?.error = "نام واکسن را وارد کن"; return }
        values.put("name", value("name")).put("note", value("note"))
    }
    // Growth entries get a fixed title, while vaccine entries use the vaccine name.
    val saved = ToolRecord(existing?.id ?: entryId(), kind, date, if (kind == "growth") "رشد کودک" else value("name"), values)
    model.saveLocal(kind) {
        // Reads the child again inside saveLocal and throws if it was deleted or its birth date
        // moved past this entry's date.
        val lockedChild = it.list("child").firstOrNull { item -> item.id == child.id } ?: throw IllegalStateException("Check failed.")
        if (date < lockedChild.date) throw IllegalStateException("Check failed.")
        // Updates the entry when its id is already stored for this kind and saves it as new
        // otherwise.
        if (it.list(kind).any { item -> item.id == saved.id }) it.update(saved) else it.save(saved)
    }
}

/**
 * Adds the metric choice and a line chart. The chart redraws from a pre-draw listener whenever the
 * selected metric differs from the last one drawn.
 */
private fun ProfileFlowActivity.growthChart(items: List<ToolRecord>) {
    choice("metric", "", listOf("weight" to "وزن", "height" to "قد", "head" to "دور سر"), "weight")
    val chart = LineChart(this)
    page.add(chart, 12)
    chart.layoutParams.height = u.dp(210)
    var last = ""
    // last starts empty, so the first pre-draw redraws once even with no change. Returning true
    // lets every frame continue.
    chart.viewTreeObserver.addOnPreDrawListener(object : android.view.ViewTreeObserver.OnPreDrawListener { override fun onPreDraw(): Boolean { if (last != selections["metric"]) { last = selections["metric"].orEmpty(); drawGrowthChart(items, chart) }; return true } })
    drawGrowthChart(items, chart)
}

private fun ProfileFlowActivity.drawGrowthChart(items: List<ToolRecord>, chart: LineChart) {
    val metric = selections["metric"] ?: "weight"
    // Keeps only records whose metric is a finite number and sorts them oldest first, so each
    // index lines up with the formatter below.
    val values = items.filter { it.values.optDouble(metric, Double.NaN).isFinite() }.sortedBy { it.date }
    chart.description.isEnabled = false
    chart.legend.isEnabled = false
    chart.xAxis.textColor = u.muted
    chart.axisLeft.textColor = u.muted
    chart.xAxis.gridColor = u.border
    chart.axisLeft.gridColor = u.border
    chart.axisRight.isEnabled = false
    chart.setNoDataText("برای این اندازه، ثبتی وجود ندارد.")
    val data = values.takeIf { it.isNotEmpty() }?.let { list ->
        val entries = list.mapIndexed { index, item -> Entry(index.toFloat(), item.values.getDouble(metric).toFloat()) }
        val set = LineDataSet(entries, "")
        set.color = u.purple
        set.setCircleColor(u.purple)
        set.lineWidth = 2f
        set.valueTextColor = u.ink
        LineData(set)
    }
    // When no record has the metric, data is null and the chart shows its no-data text.
    chart.data = data
    chart.xAxis.granularity = 1f
    chart.xAxis.valueFormatter = object : ValueFormatter() {
        // Maps an axis index back to its record and shows its solar date without the first five
        // characters. Indexes outside the list show nothing.
        override fun getFormattedValue(value: Float): String = values.getOrNull(value.toInt())?.let { u.fa(ToolDates.solar(it.date).substring(5)) }.orEmpty()
    }
    chart.invalidate()
}

/**
 * Hands the picked image URI to the model.
 */
fun ProfileFlowActivity.prepareAvatar(uri: Uri) {
    model.prepareAvatar(uri)
}

/**
 * Always offers FEMALE and MALE, and adds UNKNOWN only when the current value is UNKNOWN.
 */
private fun childGenderChoices(current: String?): List<Pair<String, String>> {
    return listOf("FEMALE" to "دختر", "MALE" to "پسر") +
            if (current == "UNKNOWN") listOf("UNKNOWN" to "مشخص نشده") else emptyList()
}
