/*
 * Builds the pregnancy home screen entirely in code as a right-to-left vertical stack: a toolbar,
 * loading bar, error row, hero card, status card, quick tools, two banner carousels, a week strip
 * and titled content sections. The host sets the callback properties, then calls render with
 * profile and feed data. render refills the hero and every section body, then applyHomeSettings
 * applies the remote feed config to titles, visibility, clickability and section order.
 * showLoading, showError, scrollToCare and release act on the same views between renders. Render
 * state (selectedWeek, renderedWeek, symptomExpanded, expandedCare) persists across calls, so
 * re-rendering the same week keeps sections the user expanded.
 */
package ir.fenlaro.bardari.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.FeedBanner
import ir.fenlaro.bardari.models.HomeBannerTargets
import ir.fenlaro.bardari.models.HomeQuickTool
import ir.fenlaro.bardari.models.MainFeedAction
import ir.fenlaro.bardari.models.MonthCareItem
import ir.fenlaro.bardari.models.PregnancySymptom
import ir.fenlaro.bardari.models.SectionConfig
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.tools.ToolsCatalog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The pregnancy-guide home surface.
 */
class HomeDashboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Receives a route key such as "profile", "notifications", "tools", "configure" or a quick
     * tool's target. Defaults to a no-op, so the view works before the host assigns it.
     */
    var onNavigate: (String) -> Unit = {}
    /**
     * Fired by the week strip, and by the guide button with the profile's current week.
     */
    var onWeekSelected: (Int) -> Unit = {}
    /**
     * Receives the video URL and the caption shown on the poster that was tapped.
     */
    var onPlay: (String, String) -> Unit = { _, _ -> }
    /**
     * Called only from action rows that are enabled, with the row's content and its type key such
     * as "care".
     */
    var onAction: (MainFeedAction.ActinData, String) -> Unit = { _, _ -> }
    /**
     * Both carousels forward their banner taps here.
     */
    var onBanner: (FeedBanner) -> Unit = {}
    /**
     * Shared by the retry button in the error row and the one in the empty-week card.
     */
    var onRetry: () -> Unit = {}

    /**
     * These are getters, so each access resolves the colour again from the current context's
     * resources.
     */
    private val purple get() = color(R.color.home_primary)
    private val accent get() = color(R.color.home_accent)
    private val ink get() = color(R.color.home_ink)
    private val muted get() = color(R.color.home_muted)
    private val surface get() = color(R.color.home_surface)
    /**
     * Fonts are loaded once at construction. getFont returns a nullable Typeface, and a null
     * typeface leaves TextView on its default font.
     */
    private val regular = ResourcesCompat.getFont(context, R.font.yekanbakh_regular)
    private val bold = ResourcesCompat.getFont(context, R.font.yekanbakh_bold)
    private val numeral = ResourcesCompat.getFont(context, R.font.yekanbakhfanum_bold)

    /**
     * Hero text views are fields so render can rewrite them in place. The placeholders remain
     * visible until the first render.
     */
    private val greeting = text("سلام، مامان عزیز", 16, true, color(R.color.home_hero_text))
    private val heroWeek = text("—", 66, true, purple).apply { typeface = numeral }
    private val trimester = text("اطلاعات بارداری", 10, true, purple)
    private val passed = text("— هفته گذشته", 9, false, color(R.color.home_hero_muted))
    private val remaining = text("— هفته تا موعد تقریبی", 9, false, color(R.color.home_hero_muted))
    private val dueDate = text("تعیین نشده", 18, true, purple).apply { typeface = numeral }
    private val daysLeft = text("—", 18, true, purple).apply { typeface = numeral }
    /**
     * Render sets this view's width after layout to show how far the pregnancy has progressed.
     */
    private val progressFill = View(context)
    private val guide = button("راهنمای هفته من")
    private val heroDetails = column()
    private val weekCaption = text("هفته", 12, true, purple)
    private val weekScroll = HomeWeekStrip(context)
    private val weekContainer = FrameLayout(context)
    /**
     * A thin bar over the bottom of the week strip. showLoading shows it only while a specific
     * week is being fetched.
     */
    private val weekBusy = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    /**
     * Body columns persist across renders. Each render clears and refills them, while the wrapping
     * section cards are created once.
     */
    private val messageBody = column()
    private val growthBody = column()
    private val consultantBody = column()
    private val actionsBody = column()
    private val symptomBody = column()
    private val monthlyBody = column()
    private val dailyTipBody = column()
    private val nutritionBody = column()
    private val careBody = column()
    private val statusBody = column()
    private val statusCard = column()
    private val errorRow = column()
    private val errorMessage = text("", 12, false, muted)
    /**
     * A card shown in place of content when a managed feed has nothing for the selected week.
     */
    private val emptyWeek = column()
    private val emptyWeekText = text("", 12, false, muted)
    /**
     * Top loading bar. It starts visible because init never hides it, so it stays shown until
     * showLoading(false).
     */
    private val busy = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    private val quickToolsSection = column()
    /**
     * Assigned in init from section(), so they are set before any public method can run.
     */
    private lateinit var messageSection: LinearLayout
    private lateinit var growthSection: LinearLayout
    private lateinit var consultantSection: LinearLayout
    private lateinit var actionsSection: LinearLayout
    private lateinit var symptomSection: LinearLayout
    private lateinit var monthlySection: LinearLayout
    private lateinit var dailyTipSection: LinearLayout
    private lateinit var nutritionSection: LinearLayout
    private lateinit var careSection: LinearLayout
    /**
     * Maps a section key to its top-level view. Insertion order in init is the default screen
     * order: period_cycle, quick_tools, feed_banners, week_selector, message, fetal_growth,
     * consultant_message, actions, companion_banners, symptom, month_care_list, daily_tip,
     * nutrition, care.
     */
    private val sectionBlocks = linkedMapOf<String, View>()
    /**
     * Filled only for sections created with a title, so fetal_growth has no entry. Holds the
     * header row and its title view.
     */
    private val sectionHeaders = linkedMapOf<String, Pair<View, TextView>>()
    /**
     * Fallback titles, used when the config is unmanaged or gives no title for a key.
     */
    private val defaultTitles = mutableMapOf<String, String>()
    /**
     * Holds the feed_banners and companion_banners carousels. These keys are skipped by every
     * enableTree pass in this class.
     */
    private val carousels = linkedMapOf<String, HomeBannerCarouselView>()
    /**
     * The last order actually applied, so children are only removed and re-added when the computed
     * order changes.
     */
    private var appliedOrder: List<String> = emptyList()

    /**
     * Week whose content is on screen: feed.week when it is in 1..42, otherwise actualWeek. Stays
     * 0 before the first render.
     */
    private var selectedWeek = 0
    private var symptomExpanded = false
    /**
     * null means "pick automatically" (the row for selectedWeek). -1 collapses every row. Any
     * other value is the open row's index.
     */
    private var expandedCare: Int? = null
    /**
     * Week the expansion flags belong to. When render moves to a different week, both flags reset.
     */
    private var renderedWeek = 0
    /**
     * The profile's current week in 1..42, or 0 when it is missing or out of range.
     */
    private var actualWeek = 0
    /**
     * Row count from the last renderMonthly, read by scrollToCare.
     */
    private var monthlyCareCount = 0

    /**
     * Children are added in the order they appear on screen. That order also fills sectionBlocks,
     * which becomes the default order in applyHomeSettings.
     */
    init {
        orientation = VERTICAL
        layoutDirection = LAYOUT_DIRECTION_RTL
        setBackgroundColor(color(R.color.home_background))
        setPadding(0, 0, 0, dp(12))

        row().apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(color(R.color.home_navigation))
            setPadding(dp(12), 0, dp(12), 0)
            // row() is left-to-right, so settings sits at the left edge, the brand text fills the
            // middle and the bell sits at the right.
            addView(iconButton(R.drawable.home_ic_settings, "تنظیمات") { onNavigate("profile") }, LayoutParams(dp(44), dp(48)))
            addView(text("نمونه؛ بارداری و کودک", 12).apply { gravity = Gravity.CENTER }, LayoutParams(0, dp(52), 1f))
            addView(iconButton(R.drawable.home_ic_bell, "اعلان‌ها") { onNavigate("notifications") }, LayoutParams(dp(44), dp(48)))
        }.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dp(52))) }

        busy.apply {
            progressTintList = ColorStateList.valueOf(purple)
            isIndeterminate = true
        }
        addView(busy, LayoutParams(LayoutParams.MATCH_PARENT, dp(3)))

        // Hidden until showError receives a non-null message.
        errorRow.apply {
            background = shape(surface, 12)
            setPadding(dp(16), dp(12), dp(16), dp(12))
            addView(errorMessage)
            addView(button("تلاش دوباره").apply { setOnClickListener { onRetry() } }, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))
            isGone = true
        }.let { addView(it, margins(top = 12)) }

        buildHero()
        // Hidden until render finds a status other than "pregnant".
        statusCard.apply {
            background = shape(surface, 16)
            setPadding(dp(16), dp(16), dp(16), dp(16))
            addView(statusBody)
            isGone = true
            sectionBlocks["period_cycle"] = this
        }.let { addView(it, margins(top = 12)) }
        // With a null config this builds the three default tools. Each render rebuilds them from
        // the feed config.
        buildQuickTools(null)
        addView(quickToolsSection, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        sectionBlocks["quick_tools"] = quickToolsSection
        // Created right after quick tools, which puts the feed banners there in the default order.
        carousel(companion = false)

        // The lambda reads onWeekSelected when it fires, so a callback the host assigns after
        // construction is still reached.
        weekScroll.onWeekSelected = { onWeekSelected(it) }
        weekContainer.apply {
            addView(weekScroll, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            // INVISIBLE rather than GONE, so showing the bar never changes the container's height.
            weekBusy.apply {
                tag = "home-week-loading"
                isIndeterminate = true
                progressTintList = ColorStateList.valueOf(purple)
                isInvisible = true
                contentDescription = "در حال دریافت اطلاعات هفته"
            }.let { addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(3), Gravity.BOTTOM)) }
        }.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        sectionBlocks["week_selector"] = weekContainer

        messageSection = section("message", "حس و حال جنین", R.drawable.home_ic_heart, messageBody)
        // No title is passed, so this section gets no header row. It draws its own bordered card.
        growthSection = section("fetal_growth", null, null, growthBody)
            .apply { background = shape(surface, 16, color(R.color.home_growth_border)) }
        // Must come after section(), which sets the body padding to 8/6/8/8. The same applies to
        // actionsBody below.
        growthBody.setPadding(0, 0, 0, 0)
        consultantSection = section("consultant_message", "پیام امروز مشاور", null, consultantBody, doctor = true)
        actionsSection = section("actions", "اقدامات", R.drawable.ic_check_double, actionsBody)
            .apply { background = shape(surface, 9, color(R.color.home_action_card_border)) }
        actionsBody.setPadding(dp(16), 0, dp(16), 0)
        // Created here so the companion banners sit between actions and symptoms in the default
        // order.
        carousel(companion = true)
        symptomSection = section("symptom", "علائم این هفته", R.drawable.home_ic_symptom, symptomBody)
        monthlySection = section("month_care_list", "مراقبت‌های ماهانه", R.drawable.home_ic_care, monthlyBody)

        dailyTipSection = section("daily_tip", "نکته روزانه", R.drawable.home_ic_heart, dailyTipBody).apply { isGone = true }
        nutritionSection = section("nutrition", "تغذیه", R.drawable.home_ic_nutrition, nutritionBody).apply { isGone = true }
        careSection = section("care", "مراقبت‌ها", R.drawable.home_ic_care, careBody).apply { isGone = true }

        // Runs after every block is registered, so all fourteen keys receive a tag.
        sectionBlocks.forEach { (key, view) -> view.tag = "home-section:$key" }
        emptyWeek.apply {
            tag = "home-empty-week"
            background = shape(surface, 16)
            setPadding(dp(16), dp(16), dp(16), dp(16))
            addView(emptyWeekText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(
                button("تلاش دوباره").apply {
                    minimumHeight = dp(44)
                    setOnClickListener { onRetry() }
                },
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(12) }
            )
            isGone = true
        }.let { addView(it, margins(top = 12)) }

        // Placeholder rows shown until render clears these bodies with removeAllViews.
        listOf(messageBody, growthBody, consultantBody, symptomBody, monthlyBody).forEach { body ->
            body.addView(text("در حال دریافت اطلاعات…", 11, false, muted), LayoutParams(LayoutParams.MATCH_PARENT, dp(60)))
        }
    }

    /**
     * Builds the hero card: the greeting column beside an image, a details block (progress track,
     * week counts, due date and days left), and the guide button. It is added directly to this
     * view rather than to sectionBlocks. applyHomeSettings therefore never moves it, and it stays
     * above every reordered block.
     */
    private fun buildHero() {
        val hero = column().apply {
            background = shape(color(R.color.home_hero_surface), 22)
            setPadding(dp(12), dp(8), dp(12), dp(8))
        }
        row().apply {
            gravity = Gravity.CENTER_VERTICAL
            // Text column and image share the row in a 0.9 to 1.1 weight ratio.
            addView(column().apply {
                gravity = Gravity.END
                setPadding(0, dp(8), 0, 0)
                addView(greeting, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                addView(text("هر روز، یک قدم به دیدار", 9, false, color(R.color.home_hero_muted)), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(10) })
                addView(weekCaption, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(18) })
                heroWeek.minimumHeight = dp(96)
                heroWeek.maxLines = 1
                addView(heroWeek, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                trimester.gravity = Gravity.CENTER
                trimester.background = shape(color(R.color.home_hero_pill), 20)
                addView(trimester, LayoutParams(LayoutParams.MATCH_PARENT, dp(28)).apply { topMargin = dp(4) })
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.9f))
            addView(ImageView(context).apply {
                setImageResource(R.drawable.home_hero)
                scaleType = ImageView.ScaleType.CENTER_CROP
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }, LayoutParams(0, dp(266), 1.1f))
        }.let { hero.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        // Track with a fill anchored to the right edge, so progress grows right-to-left. The width
        // starts at 0 and render sets it after layout.
        FrameLayout(context).apply {
            background = shape(color(R.color.home_divider), 4)
            progressFill.background = shape(purple, 4)
            addView(progressFill, FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT))
        }.let { heroDetails.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dp(4)).apply { topMargin = dp(8); marginStart = dp(8); marginEnd = dp(8) }) }
        row().apply {
            addView(passed, LayoutParams(0, dp(32), 1f))
            // passed keeps text()'s right gravity and remaining is aligned left, so the two counts
            // sit at opposite ends of the row.
            remaining.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            addView(remaining, LayoutParams(0, dp(32), 1f))
        }.let { heroDetails.addView(it) }
        heroDetails.addView(divider())
        row().apply {
            addView(metric("تاریخ تقریبی زایمان", dueDate), LayoutParams(0, dp(70), 1f))
            addView(View(context).apply { setBackgroundColor(color(R.color.home_divider)) }, LayoutParams(dp(1), dp(50)).apply { topMargin = dp(10) })
            addView(metric("تا موعد تقریبی", daysLeft), LayoutParams(0, dp(70), 1f))
        }.let { heroDetails.addView(it) }
        hero.addView(heroDetails)
        FrameLayout(context).apply {
            addView(guide, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // The arrow calls guide.performClick(), so it runs whichever listener render attached
            // to guide most recently.
            addView(text("←", 18, false, color(android.R.color.white)).apply {
                gravity = Gravity.CENTER
                setOnClickListener { guide.performClick() }
            }, FrameLayout.LayoutParams(dp(40), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT))
        }.let { hero.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, dp(42)).apply { topMargin = dp(2) }) }
        addView(hero, margins(top = 18))
    }

    /**
     * Stacks a small label over the given value view. Setting the value's gravity here changes the
     * field passed in.
     */
    private fun metric(title: String, value: TextView) = column().apply {
        gravity = Gravity.CENTER
        addView(text(title, 9, false, color(R.color.home_hero_muted)).apply { gravity = Gravity.CENTER })
        value.gravity = Gravity.CENTER
        addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(2) })
    }

    /**
     * Rebuilds the whole quick-tools block on each call: a header row with the title and an
     * all-tools link, then up to six tool cells in rows of three. Called once from init with null
     * and again on every render.
     */
    private fun buildQuickTools(config: SectionConfig?) {
        quickToolsSection.removeAllViews()
        row().apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(
                text(config?.title ?: "دم دستت باشه", 14).apply {
                    minHeight = dp(42)
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                },
                LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            )
            addView(text("همه ابزارها", 10, false, accent).apply {
                gravity = Gravity.CENTER
                minWidth = dp(64)
                isFocusable = true
                // Disabled only when config.clickable is explicitly false. A null config or a null
                // flag leaves the link enabled.
                isEnabled = config?.clickable != false
                setOnClickListener { onNavigate("tools") }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)))
        }.let { quickToolsSection.addView(it, margins(top = 4)) }

        // Without configured items, three default tools are used. take(6) caps the list, so eight
        // configured items show only the first six.
        val tools = (config?.items ?: listOf(
            HomeQuickTool("یادداشت من", "notes", "note"),
            HomeQuickTool("تقویم بارداری", "calendar", "calendar"),
            HomeQuickTool("مشاوره پزشک", "doctors", "doctor")
        )).take(6)
        // chunked(3) can leave a shorter last row. Because each cell has weight 1, five tools give
        // a row of three thirds and a row of two halves.
        tools.chunked(3).forEach { chunk ->
            row().apply {
                chunk.forEach { tool ->
                    val enabled = (config?.clickable != false) && tool.clickable != false && HomeBannerTargets.supports(tool.target)
                    // Maps the tool's icon key to a ToolsCatalog key and uses that entry's art. A
                    // null or unlisted icon falls to "notes".
                    val art = ToolsCatalog.find(
                        when (tool.icon) {
                            "calendar" -> "calendar"
                            "care" -> "care"
                            "check" -> "tests"
                            "heart" -> "symptoms"
                            "bell" -> "reminders"
                            "doctor" -> "doctor"
                            "settings" -> "related"
                            else -> "notes"
                        }
                    ).art
                    column().apply {
                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        background = shape(surface, 18)
                        minimumHeight = dp(114)
                        setPadding(dp(8), dp(12), dp(8), dp(10))
                        isFocusable = enabled
                        isEnabled = enabled
                        // A null target makes the tap do nothing.
                        if (enabled) setOnClickListener { tool.target?.let(onNavigate) }
                        addView(
                            ImageView(context).apply {
                                setImageResource(art)
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                // Clearing the tint keeps the catalog art in its own colours.
                                imageTintList = null
                                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                            },
                            LayoutParams(dp(56), dp(56))
                        )
                        addView(
                            text(tool.title.orEmpty(), 10, false, accent).apply {
                                gravity = Gravity.CENTER
                                maxLines = 2
                                ellipsize = TextUtils.TruncateAt.END
                                minHeight = dp(28)
                            },
                            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) }
                        )
                    }.let { addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { marginStart = dp(4); marginEnd = dp(4) }) }
                }
            }.let { quickToolsSection.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { marginStart = dp(8); marginEnd = dp(8); bottomMargin = dp(14) }) }
        }
        // Hidden when the config sets show to false or leaves no tools, for example an empty items
        // list.
        quickToolsSection.isGone = config?.show == false || tools.isEmpty()
    }

    /**
     * Creates a carousel, registers it under its key in both maps and appends it to this view. Its
     * default position therefore depends on when init calls this. It starts with an empty render
     * until render supplies banners.
     */
    private fun carousel(companion: Boolean) {
        val key = if (companion) "companion_banners" else "feed_banners"
        val view = HomeBannerCarouselView(context, companion).apply {
            // The qualified this reaches the dashboard's onBanner rather than the carousel's own
            // property. It is read at tap time, so later assignments by the host apply.
            onBanner = { this@HomeDashboardView.onBanner(it) }
        }
        carousels[key] = view
        sectionBlocks[key] = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        view.render(emptyList(), null, false, 0, false)
    }

    /**
     * Builds a card with an optional purple header (icon, title, and the consultant image when
     * doctor is true) above the given body, then appends it and registers it under key. Only
     * titled sections get header and default-title entries, which applyHomeSettings later
     * rewrites.
     */
    private fun section(
        key: String,
        title: String?,
        image: Int?,
        body: LinearLayout,
        doctor: Boolean = false
    ): LinearLayout {
        val section = column().apply {
            background = shape(surface, 9)
            clipToOutline = true
        }
        if (title != null) {
            row().apply {
                tag = "home-heading:$key"
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(purple)
                setPadding(dp(12), 0, dp(10), 0)
                if (image != null) {
                    // The header row is left-to-right, so the icon comes first at the left, spaced
                    // from the title by leftMargin.
                    addView(icon(image, color(android.R.color.white)).apply { tag = "home-heading-icon" }, LayoutParams(dp(24), dp(24)).apply { leftMargin = dp(8) })
                }
                addView(
                    text(title, 14, true, color(android.R.color.white)).apply {
                        minHeight = dp(50)
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                    },
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                )
                // children.last() is the title just added. This must run before the consultant
                // image is appended, or the cast to TextView would hit the ImageView.
                sectionHeaders[key] = this to children.last() as TextView
                defaultTitles[key] = title
                if (doctor) {
                    addView(
                        ImageView(context).apply {
                            setImageResource(R.drawable.home_consultant)
                            scaleType = ImageView.ScaleType.FIT_END
                        },
                        LayoutParams(dp(45), dp(48))
                    )
                }
            }.let { section.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        }
        // Default body padding. Callers such as growth and actions override it after this returns.
        body.setPadding(dp(8), dp(6), dp(8), dp(8))
        section.addView(body)
        addView(section, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { marginStart = dp(10); marginEnd = dp(10); topMargin = dp(10) })
        sectionBlocks[key] = section
        return section
    }

    /**
     * Shows the top bar while loading. The bar under the week strip also needs a requested week.
     * The nine week sections dim to 0.6 only when the requested week differs from selectedWeek.
     * For example, with selectedWeek 20, showLoading(true, 21) moves the strip to 21 and dims the
     * sections, and showLoading(false) returns them to 1.
     */
    fun showLoading(show: Boolean, requestedWeek: Int? = null) {
        busy.isInvisible = !show
        weekBusy.isInvisible = !show || requestedWeek == null
        if (show && requestedWeek != null) weekScroll.selectWeek(requestedWeek)
        val alpha = if (show && requestedWeek != null && requestedWeek != selectedWeek) 0.6f else 1f
        weekSections().forEach { section ->
            section.animate().cancel()
            // Animates only once laid out and when homeMotionEnabled returns true. Otherwise the
            // alpha is set at once.
            if (isLaidOut && homeMotionEnabled(context)) {
                section.animate().alpha(alpha).setDuration(120).start()
            } else {
                section.alpha = alpha
            }
        }
    }

    /**
     * A null message hides the row. A non-null one shows it and moves the strip back to
     * selectedWeek, undoing the week that showLoading moved it to.
     */
    fun showError(message: String?) {
        errorRow.isGone = message == null
        errorMessage.text = message.orEmpty()
        if (message != null) weekScroll.selectWeek(selectedWeek)
    }

    /**
     * Stops the week strip and both carousels. Alpha is reset because a cancelled fade could
     * otherwise leave the sections dimmed.
     */
    fun release() {
        weekScroll.release()
        weekSections().forEach { section ->
            section.animate().cancel()
            section.alpha = 1f
        }
        carousels.values.forEach(HomeBannerCarouselView::release)
    }

    /**
     * The nine content sections that showLoading, release and render fade together.
     */
    private fun weekSections(): List<LinearLayout> = listOf(
        messageSection, growthSection, consultantSection, actionsSection, symptomSection, monthlySection,
        dailyTipSection, nutritionSection, careSection
    )

    /**
     * Returns false when the monthly section is hidden or had no rows. Otherwise it focuses the
     * section and reports it to the parent through requestChildFocus, which propagates upward so a
     * scrolling ancestor can bring it into view.
     */
    fun scrollToCare(): Boolean {
        if (!monthlySection.isVisible || monthlyCareCount == 0) return false
        monthlySection.requestFocus()
        monthlySection.parent.requestChildFocus(monthlySection, monthlySection)
        return true
    }

    /**
     * Fills the whole screen from one profile/feed pair. In order, it: re-enables blocks, rebuilds
     * quick tools and carousels, settles the displayed week, fills the hero, shows either the
     * status card or the pregnancy sections, fills the optional sections and empty-week card, then
     * calls applyHomeSettings. Non-pregnant statuses return early after the consultant message.
     * Pregnant ones also fill the week sections and then fade them in.
     */
    fun render(
        profile: ApiResponse.Data,
        feed: ApiResponse.Data,
        delivery: String?,
        requestedWeek: Int? = null,
        allowBundledBanners: Boolean = true
    ) {
        // A missing status becomes "unknown". That matches neither "pregnant" nor "planning", so
        // it takes the generic status card.
        val status = profile.current_status ?: "unknown"
        // Re-enables every non-carousel block. Without this, a section disabled by an earlier
        // config would stay disabled after the config changes.
        sectionBlocks.filterKeys { it !in carousels }.values.forEach { enableTree(it, true) }

        val settings = feed.feedConfig
        // Quick-tool config is honoured only for a managed feed. Otherwise the defaults are
        // rebuilt.
        buildQuickTools(settings?.takeIf { it.managed }?.quickTools)
        // Out-of-range weeks count as missing: week 45 or null gives actualWeek 0, and the hero
        // shows a dash.
        val dataWeek = profile.week?.takeIf { it in 1..42 }
        actualWeek = dataWeek ?: 0
        // getValue cannot fail here because init registers both carousel keys.
        carousels.getValue("feed_banners").render(
            feed.feedBanners.orEmpty(),
            settings?.feedBanners,
            settings?.managed == true,
            actualWeek,
            allowBundledBanners
        )
        carousels.getValue("companion_banners").render(
            feed.companionBanners.orEmpty(),
            settings?.companionBanners,
            settings?.managed == true,
            actualWeek,
            allowBundledBanners
        )
        val priorWeek = selectedWeek
        selectedWeek = feed.week?.takeIf { it in 1..42 } ?: actualWeek
        // A fade is wanted only when a real week was shown before and a different one is shown
        // now, and only once laid out with motion enabled. The first render never fades because
        // priorWeek is 0.
        val weekChanged = priorWeek > 0 && priorWeek != selectedWeek && isLaidOut && homeMotionEnabled(context)
        // Expansion survives re-renders of the same week. If the user opened symptoms on week 12,
        // another render of week 12 keeps them open, while week 13 starts collapsed.
        if (renderedWeek != selectedWeek) {
            symptomExpanded = false
            expandedCare = null
            renderedWeek = selectedWeek
        }
        // A null or blank display name falls back to the default greeting.
        greeting.text = "سلام، ${(profile.displayName ?: "مامان عزیز").takeIf(String::isNotBlank) ?: "مامان عزیز"}"
        heroWeek.text = if (actualWeek > 0) actualWeek.toPersianDigits() else "—"
        // Weeks 1–13 map to the first trimester, 14–27 to the second and 28–42 to the third. 0
        // keeps the generic label.
        trimester.text = when {
            actualWeek == 0 -> "اطلاعات بارداری"
            actualWeek <= 13 -> "سه‌ماهه اول"
            actualWeek <= 27 -> "سه‌ماهه دوم"
            else -> "سه‌ماهه سوم"
        }
        // A negative remaining-day count is treated as 0.
        val remainingDays = profile.remaining_days_childbirth?.coerceAtLeast(0)
        passed.text = "${if (actualWeek > 0) actualWeek.toPersianDigits() else "—"} هفته گذشته"
        // Remaining weeks round up: 10 days gives 2, 14 gives 2, 15 gives 3, and 0 gives 0.
        remaining.text = "${remainingDays?.let { ((it + 6) / 7).toPersianDigits() } ?: "—"} هفته تا موعد تقریبی"
        daysLeft.text = remainingDays?.let { "${it.toPersianDigits()} روز" } ?: "—"
        dueDate.text = delivery?.takeIf { it.isNotBlank() }?.toPersianDigits() ?: "تعیین نشده"
        // Posted so the track's parent has been measured. Progress is (280 − remainingDays) / 280,
        // clamped to 0..1. For example, 70 days gives 210/280 = 0.75 of the width, 300 days clamps
        // to 0, and null leaves the fill empty.
        progressFill.post {
            val params = progressFill.layoutParams as FrameLayout.LayoutParams
            val parent = progressFill.parent as View
            val totalWeeks = 40f
            val completed = remainingDays?.let { ((totalWeeks * 7 - it) / (totalWeeks * 7)).coerceIn(0f, 1f) } ?: 0f
            params.width = (parent.width * completed).toInt()
            progressFill.layoutParams = params
        }
        // Only the exact status "pregnant" shows the week-based hero and sections.
        val pregnant = status == "pregnant"
        heroDetails.isGone = !pregnant
        weekCaption.isGone = !pregnant
        heroWeek.isGone = !pregnant
        trimester.isGone = !pregnant
        guide.text = if (pregnant) "راهنمای هفته من" else "تکمیل اطلاعات من"
        // The listener is replaced on each render and captures this render's pregnant flag, but it
        // reads actualWeek at tap time. A pregnant profile with a known week jumps the strip to
        // that week and notifies the host. Anything else navigates to "configure".
        guide.setOnClickListener {
            if (pregnant && actualWeek > 0) {
                weekScroll.selectWeek(actualWeek)
                onWeekSelected(actualWeek)
                weekScroll.requestFocus()
                weekScroll.parent.requestChildFocus(weekScroll, weekScroll)
            } else onNavigate("configure")
        }
        statusCard.isGone = pregnant
        renderStatus(feed, status)
        weekScroll.isGone = !pregnant
        weekContainer.isGone = !pregnant
        // Releases the strip whenever it is hidden for a non-pregnant status.
        if (!pregnant) weekScroll.release()
        listOf(messageSection, growthSection, actionsSection, symptomSection, monthlySection).forEach { it.isGone = !pregnant }
        // Unlike the other sections, the consultant message stays visible for every status unless
        // the config hides it.
        consultantSection.isGone = settings?.consultantMessage?.show == false

        // The daily tip needs a managed config whose daily-tip entry is not hidden, plus tip
        // content in the feed.
        val visibleDailyTip = settings != null && settings.managed && settings.dailyTip?.show != false && feed.dailyTip != null
        dailyTipSection.isGone = !visibleDailyTip
        dailyTipBody.removeAllViews()
        if (!dailyTipSection.isGone) {
            mediaText(dailyTipBody, feed.dailyTip?.content, feed.dailyTip?.video?.url, feed.dailyTip?.banner?.url, settings?.dailyTip?.title ?: "نکته روزانه")
        }
        // Nutrition and care appear only for pregnant profiles, when not hidden by config, and
        // only when their lists are non-empty.
        val visibleNutrition = pregnant && settings?.nutrition?.show != false && feed.nutrition?.isNotEmpty() == true
        nutritionSection.isGone = !visibleNutrition
        nutritionBody.removeAllViews()
        val visibleCare = pregnant && settings?.care?.show != false && feed.care?.isNotEmpty() == true
        careSection.isGone = !visibleCare
        careBody.removeAllViews()
        // Items are separated by dividers. Each item gets an optional bold heading and then a
        // media block, with the group name used as the video caption.
        if (!nutritionSection.isGone) feed.nutrition.orEmpty().forEachIndexed { index, item ->
            if (index > 0) nutritionBody.addView(divider(), LayoutParams(LayoutParams.MATCH_PARENT, dp(1)).apply {
                topMargin = dp(12)
                bottomMargin = dp(12)
            })
            item.foodGroup?.takeIf(String::isNotBlank)?.let {
                nutritionBody.addView(text(it, 12, true), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { bottomMargin = dp(8) })
            }
            mediaText(nutritionBody, item.recommendation, item.video?.url, item.banner?.url, item.foodGroup ?: "تغذیه")
        }
        if (!careSection.isGone) feed.care.orEmpty().forEachIndexed { index, item ->
            if (index > 0) careBody.addView(divider(), LayoutParams(LayoutParams.MATCH_PARENT, dp(1)).apply {
                topMargin = dp(12)
                bottomMargin = dp(12)
            })
            item.category?.takeIf(String::isNotBlank)?.let {
                careBody.addView(text(it, 12, true), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { bottomMargin = dp(8) })
            }
            mediaText(careBody, item.description, item.video?.url, item.banner?.url, item.category ?: "مراقبت‌ها")
        }
        // Any present week item counts as content. Empty lists are turned into null first, so an
        // empty nutrition list does not count.
        val hasVisibleWeekContent = listOf(
            feed.message,
            feed.fetalGrowth,
            feed.symptom,
            feed.monthCareList?.takeIf { it.isNotEmpty() },
            feed.nutrition?.takeIf { it.isNotEmpty() },
            feed.care?.takeIf { it.isNotEmpty() },
            feed.actions?.test,
            feed.actions?.mother_body_change,
            feed.actions?.care,
            feed.actions?.supplement,
            feed.actions?.mother_advice,
            feed.actions?.father_advice
        ).any { it != null }
        // The empty-week card shows only for a pregnant profile with a managed feed that has none
        // of those items.
        emptyWeek.isGone = !pregnant || settings?.managed != true || hasVisibleWeekContent
        val weekName = selectedWeek.toPersianDigits()
        // When the config hides the week selector or makes it unclickable, the hint omits browsing
        // other weeks.
        val restriction = when {
            settings?.weekSelector?.show == false -> "بعداً دوباره بررسی کن."
            settings?.weekSelector?.clickable == false -> "بعداً دوباره بررسی کن."
            else -> "می‌توانی هفته‌های دیگر را مرور کنی یا بعداً دوباره بررسی کنی."
        }
        emptyWeekText.text = "برای هفتهٔ $weekName هنوز محتوایی ثبت نشده است. $restriction"

        // Non-pregnant path: the consultant body joins the consultant text with the daily tip (the
        // tip only when unmanaged). Blank parts are dropped and the rest joined by two HTML line
        // breaks. Settings are then applied, and the method returns before any week-specific
        // content.
        if (!pregnant) {
            consultantBody.removeAllViews()
            val pregnancyMessage = listOfNotNull(
                feed.consultantMessage?.description,
                if (settings?.managed != true) feed.dailyTip?.content else null
            ).filter(String::isNotBlank).joinToString("<br><br>")
            mediaText(
                consultantBody,
                pregnancyMessage,
                feed.consultantMessage?.video?.url,
                feed.consultantMessage?.banner?.url,
                "پیام امروز مشاور"
            )
            applyHomeSettings(feed)
            return
        }
        // The strip shows the requested week when it is in 1..42, while the content below still
        // belongs to selectedWeek.
        val requested = requestedWeek?.takeIf { it in 1..42 } ?: selectedWeek
        weekScroll.selectWeek(requested)

        // For pregnant profiles these lines override the visibility set earlier: only an explicit
        // show of false hides each section.
        messageSection.isGone = settings?.message?.show == false
        messageBody.removeAllViews()
        mediaText(messageBody, feed.message?.message, feed.message?.video?.url, feed.message?.banner?.url, "حس و حال جنین")

        growthSection.isGone = settings?.fetalGrowth?.show == false
        growthBody.removeAllViews()
        // A new growth card is built on every render for selectedWeek. Its title comes from the
        // config only when the feed is managed.
        growthBody.addView(HomeFetalGrowthCardView(context).apply {
            render(this@HomeDashboardView.selectedWeek, feed.fetalGrowth, settings?.takeIf { it.managed }?.fetalGrowth?.title ?: "قد و وزن جنین")
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        feed.fetalGrowth?.video?.url?.takeIf(String::isNotBlank)?.let { video ->
            growthBody.addView(button("تماشای رشد جنین").apply {
                // The caption reads selectedWeek at tap time, so it names the week shown when the
                // button is tapped.
                setOnClickListener { onPlay(video, "هفته ${selectedWeek.toPersianDigits()}") }
            }, LayoutParams(LayoutParams.MATCH_PARENT, dp(40)))
        }
        consultantBody.removeAllViews()
        consultantBody.addView(text("هفته ${selectedWeek.toPersianDigits()} بارداری", 10, true, accent).apply {
            background = shape(color(R.color.home_pill), 20)
            setPadding(dp(10), dp(3), dp(10), dp(3))
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(6); bottomMargin = dp(8) })
        mediaText(consultantBody, feed.consultantMessage?.description, feed.consultantMessage?.video?.url, feed.consultantMessage?.banner?.url, "پیام امروز مشاور")
        renderActions(feed)
        symptomSection.isGone = settings?.symptom?.show == false
        renderSymptom(feed.symptom)
        monthlySection.isGone = settings?.monthCareList?.show == false
        renderMonthly(feed.monthCareList.orEmpty())
        // Runs after every section's visibility is set. applyHomeSettings can then only hide
        // sections further, never reveal one that render hid.
        applyHomeSettings(feed)
        // On a week change the sections start at 0.6 and fade to 1. Otherwise they snap to 1,
        // which also clears any dimming left by showLoading.
        weekSections().forEach { section ->
            section.animate().cancel()
            section.alpha = if (weekChanged) 0.6f else 1f
            if (weekChanged) section.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Sets enabled on the view and, recursively, on every descendant, so rows and buttons inside a
     * block follow its state.
     */
    private fun enableTree(root: View, enabled: Boolean) {
        root.isEnabled = enabled
        if (root is ViewGroup) for (i in 0 until root.childCount) enableTree(root.getChildAt(i), enabled)
    }

    /**
     * Applies the feed config after content is built. It sets header titles, hides or disables
     * blocks for a managed config, releases the week strip when it cannot be used, then computes
     * an order and reorders the blocks among this view's children.
     */
    private fun applyHomeSettings(data: ApiResponse.Data) {
        val settings = data.feedConfig
        val managed = settings?.managed == true
        sectionHeaders.forEach { (key, ref) ->
            val title = (if (managed) settings?.section(key)?.title else null) ?: defaultTitles[key].orEmpty()
            ref.first.isGone = title.isBlank()
            ref.second.text = title
        }
        if (managed) sectionBlocks.forEach { (key, view) ->
            if (key == "period_cycle" && data.current_status != "planning") return@forEach
            settings?.section(key)?.let { section ->
                view.isVisible = view.isVisible && section.show
                // Unclickable blocks are disabled as a whole tree. Carousels are left enabled.
                if (!section.clickable && key !in carousels) enableTree(view, false)
            }
        }
        // A strip that is hidden or disabled gets released.
        if (!weekContainer.isVisible || !weekScroll.isEnabled) weekScroll.release()
        val defaultOrder = sectionBlocks.keys.toList()
        // Remote keys are kept only if known and are deduplicated. A managed, non-planning status
        // forces period_cycle first. An unmanaged config ignores the remote order and uses the
        // default.
        val remoteOrder = (data.feedSectionsOrder.orEmpty()).filter(sectionBlocks::containsKey).distinct().let { order ->
            if (managed) {
                if (data.current_status == "planning") order
                else listOf("period_cycle") + order.filterNot { it == "period_cycle" }
            }
            else defaultOrder
        }
        // Keys the remote order omitted are appended by default index, adding 14 for any the
        // managed config hides. Example: managed, pregnant, remote ["message","actions"] starts
        // with period_cycle, message, actions. If symptom is hidden, its sort key 23 places it
        // after care, whose key is 13.
        val order = remoteOrder + defaultOrder.filterNot(remoteOrder::contains).sortedBy { key ->
            // Sections hidden by the managed config go after the rest; default order otherwise.
            (if (managed && settings?.section(key)?.show == false) defaultOrder.size else 0) + defaultOrder.indexOf(key)
        }
        if (order != appliedOrder) {
            // The lowest current child index among the blocks. The blocks are reinserted
            // contiguously from there, so the toolbar, loading bar, error row and hero stay above
            // them. If none is attached, they go at the end.
            val headerIndex = sectionBlocks.values.map(::indexOfChild).filterNot { it < 0 }.minOrNull() ?: childCount
            sectionBlocks.values.forEach(::removeView)
            order.forEachIndexed { index, key -> addView(sectionBlocks.getValue(key), headerIndex + index) }
            appliedOrder = order
        }
    }

    /**
     * Rebuilds the symptom row from scratch. A tap flips symptomExpanded and calls this again with
     * the same symptom. Collapsed, the description shows one ellipsized line. Expanded, it shows
     * the full text and, when a video URL exists, a poster below.
     */
    private fun renderSymptom(symptom: PregnancySymptom?) {
        symptomBody.removeAllViews()
        row().apply {
            gravity = Gravity.CENTER_VERTICAL
            background = shape(surface, 15, color(R.color.home_divider))
            setPadding(dp(12), dp(12), dp(12), dp(12))
            minimumHeight = dp(76)
            isFocusable = true
            addView(column().apply {
                addView(text(symptom?.title ?: "علائم هفته ${selectedWeek.toPersianDigits()}", 12, true))
                addView(
                    text(html(symptom?.description ?: "محتوای این هفته هنوز ثبت نشده است."), 11, false, muted).apply {
                        maxLines = if (symptomExpanded) Int.MAX_VALUE else 1
                        ellipsize = if (symptomExpanded) null else TextUtils.TruncateAt.END
                    },
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) }
                )
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dp(8) })
            addView(disclosureIcon(symptomExpanded, color(android.R.color.white)).apply {
                background = shape(purple, 40)
                setPadding(dp(8), dp(8), dp(8), dp(8))
            }, LayoutParams(dp(40), dp(40)))
            // Spoken state follows the flag, so screen readers announce open or closed after each
            // rebuild.
            contentDescription = "علائم این هفته، ${if (symptomExpanded) "باز" else "بسته"}"
            setOnClickListener {
                symptomExpanded = !symptomExpanded
                renderSymptom(symptom)
            }
        }.let { symptomBody.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        if (symptomExpanded && symptom != null) symptom.video?.url?.takeIf(String::isNotBlank)?.let { video ->
            symptomBody.addView(videoPoster(symptom.banner?.url, video, "علائم این هفته"), LayoutParams(LayoutParams.MATCH_PARENT, dp(174)).apply { topMargin = dp(8) })
        }
    }

    /**
     * Lists six actions in a fixed order. It drops those the config hides, takes titles from the
     * config when present, and draws each as a row with art, title and a week pill. A row is
     * enabled only with content present, its own clickable flag not false and the section's
     * clickable not false. Disabled rows get no listener or ripple.
     */
    private fun renderActions(data: ApiResponse.Data) {
        // Local holder pairing each action's label, type key, art and colour with its content and
        // its config flags.
        class Action(
            val title: String,
            val type: String,
            val icon: Int,
            val bg: Int,
            val content: MainFeedAction.ActinData?,
            val visible: Boolean,
            val clickable: Boolean
        )

        actionsBody.removeAllViews()
        val settings = data.feedConfig?.actions
        actionsSection.isGone = settings?.show == false
        val actions = data.actions
        val configuredActions = listOf(
            Action("وضعیت بدن شما", "mother_body_change", R.drawable.ic_health_insurance, R.color.home_action_pink, actions?.mother_body_change, settings?.motherBodyChange?.show != false, settings?.motherBodyChange?.clickable != false),
            Action("مراقبت‌ها", "care", R.drawable.ic_medkit, R.color.home_action_lavender, actions?.care, settings?.care?.show != false, settings?.care?.clickable != false),
            Action("آزمایش سونوگرافی", "test", R.drawable.ic_heart_checkup, R.color.home_action_blue, actions?.test, settings?.test?.show != false, settings?.test?.clickable != false),
            Action("مکمل‌ها", "supplement", R.drawable.ic_supplements, R.color.home_action_cyan, actions?.supplement, settings?.supplement?.show != false, settings?.supplement?.clickable != false),
            Action("توصیه به پدر", "father_advice", R.drawable.ic_man_with_baby, R.color.home_action_green, actions?.father_advice, settings?.fatherAdvice?.show != false, settings?.fatherAdvice?.clickable != false),
            Action("توصیه به مادر", "mother_advice", R.drawable.ic_motherhood, R.color.home_action_yellow, actions?.mother_advice, settings?.motherAdvice?.show != false, settings?.motherAdvice?.clickable != false)
        )
        // Per-type config, looked up for the title override of each row.
        val configByType = mapOf(
            "mother_body_change" to settings?.motherBodyChange,
            "care" to settings?.care,
            "test" to settings?.test,
            "supplement" to settings?.supplement,
            "mother_advice" to settings?.motherAdvice,
            "father_advice" to settings?.fatherAdvice
        )
        // Filtering keeps the fixed listing order.
        val visibleActions = configuredActions.filter { it.visible }.sortedBy { configuredActions.indexOf(it) }
        actionsSection.isGone = settings?.show == false || visibleActions.isEmpty()
        visibleActions.forEachIndexed { index, item ->
            if (index > 0) actionsBody.addView(View(context).apply { tag = "home-action-divider"; setBackgroundColor(color(R.color.home_action_divider)) }, LayoutParams(LayoutParams.MATCH_PARENT, dp(1)))
            row().apply {
                tag = "home-action:${item.type}"
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(12), 0, dp(12))
                minimumHeight = dp(72)
                addView(FrameLayout(context).apply {
                    tag = "home-action-art:${item.type}"
                    background = shape(color(item.bg), 5)
                    addView(icon(item.icon, accent).apply {
                        tag = "home-action-icon:${item.type}"
                    }, FrameLayout.LayoutParams(dp(25), dp(25), Gravity.CENTER))
                }, LayoutParams(dp(40), dp(40)).apply { leftMargin = dp(12) })
                val actionTitle = configByType[item.type]?.title ?: item.title
                addView(text(actionTitle, 12).apply {
                    // Hidden from accessibility because the row's contentDescription already
                    // contains the title.
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { leftMargin = dp(8) })
                addView(LinearLayout(context).apply {
                    tag = "home-action-week:${item.type}"
                    orientation = HORIZONTAL
                    layoutDirection = LAYOUT_DIRECTION_LTR
                    gravity = Gravity.CENTER
                    minimumWidth = dp(60)
                    minimumHeight = dp(24)
                    setPadding(dp(8), dp(4), dp(8), dp(4))
                    background = shape(color(R.color.home_action_week_surface), 20, color(R.color.home_action_week_border))
                    // Hides the pill's children for the same reason: the row description already
                    // names the week.
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    addView(icon(R.drawable.ic_arrow_dropdown, muted), LayoutParams(dp(12), dp(12)))
                    addView(text("هفته ${selectedWeek.toPersianDigits()}", 9, false, muted).apply { gravity = Gravity.CENTER })
                }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { leftMargin = dp(8) })
                val enabled = item.content != null && item.clickable && settings?.clickable != false
                isFocusable = enabled
                isClickable = enabled
                isEnabled = enabled
                contentDescription = "$actionTitle، هفته ${selectedWeek.toPersianDigits()}"
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                // Reports the row to accessibility services as a Button so it is announced as
                // actionable.
                accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = Button::class.java.name
                    }
                }
                if (enabled) {
                    // A ripple over the surface colour, with an opaque square mask that bounds the
                    // ripple to the row.
                    val ripple = RippleDrawable(
                        ColorStateList.valueOf(0x1865448F),
                        shape(surface, 0),
                        shape(android.graphics.Color.WHITE, 0)
                    )
                    background = ripple
                    setOnClickListener { item.content?.let { onAction(it, item.type) } }
                }
            }.let { actionsBody.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        }
    }

    /**
     * Rebuilds the monthly accordion. An empty list shows a message and leaves nothing to expand.
     * With expandedCare null, the row whose week equals selectedWeek opens, or the first row if
     * none matches. For example, rows for weeks [8, 12, 16] with selectedWeek 12 open index 1.
     */
    private fun renderMonthly(rows: List<MonthCareItem>) {
        monthlyCareCount = rows.size
        monthlyBody.removeAllViews()
        if (rows.isEmpty()) {
            monthlyBody.addView(text("مراقبتی برای این بازه ثبت نشده است.", 11, false, muted), LayoutParams(LayoutParams.MATCH_PARENT, dp(64)))
            return
        }
        val expanded = expandedCare ?: rows.indexOfFirst { it.week == selectedWeek }.coerceAtLeast(0)
        rows.forEachIndexed { index, item ->
            column().apply {
                val header = row().apply {
                    gravity = Gravity.CENTER_VERTICAL
                    minimumHeight = dp(66)
                    isFocusable = true
                    isClickable = true
                    setPadding(dp(10), dp(8), dp(10), dp(8))
                    addView(
                        text("هفتهٔ ${item.week?.toPersianDigits() ?: "—"} — ${item.category ?: "مراقبت بارداری"}", 11, false, muted),
                        LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    )
                    addView(
                        disclosureIcon(index == expanded),
                        LayoutParams(dp(28), dp(28))
                    )
                }
                addView(header)
                val details = column().apply {
                    // Only the expanded index shows details. With expanded = -1, no row matches
                    // and all stay closed.
                    isGone = index != expanded
                    setPadding(dp(4), 0, dp(4), dp(12))
                    addView(text(html(item.description.orEmpty()), 12, false, muted).apply {
                        background = shape(color(R.color.home_background), 12)
                        setPadding(dp(12), dp(12), dp(12), dp(12))
                        setLineSpacing(dp(4).toFloat(), 1.15f)
                    }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { bottomMargin = dp(12) })
                    // The URL is checked again so it is non-null for the call below. The poster
                    // prefers the item's banner, then the video thumbnail.
                    item.video?.takeIf { !it.url.isNullOrBlank() }?.let { video ->
                        val url = video.url ?: return@let
                        addView(videoPoster(item.banner?.url ?: video.urlThumbnail, url, "${item.category.orEmpty()} · هفتهٔ ${item.week?.toPersianDigits() ?: "—"}"), LayoutParams(LayoutParams.MATCH_PARENT, dp(180)))
                    }
                }
                addView(details)
                header.contentDescription = "${item.category.orEmpty()}، هفته ${item.week?.toPersianDigits() ?: "—"}، ${if (details.isVisible) "باز" else "بسته"}"
                // Tapping the open row stores -1 (all closed). Tapping another stores its index.
                // Then the whole list is rebuilt with the same rows.
                header.setOnClickListener {
                    expandedCare = if (details.isVisible) -1 else index
                    renderMonthly(rows)
                }
            }.let { monthlyBody.addView(it) }
            // Dividers go only between rows.
            if (index < rows.lastIndex) monthlyBody.addView(divider())
        }
    }

    /**
     * Adds an HTML text block, with a placeholder when content is null or blank, and a video
     * poster when a URL is given. The text is made selectable only when there is no video.
     */
    private fun mediaText(body: LinearLayout, content: String?, videoUrl: String?, poster: String?, title: String) {
        text(html(content?.takeIf(String::isNotBlank) ?: "محتوای این هفته هنوز ثبت نشده است."), 12, false, muted).apply {
            setPadding(dp(16), dp(16), dp(16), dp(16))
            setLineSpacing(dp(4).toFloat(), 1.1f)
            minHeight = dp(70)
            background = shape(surface, 15, color(R.color.home_divider))
            if (videoUrl.isNullOrBlank()) setTextIsSelectable(true)
        }.let { body.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        if (!videoUrl.isNullOrBlank()) body.addView(videoPoster(poster, videoUrl, title), LayoutParams(LayoutParams.MATCH_PARENT, dp(174)).apply { topMargin = dp(8) })
    }

    /**
     * A tappable poster that calls onPlay with the URL and title. It shows a bundled image,
     * replaced through Picasso when a poster URL is given, then a dark overlay, a centred play
     * button and a caption bar along the bottom.
     */
    private fun videoPoster(poster: String?, videoUrl: String, title: String) = FrameLayout(context).apply {
        background = shape(color(R.color.home_pill), 14)
        clipToOutline = true
        isFocusable = true
        contentDescription = "پخش ویدیو: $title"
        setOnClickListener { onPlay(videoUrl, title) }
        addView(ImageView(context).apply {
            setImageResource(R.drawable.home_banner_doctor)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        if (!poster.isNullOrBlank()) {
            // Child 0 is the ImageView added just above. fit() makes Picasso wait until that view
            // has a size before loading.
            Picasso.get().load(poster).fit().centerCrop().into((getChildAt(0) as ImageView))
        }
        addView(View(context).apply { setBackgroundColor(0x27000000) }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        FrameLayout(context).apply {
            background = shape(color(android.R.color.white), 40)
            addView(icon(R.drawable.home_ic_play), FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER))
        }.let { addView(it, FrameLayout.LayoutParams(dp(52), dp(52), Gravity.CENTER)) }
        text(title, 10, false, color(android.R.color.white)).apply {
            setPadding(dp(10), 0, dp(10), 0)
            setBackgroundColor(0xD9352B45.toInt())
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        }.let { addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(32), Gravity.BOTTOM)) }
    }

    /**
     * For "planning", shows a cycle title and either a prompt to enter data or a cycle chart with
     * day, fertile-window and next-period lines. Every other status shows only a title, with
     * "mother" getting its own wording.
     */
    private fun renderStatus(data: ApiResponse.Data, status: String) {
        statusBody.removeAllViews()
        if (status == "planning") {
            val cycle = data.periodCycle
            statusBody.addView(text(data.feedConfig?.takeIf { it.managed }?.periodCycle?.title ?: "چرخه من و آمادگی بارداری", 16, true, accent))
            if (cycle == null || !cycle.hasData) {
                statusBody.addView(text("برای دیدن چرخه، اطلاعات دوره‌ات را تکمیل کن.", 12))
                return
            }
            // Clamps keep the segments non-negative and inside the cycle. With cycle 28, period 5
            // and ovulation 14, the window runs 9..15 and the segments are 5, 3, 5, 1, 1, 13,
            // which sum to 28.
            val cycleLength = cycle.cycleLength.coerceAtLeast(1)
            val periodLength = cycle.periodLength.coerceIn(0, cycleLength)
            val ovulation = cycle.ovulationDayInCycle.coerceIn(1, cycleLength)
            val fertileStart = (ovulation - 5).coerceAtLeast(periodLength + 1).coerceAtMost(cycleLength)
            val fertileEnd = (ovulation + 1).coerceAtMost(cycleLength)
            PeriodCycleView(context).apply {
                // Uses the unclamped ovulation day, so the chart hides when ovulation falls within
                // the period or beyond the cycle, even though the clamped values would still draw.
                isGone = cycle.ovulationDayInCycle <= periodLength || cycle.ovulationDayInCycle > cycleLength
                setSegments(listOf(
                    PeriodCycleView.Segment(periodLength.toFloat(), 0xFFF48FB1.toInt()),
                    PeriodCycleView.Segment((fertileStart - periodLength - 1).coerceAtLeast(0).toFloat(), 0xFFB0BEC5.toInt()),
                    PeriodCycleView.Segment((ovulation - fertileStart).coerceAtLeast(0).toFloat(), 0xFF4DD0E1.toInt()),
                    PeriodCycleView.Segment(1f, 0xFF26A69A.toInt()),
                    PeriodCycleView.Segment((fertileEnd - ovulation).coerceAtLeast(0).toFloat(), 0xFF4DD0E1.toInt()),
                    PeriodCycleView.Segment((cycleLength - fertileEnd).coerceAtLeast(0).toFloat(), 0xFFCE93D8.toInt())
                ))
            }.let { statusBody.addView(it, LayoutParams(dp(200), dp(200)).apply { gravity = Gravity.CENTER }) }
            val day = cycle.currentCycleDay.toPersianDigits()
            // A missing days-until-next-period shows a dash.
            val nextDay = cycle.daysUntilNextPeriod?.toPersianDigits() ?: "—"
            statusBody.addView(text("روز $day چرخه · $nextDay روز تا دوره بعد", 12))
            statusBody.addView(text("بازه باروری: ${solar(cycle.fertileWindowStart)} تا ${solar(cycle.fertileWindowEnd)}", 11, false, muted))
            statusBody.addView(text("دوره بعدی: ${solar(cycle.nextPeriodStart)} · تخمک‌گذاری تقریبی: ${solar(cycle.ovulationDate)}", 11, false, muted))
            return
        }
        statusBody.addView(text(if (status == "mother") "همراه مادر و کودک" else "اطلاعات من", 16, true, accent))
    }

    /**
     * Parses a yyyy-MM-dd string strictly and formats it with PersianDateFormat as Y/m/d. Null or
     * blank gives a dash. Any failure, such as a month of 13 under non-lenient parsing or a null
     * parse result, falls back to the raw text with Persian digits.
     */
    private fun solar(value: String?): String {
        if (value.isNullOrBlank()) return "—"
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
            PersianDateFormat.format(PersianDate(checkNotNull(format.parse(value)).time), "Y/m/d")
        } catch (e: Throwable) {
            value.toPersianDigits()
        }
    }

    /**
     * Vertical container laid out right-to-left.
     */
    private fun column() = LinearLayout(context).apply {
        orientation = VERTICAL
        layoutDirection = LAYOUT_DIRECTION_RTL
    }

    /**
     * Horizontal rows are left-to-right, which is why callers use leftMargin and add the leftmost
     * child first.
     */
    private fun row() = object : LinearLayout(context) {}.apply {
        orientation = HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    /**
     * Shared TextView factory: size in sp, right-aligned RTL text without font padding. The bold
     * parameter shadows the field, so the qualified reference picks the bold font.
     */
    private fun text(value: CharSequence, size: Int = 12, bold: Boolean = false, tint: Int = ink) = TextView(context).apply {
        text = value
        textSize = size.toFloat()
        typeface = if (bold) this@HomeDashboardView.bold else regular
        setTextColor(tint)
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        textDirection = View.TEXT_DIRECTION_RTL
        includeFontPadding = false
    }

    /**
     * White bold text on a purple rounded background, focusable and clickable. Callers attach the
     * listener.
     */
    private fun button(value: String, size: Int = 12) = text(value, size, true, color(android.R.color.white)).apply {
        background = shape(purple, 12)
        gravity = Gravity.CENTER
        isFocusable = true
        isClickable = true
        minHeight = dp(32)
    }

    /**
     * Tinted decorative image, hidden from accessibility.
     */
    private fun icon(resource: Int, tint: Int = purple) = ImageView(context).apply {
        setImageResource(resource)
        imageTintList = ColorStateList.valueOf(tint)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * A chevron rotated 180 degrees when expanded.
     */
    private fun disclosureIcon(expanded: Boolean, tint: Int = accent) = icon(R.drawable.ic_chevron_down, tint).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        rotation = if (expanded) 180f else 0f
    }

    /**
     * Accessible icon button: title becomes its contentDescription, and taps call action.
     */
    private fun iconButton(resource: Int, title: String, action: () -> Unit) = ImageButton(context).apply {
        setImageResource(resource)
        imageTintList = ColorStateList.valueOf(accent)
        background = shape(android.graphics.Color.TRANSPARENT, 16)
        contentDescription = title
        setPadding(dp(11), dp(11), dp(11), dp(11))
        setOnClickListener { action() }
    }

    /**
     * One-pixel-density line with its own layout params. An addView that passes explicit params
     * overrides them.
     */
    private fun divider() = View(context).apply {
        setBackgroundColor(color(R.color.home_divider))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dp(1))
    }

    private fun brand() = text("نمونه؛ بارداری و کودک", 9, false).apply {
        gravity = Gravity.CENTER
        minHeight = dp(28)
    }

    /**
     * Rounded rectangle with the radius in dp and an optional 1 dp stroke.
     */
    private fun shape(fill: Int, radius: Int, stroke: Int? = null) = GradientDrawable().apply {
        setColor(fill)
        cornerRadius = dp(radius).toFloat()
        stroke?.let { setStroke(dp(1), it) }
    }

    /**
     * Full-width params with 12 dp side margins and the given top and bottom margins in dp.
     */
    private fun margins(top: Int = 0, bottom: Int = 0) = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        marginStart = dp(12)
        marginEnd = dp(12)
        topMargin = dp(top)
        bottomMargin = dp(bottom)
    }

    private fun html(value: String): CharSequence = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
    /**
     * Replaces each ASCII digit through its index into the digit table and keeps every other
     * character. For example, 27 becomes a two-character Persian number, and "/" in dates is left
     * as is.
     */
    private fun Any.toPersianDigits() = toString().map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it - '0'] else it }.joinToString("")
    private fun color(resource: Int) = ContextCompat.getColor(context, resource)
    /**
     * Converts dp to pixels, rounding to nearest: 12 dp at density 2.625 gives 31.5 + 0.5,
     * truncated to 32.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()
}
