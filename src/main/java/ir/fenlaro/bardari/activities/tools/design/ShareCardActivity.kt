/*
 * Builds a shareable card in three steps, home, preview and export, kept in screen and redrawn
 * from scratch by render() after every change. The home step picks a date range and the card
 * content (pregnancy week and/or a short message), and navigate() checks both before leaving home.
 * On export, prepareImage() draws the same view that cardView() shows into a PNG in the cache,
 * then either passes it to the CreateDocument launcher or shares it through FileProvider. The
 * working flag blocks navigation, back presses and repeat image jobs while a PNG is being written.
 * Choices, range, open editor text and the cached file name are saved and restored through the
 * instance-state bundle.
 */
package ir.fenlaro.bardari.activities.tools.design

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.profile.ProfileFlowActivity
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import ir.fenlaro.bardari.providers.PrefManager
import ir.fenlaro.bardari.utils.NotificationDateParser
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareCardActivity : DesignActivity() {
    /**
     * Current step: "home", "preview" or "export"; any other value renders the export layout,
     * because render() falls to its else branch.
     */
    var screen = "home"
        private set
    /**
     * Start of the report range, by default 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms before
     * through.
     */
    private var from = ToolDates.day() - 7 * 24 * 60 * 60 * 1000L
    private var through = ToolDates.day()
    private var includeWeek = true
    private var includeMessage = true
    private var message = "هر روز یک قدم به دیدار"
    /**
     * Last PNG written by prepareImage(); set to null whenever a choice, date or message changes,
     * so a file made from older content is not reused.
     */
    private var imageFile: File? = null
    /**
     * True from the start of prepareImage() until its coroutine finishes; while set, navigation,
     * back presses, toggles and new image jobs are ignored.
     */
    private var working = false
    /**
     * Field of the message dialog currently open, kept so onSaveInstanceState can store its
     * unsaved text.
     */
    private var messageEditor: EditText? = null
    private var messageDialog: AlertDialog? = null

    /**
     * Copies the cached PNG to the document the user picked; registered as a field so the launcher
     * exists before the activity starts.
     */
    private val saveImage: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.CreateDocument("image/png")) { destination ->
            val image = imageFile
            // destination is null when the picker is cancelled; imageFile may have been cleared
            // since prepareImage() ran.
            if (destination == null || image == null || !active()) {
                return@registerForActivityResult
            }
            lifecycleScope.launch {
                try {
                    // The stream copy runs on the IO dispatcher; a null output stream is turned
                    // into an exception so it reaches the same error message.
                    withContext(Dispatchers.IO) {
                        (contentResolver.openOutputStream(destination) ?: throw IllegalStateException())
                            .use { output -> FileInputStream(image).use { input -> input.copyTo(output) } }
                    }
                    if (active()) {
                        Toast.makeText(this@ShareCardActivity, "تصویر کارت ذخیره شد.", Toast.LENGTH_LONG)
                            .show()
                    }
                } catch (exception: Exception) {
                    // Cancellation is rethrown so the lifecycle scope can stop the coroutine
                    // instead of showing the failure message.
                    if (exception is CancellationException) {
                        throw exception
                    }
                    error("ذخیرهٔ تصویر انجام نشد؛ دوباره تلاش کن.")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }
        // With no bundle every field keeps its default; with a bundle, each key is read back as
        // written by onSaveInstanceState.
        screen = savedInstanceState?.getString("screen") ?: "home"
        from = savedInstanceState?.getLong("from") ?: from
        through = savedInstanceState?.getLong("through") ?: through
        includeWeek = savedInstanceState?.getBoolean("week") ?: true
        includeMessage = savedInstanceState?.getBoolean("message_enabled") ?: true
        message = savedInstanceState?.getString("message") ?: message
        // The saved name is accepted only if it has no path part, carries this account's
        // share-card prefix and still exists as a file under cacheDir/profile_exports; otherwise
        // imageFile stays null.
        imageFile = savedInstanceState?.getString("file")?.takeIf { File(it).name == it }
            ?.takeIf { it.startsWith("share-card-${PrefManager(this).accountId}-") }
            ?.let { File(cacheDir, "profile_exports/$it") }
            ?.takeIf { it.isFile }
        // Back walks export → preview → home; on home the callback disables itself and
        // re-dispatches, so the default back handling runs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (working) return
                if (screen != "home") {
                    screen = if (screen == "export") "preview" else "home"
                    render()
                } else {
                    // Without disabling first, onBackPressed() would call this same callback
                    // again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        render()
        // Reopens the message dialog with the text that was being typed; this runs after render()
        // so the page exists beneath it.
        savedInstanceState?.getString("message_editor")?.let { editMessage(it) }
    }

    /**
     * Moves to another step after validation; going to "home" skips both checks.
     */
    fun navigate(next: String) {
        if (!active() || working) return
        // Leaving home needs from ≤ through and at least one content item: the week, or an enabled
        // non-blank message.
        if (next != "home" && (from > through || !includeWeek && (!includeMessage || message.isBlank()))) {
            error("بازهٔ معتبر و حداقل یک محتوای کارت را انتخاب کن.")
            return
        }
        // The week option needs a known week; if none, a dialog offers the profile screen and the
        // step stays unchanged.
        if (next != "home" && includeWeek && referenceWeek() == null) {
            AlertDialog.Builder(this)
                .setMessage("برای نمایش هفتهٔ بارداری، تاریخ شروع را در پروفایل تنظیم کن.")
                .setPositiveButton("تنظیم در پروفایل") { _, _ ->
                    ProfileFlowActivity.start(this, "pregnant")
                }
                .setNegativeButton("بستن", null)
                .show()
            return
        }
        screen = next
        render()
    }

    /**
     * Week on the through date: counted from the profile start date when it parses, else the
     * stored week if it is 1 to 40, else null.
     */
    private fun referenceWeek(): Int? {
        val prefs = PrefManager(this)
        // Example: a start date 20 days before through gives days = 20 and week 20 / 7 + 1 = 3;
        // day 279 gives week 40, and a negative or later day gives null.
        NotificationDateParser.parse(prefs.accountPregnancyStartDate)?.time?.let { start ->
            val days = (civilMillis(through) - civilMillis(start)) / 86_400_000L
            return if (days in 0..279) (days / 7 + 1).toInt() else null
        }
        return prefs.accountPregnancyWeek.takeIf { it in 1..40 }
    }

    // The local calendar day of the given instant, as midnight UTC.
    private fun civilMillis(epoch: Long): Long = Calendar.getInstance().run {
        // Both instants are reduced to their local calendar day as UTC midnight, so the
        // subtraction counts whole days even across a daylight-saving change.
        timeInMillis = epoch
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(
                this@run.get(Calendar.YEAR),
                this@run.get(Calendar.MONTH),
                this@run.get(Calendar.DAY_OF_MONTH),
            )
        }.timeInMillis
    }

    /**
     * Adds one checkbox card; changed stores the new value, after which the cached image is
     * dropped and the page re-rendered.
     */
    private fun choice(
        title: String,
        subtitle: String,
        selected: Boolean,
        enabled: Boolean = true,
        changed: (Boolean) -> Unit,
    ) {
        val box = page.card(70).apply {
            tag = "share-choice:$title"
            setPadding(
                page.u.dp(16),
                page.u.dp(12),
                page.u.dp(16),
                page.u.dp(12),
            )
        }
        // The box and its label both feed this one checkbox, so a change always goes through the
        // same listener.
        val check = CheckBox(this@ShareCardActivity, null, 0).apply {
            tag = "share-choice-check"
            isChecked = selected
            isEnabled = enabled
            contentDescription = title
            styleDesignCheck(this, page.u)
            // Insets the styled check mark horizontally inside the 48 × 48 touch target.
            buttonDrawable = InsetDrawable(
                buttonDrawable,
                page.u.dp(11),
                0,
                page.u.dp(11),
                0,
            )
            setPadding(0, 0, 0, 0)
            minWidth = page.u.dp(48)
            minHeight = page.u.dp(48)
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            gravity = Gravity.CENTER_VERTICAL
            // While working is set, the change is not passed to changed, so image content stays as
            // it was when prepareImage() started.
            setOnCheckedChangeListener { _, newValue ->
                if (working) return@setOnCheckedChangeListener
                changed(newValue)
                imageFile = null
                render()
            }
        }
        box.addView(
            page.u.row().apply {
                addView(
                    check,
                    page.u.lp(48, 48).apply { leftMargin = page.u.dp(4) },
                )
                addView(
                    page.u.column().apply {
                        tag = "share-choice-copy"
                        addView(page.text(title, 14))
                        addView(
                            page.text(subtitle, 10, page.u.muted),
                            page.u.lp(top = 12),
                        )
                    },
                    LinearLayout.LayoutParams(0, -2, 1f),
                )
                // Only the message choice, matched by its title text, gets the pen button that
                // opens editMessage().
                if (title == "پیام کوتاه من") {
                    addView(
                        page.u.icon(R.drawable.community_ic_pen, "ویرایش پیام کارت") { editMessage() }
                            .apply { background = null },
                        page.u.lp(32, 40),
                    )
                }
            },
        )
        // Disabled choices (name and personal image) have no click handler and a disabled
        // checkbox, so they stay unchecked.
        box.isEnabled = enabled
        box.isClickable = enabled
        if (enabled) {
            box.setOnClickListener { check.isChecked = !check.isChecked }
        }
        page.add(box, 12)
    }

    /**
     * initial defaults to the saved message; after recreation it is the unsaved draft from the
     * bundle.
     */
    private fun editMessage(initial: String = message) {
        val field = EditText(this).apply {
            setText(initial)
            hint = "پیام کوتاه من"
            minLines = 2
            gravity = Gravity.TOP or Gravity.RIGHT
            // The field holds at most 160 characters; on save the text is trimmed, so a message of
            // spaces becomes blank and fails navigate()'s content check.
            filters = arrayOf(InputFilter.LengthFilter(160))
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle("پیام کوتاه من")
            .setView(field)
            .setNegativeButton("انصراف", null)
            .setPositiveButton("ذخیره") { _, _ ->
                message = field.text.toString().trim()
                // The message changed, so the previous PNG no longer matches the card.
                imageFile = null
                render()
            }
            .create()
        // Kept so onSaveInstanceState can save the draft and onDestroy can dismiss the window.
        messageEditor = field
        messageDialog = dialog
        // References are cleared only if they still point to this dialog, so closing an older
        // dialog cannot clear a newer one's.
        dialog.setOnDismissListener {
            if (messageDialog === dialog) {
                messageEditor = null
                messageDialog = null
            }
        }
        dialog.show()
    }

    /**
     * Each call starts a fresh page through show() with the step's title and re-adds every view
     * from the current fields.
     */
    fun render() {
        if (!active()) {
            return
        }
        show(
            when (screen) {
                "preview" -> "پیش‌نمایش کارت اشتراک"
                "export" -> "دریافت کارت اشتراک"
                else -> "گزارش قابل اشتراک"
            },
        )
        when (screen) {
            "home" -> {
                page.add(
                    page.hero(
                        "یک خبر خوب برای عزیزانت",
                        "خودت انتخاب کن چه چیزهایی\nدر کارت اشتراک دیده شوند.",
                        R.drawable.tools_art_share,
                    ),
                )
                page.add(
                    page.card().apply {
                        addView(page.u.text("بازهٔ تاریخ گزارش", 14, true, page.u.purple))
                        addView(
                            page.u.row().apply {
                                // Index 0 is the start cell and index 1 the end cell; the picker
                                // callback uses the index to choose which field to set.
                                listOf("از تاریخ" to from, "تا تاریخ" to through).forEachIndexed { index, pair ->
                                    addView(
                                        page.u.column().apply {
                                            background = page.u.shape(page.u.lavender, 12, true)
                                            setPadding(page.u.dp(10), page.u.dp(10), page.u.dp(10), page.u.dp(10))
                                            addView(page.text(pair.first, 10, page.u.muted))
                                            addView(
                                                page.text(ToolDesignPage.dateLabel(pair.second), 12, page.u.purple),
                                                page.u.lp(top = 14),
                                            )
                                            isClickable = true
                                            isFocusable = true
                                            contentDescription = "${pair.first}: ${ToolDesignPage.dateLabel(pair.second)}"
                                            setOnClickListener {
                                                ToolDesignPage.chooseDate(this@ShareCardActivity, pair.second) { selected ->
                                                    if (index == 0) from = selected else through = selected
                                                    imageFile = null
                                                    render()
                                                }
                                            }
                                        },
                                        LinearLayout.LayoutParams(0, -2, 1f).apply {
                                            // Only the first cell gets a left margin, giving one
                                            // gap between the two cells.
                                            if (index == 0) {
                                                leftMargin = page.u.dp(8)
                                            }
                                        },
                                    )
                                }
                            },
                            page.u.lp(top = 18),
                        )
                    },
                    20,
                )
                page.heading("محتوای کارت", 24)
                // Read once here for the subtitle; navigate() and cardView() look it up again.
                val referenceWeek = referenceWeek()
                choice(
                    "هفتهٔ بارداری",
                    referenceWeek?.let { "هفتهٔ ${page.u.fa(it)}" } ?: "تاریخ شروع را در پروفایل تنظیم کن",
                    includeWeek,
                ) { includeWeek = it }
                choice(
                    "پیام کوتاه من",
                    message.ifBlank { "پیامت را از دکمهٔ ویرایش وارد کن" },
                    includeMessage,
                ) { includeMessage = it }
                // Shown as fixed, disabled and unchecked items, so the card never includes a name
                // or personal photo.
                choice("نام من", "در پیش‌نمایش فعلی نمایش داده نمی‌شود", false, false) {}
                choice("تصویر شخصی", "در پیش‌نمایش فعلی نمایش داده نمی‌شود", false, false) {}
                page.add(page.note("وزن، علائم و اطلاعات پروندهٔ سلامت در این کارت قرار نمی‌گیرند.", 60), 18)
                page.stretch()
                page.button("دیدن پیش‌نمایش کارت", true, 24) { navigate("preview") }
            }
            "preview" -> {
                page.add(cardView(), 8)
                page.add(page.note("این کارت شامل نام، عکس شخصی، وزن یا علائم تو نیست.", 64), 24)
                page.button("ادامه برای دریافت یا اشتراک", true, 26) { navigate("export") }
                page.button("ویرایش محتوای کارت", false, 18) { navigate("home") }
            }
            else -> {
                page.add(
                    page.hero(
                        "کارتت را همراه داشته باش",
                        "ابتدا پیش‌نمایش را بررسی کن؛\nبعد روش دریافت را انتخاب کن.",
                        R.drawable.tools_art_share,
                    ),
                )
                // The summary title shows the week only if it is both known and selected; tapping
                // the row goes back to preview.
                page.add(
                    page.row(
                        referenceWeek()?.takeIf { includeWeek }?.let { "کارت هفتهٔ ${page.u.fa(it)}" } ?: "کارت نمونه",
                        "تصویر PNG · بدون اطلاعات پزشکی\nبازه: ${ToolDesignPage.dateLabel(from)} تا ${ToolDesignPage.dateLabel(through)}",
                        132,
                        icon = R.drawable.checkup_ic_document,
                    ) { navigate("preview") },
                    20,
                )
                // A new PNG is always written first; the save picker opens only after imageFile is
                // set.
                page.button("ذخیرهٔ تصویر در دستگاه", true, 16) {
                    prepareImage { saveImage.launch("کارت-نمونه.png") }
                }
                page.button("اشتراک‌گذاری با انتخاب برنامه", false, 18) {
                    // The share intent is built only after prepareImage() has stored the new file.
                    prepareImage {
                        val image = imageFile ?: return@prepareImage
                        // getUriForFile needs the file to lie in a path set up for this authority,
                        // here the profile_exports cache folder.
                        val uri = FileProvider.getUriForFile(
                            this,
                            "$packageName.profile.files",
                            image,
                        )
                        val sendIntent = Intent(Intent.ACTION_SEND)
                            .setType("image/png")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The ClipData also carries the URI, so the read grant reaches the app
                        // picked in the chooser.
                        sendIntent.clipData = ClipData.newRawUri("کارت نمونه", uri)
                        startActivity(Intent.createChooser(sendIntent, "اشتراک‌گذاری کارت"))
                    }
                }
                page.add(page.note("پس از انتخاب اشتراک‌گذاری، برنامه و گیرنده را خودت تعیین می‌کنی.", 90), 32)
                page.stretch()
                page.button("بازبینی کارت", false, 40) { navigate("preview") }
            }
        }
    }

    /**
     * One builder for both the preview and the PNG, so the saved image matches what was previewed.
     */
    private fun cardView(): LinearLayout = page.card(486).apply {
        setPadding(page.u.dp(20), page.u.dp(28), page.u.dp(20), page.u.dp(28))
        addView(
            page.u.text("نمونه", 21, true, page.u.purple).apply { gravity = Gravity.CENTER },
        )
        addView(
            ImageView(this@ShareCardActivity).apply {
                setImageResource(R.drawable.tools_art_fetus)
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            page.u.lp(116, 116, 42).apply {
                gravity = Gravity.CENTER
            },
        )
        if (includeWeek) {
            addView(
                page.text("هفتهٔ", 14, page.u.muted).apply { gravity = Gravity.CENTER },
                page.u.lp(top = 18),
            )
            addView(
                page.u.text(page.u.fa(referenceWeek() ?: "—"), 48, true, page.u.purple).apply {
                    gravity = Gravity.CENTER
                },
                page.u.lp(top = 16),
            )
        }
        if (includeMessage) {
            addView(
                page.u.text(message, 17, true).apply {
                    gravity = Gravity.CENTER
                    setLineSpacing(page.u.dp(6).toFloat(), 1f)
                },
                page.u.lp(top = 36),
            )
        }
        addView(
            page.text(
                "بازهٔ گزارش: ${ToolDesignPage.dateLabel(from)} " +
                    "تا ${ToolDesignPage.dateLabel(through)}",
                10,
                page.u.muted,
            ).apply { gravity = Gravity.CENTER },
            page.u.lp(top = 30),
        )
        // The accessibility label lists the same items the card shows, joined with Persian commas.
        contentDescription = listOfNotNull(
            "نمونه",
            if (includeWeek) "هفتهٔ ${referenceWeek()}" else null,
            if (includeMessage) message else null,
        ).joinToString("، ")
    }

    /**
     * Lays out a fresh cardView() off screen at the given width with free height, then scales it
     * to a 1,440-wide bitmap.
     */
    fun makeCardBitmap(): Bitmap {
        val content = cardView()
        val width = page.u.dp(328)
        val spec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // Width is fixed exactly and height is left unspecified, so measuredHeight is the card's
        // natural height.
        content.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        content.layout(0, 0, width, content.measuredHeight)
        val target = 1_440
        // Example: a width of 984 gives scale 1440 / 984 ≈ 1.463, and a measured height of 1,500
        // gives a bitmap 2,195 tall.
        val scale = target / width.toFloat()
        val bitmap = Bitmap.createBitmap(
            target,
            (content.measuredHeight * target.toFloat() / width).toInt(),
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        // Fills the background first, so areas the card leaves transparent get the surface colour
        // in the PNG.
        canvas.drawColor(page.u.surface)
        canvas.scale(scale, scale)
        content.draw(canvas)
        return bitmap
    }

    /**
     * Writes the card PNG, stores it in imageFile and then calls done on the main thread; does
     * nothing if work is already running.
     */
    private fun prepareImage(done: () -> Unit) {
        if (working || !active()) return
        working = true
        // The bitmap is drawn on the calling thread before the coroutine starts; only compression
        // and file writing move to IO.
        val bitmap = makeCardBitmap()
        lifecycleScope.launch {
            var uri: File? = null
            try {
                uri = withContext(Dispatchers.IO) {
                    val directory = File(cacheDir, "profile_exports")
                    directory.mkdirs()
                    // The name uses the same share-card-<accountId>- prefix that onCreate checks,
                    // plus a random UUID, so each export gets its own file.
                    File(
                        directory,
                        "share-card-${PrefManager(this@ShareCardActivity).accountId}-${UUID.randomUUID()}.png",
                    ).also { file ->
                        file.outputStream().use { stream ->
                            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream))
                        }
                    }
                }
                // If the activity is no longer active, the new file is deleted and done is not
                // called.
                if (active()) {
                    imageFile = uri
                    done()
                } else {
                    uri.delete()
                }
            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                error("ساخت تصویر انجام نشد؛ دوباره تلاش کن.")
            } finally {
                // Runs on success, failure and cancellation, so the bitmap is released and working
                // is cleared in every case.
                bitmap.recycle()
                working = false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("screen", screen)
        outState.putLong("from", from)
        outState.putLong("through", through)
        outState.putBoolean("week", includeWeek)
        outState.putBoolean("message_enabled", includeMessage)
        outState.putString("message", message)
        // Only the file name is saved; onCreate rebuilds the path and checks the prefix and that
        // the file exists.
        outState.putString("file", imageFile?.name)
        // Stores the draft only while a message dialog is open; onCreate then reopens the editor
        // with it.
        messageEditor?.let { outState.putString("message_editor", it.text.toString()) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Closes an open message dialog so its window does not outlive the activity.
        messageDialog?.dismiss()
        super.onDestroy()
    }
}
