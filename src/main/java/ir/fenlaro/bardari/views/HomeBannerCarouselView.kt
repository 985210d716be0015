/*
 * A vertical home-screen carousel that stacks a heading, a ViewPager2 of banner cards and a row of
 * page dots. render() installs a banner list, or built-in defaults when fallback applies, then
 * rebinds the adapter, picks the page to show and redraws the dots; onPageSelected keeps the dots
 * in step afterwards. Auto-advance is a single Runnable on the main-thread handler, and touch,
 * scroll state, attach, detach and window visibility all pass through schedule(), which cancels it
 * and reposts it only when every condition holds. Taps on a card or its button go to onBanner, and
 * release() stops advancing and detaches the adapter.
 */
package ir.fenlaro.bardari.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.models.FeedBanner
import ir.fenlaro.bardari.models.HomeBannerTargets
import ir.fenlaro.bardari.models.SectionConfig
import kotlin.math.abs
import kotlin.math.max

class HomeBannerCarouselView(
    context: Context,
    private val companion: Boolean,
) : LinearLayout(context) {

    /**
     * Receives the banner behind a tapped card or call-to-action button; the default does nothing,
     * so taps before a handler is set are dropped.
     */
    var onBanner: (FeedBanner) -> Unit = {}

    private val purple = ContextCompat.getColor(context, R.color.home_primary)
    private val accent = ContextCompat.getColor(context, R.color.home_accent)
    private val pill = ContextCompat.getColor(context, R.color.home_pill)
    private val surface = ContextCompat.getColor(context, R.color.home_surface)
    private val muted = ContextCompat.getColor(context, R.color.home_hero_muted)
    /**
     * Only the advance Runnable is ever posted here, so each removeCallbacks call cancels any
     * pending auto-advance.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Its text and visibility are set again on every render; it is shown only when the resolved
     * title is not blank.
     */
    private val heading = label("", 14, true, accent).apply {
        gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
    }
    val pager = ViewPager2(BannerRtlContext(context))

    private val dots = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * The adapter reads this list directly, so any replacement must be followed by a notify call
     * before the pager lays out again.
     */
    private var items: List<FeedBanner> = emptyList()
    private var config: SectionConfig? = null
    /**
     * touching and scrolling block auto-advance while a finger is down or the pager is dragging or
     * settling.
     */
    private var touching = false
    private var scrolling = false
    /**
     * rendered is false until the first render; managedContent remembers whether the previous
     * render was managed, so switching into managed content recentres the pager.
     */
    private var rendered = false
    private var managedContent = false

    /**
     * Steps forward and wraps with modulo, e.g. three items on page 2 go to (2 + 1) % 3 = 0; the
     * trailing schedule() reposts only if conditions still hold, which chains the timer.
     */
    private val advance = Runnable {
        if (isShown && !touching && !scrolling && items.size > 1) {
            pager.setCurrentItem((pager.currentItem + 1) % items.size, homeMotionEnabled(context))
        }
        schedule()
    }

    /**
     * Each page starts as an empty FrameLayout and is filled entirely by populate() on every bind.
     */
    private val cards = object : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val root = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(dp(5), 0, dp(5), 0)
            }
            return Holder(root)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // A reused holder may still have a Picasso load running into its previous ImageView,
            // so it is cancelled before populate() creates a new one.
            holder.image?.let { Picasso.get().cancelRequest(it) }
            val item = items[position]
            // A card is clickable unless the section sets clickable to false (a null section
            // counts as clickable) and only when HomeBannerTargets.canOpen accepts the banner.
            populate(holder, item, config?.clickable != false && HomeBannerTargets.canOpen(item))
        }

        // Cancels the load and drops the reference so a recycled holder keeps no stale image.
        override fun onViewRecycled(holder: Holder) {
            holder.image?.let { Picasso.get().cancelRequest(it) }
            holder.image = null
        }
    }

    init {
        orientation = VERTICAL
        addView(
            heading,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = dp(12)
                marginEnd = dp(12)
                topMargin = dp(18)
                bottomMargin = dp(6)
            },
        )

        // The 28dp recycler padding with clipToPadding off lets the edges of neighbouring cards
        // show, and an offscreen limit of 1 keeps one page on each side laid out.
        pager.layoutDirection = RecyclerView.LAYOUT_DIRECTION_RTL
        pager.offscreenPageLimit = 1
        // Relies on ViewPager2 keeping its RecyclerView as child 0; the cast throws otherwise.
        val recycler = pager.getChildAt(0) as RecyclerView
        recycler.clipToPadding = false
        recycler.setPadding(dp(28), 0, dp(28), 0)
        recycler.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        var downX = 0f
        var downY = 0f
        // 0 means no axis decided yet, 1 horizontal, 2 vertical; the value holds until the next
        // ACTION_DOWN.
        var axis = 0
        val slop = ViewConfiguration.get(context).scaledTouchSlop
        // Locks the gesture to the first axis past the touch slop; only horizontal drags keep the parent from intercepting.
        recycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // A new touch pauses auto-advance, stops any fling and lets the parent intercept
                // again until an axis is chosen.
                if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                    touching = true
                    handler.removeCallbacks(advance)
                    downX = e.x
                    downY = e.y
                    axis = 0
                    rv.stopScroll()
                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                }
                if (e.actionMasked == MotionEvent.ACTION_MOVE) {
                    val dx = abs(e.x - downX)
                    val dy = abs(e.y - downY)
                    // With a slop of 16px, dx 20 and dy 5 chooses axis 1 so the parent is blocked,
                    // while dx 5 and dy 20 chooses axis 2 and the parent may take the vertical
                    // scroll.
                    if (axis == 0 && max(dx, dy) > slop) axis = if (dx > dy) 1 else 2
                    if (axis != 0) rv.parent?.requestDisallowInterceptTouchEvent(axis == 1)
                }
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                    touching = false
                    schedule()
                }
                // Always returns false, so every event still reaches ViewPager2's own drag
                // handling.
                return false
            }
        })
        pager.adapter = cards
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicators(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Dragging and settling both count as scrolling; rescheduling on every change
                // cancels the timer during motion and restarts the full interval once idle.
                scrolling = state != ViewPager2.SCROLL_STATE_IDLE
                schedule()
            }
        })
        // Only font scales above 1 add height: a scale of 1.3 gives 0.3 × 80 = 24, so a companion
        // pager is dp(184); scales below 1 add nothing.
        val extraHeight = ((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 80).toInt()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, dp((if (companion) 160 else 148) + extraHeight)))
        addView(dots, LayoutParams(LayoutParams.MATCH_PARENT, dp(30)))
        heading.isVisible = companion
    }

    fun render(
        banners: List<FeedBanner>,
        section: SectionConfig?,
        managed: Boolean,
        week: Int,
        allowFallback: Boolean = true,
    ) {
        // Managed content, or fallback switched off, uses the list as given even when empty;
        // otherwise an empty list is replaced by defaults(week).
        val next = if (managed || !allowFallback)
            banners
        else
            banners.ifEmpty { defaults(week) }
        // These are all read before items is replaced, because they compare against the old list
        // and the page currently shown.
        val firstLoad = items.isEmpty()
        val managedCutover = managed && !managedContent
        val current = items.getOrNull(pager.currentItem)
        val sameItems = next == items
        // A changed section alone also forces a rebind, since clickability and indicator settings
        // come from config.
        val changed = next != items || section != config
        items = next
        config = section
        heading.text = section?.title ?: if (companion) "همراه مسیر تو" else ""
        heading.isVisible = heading.text.isNotBlank()
        // Hidden when the section sets show to false or there is nothing to show; a null section
        // counts as shown.
        isVisible = section?.show != false && items.isNotEmpty()
        if (changed) {
            cards.notifyDataSetChanged()
            if (items.isNotEmpty()) {
                // Finds the previously shown banner in the new list by id, or by equality when its
                // id is null; a miss (-1) becomes null.
                val preserved = current?.let { old -> items.indexOfFirst { item ->
                    if (old.id == null) item == old else item.id == old.id
                } }?.takeIf { it >= 0 }
                // Only odd sizes start in the middle, e.g. 3 items give 1 and 5 give 2; even sizes
                // start at 0.
                val middle = if (items.size % 2 != 1) 0 else items.size / 2
                // The first render, a switch into managed content and a load into an empty list
                // recentre; an identical list keeps the page, clamped into range; otherwise the
                // old banner is followed, or the middle is used.
                val target = when {
                    !rendered || managedCutover || firstLoad -> middle
                    sameItems -> pager.currentItem.coerceIn(items.indices)
                    preserved != null -> preserved
                    else -> middle
                }
                // The jump is not animated, so a list swap never shows a scroll.
                pager.setCurrentItem(target, false)
            }
        }
        // These run even when nothing changed, so the dots and timer reflect the latest config and
        // pager position.
        rendered = true
        managedContent = managed
        indicators(pager.currentItem)
        schedule()
    }

    /**
     * Rebuilds every dot on each call, adding them from the last index down to 0; the selected dot
     * is 18dp wide, the rest 8dp, all 3dp tall.
     */
    private fun indicators(selected: Int) {
        dots.removeAllViews()
        // Dots are hidden for one item or fewer, or when the section sets showIndicators to false.
        dots.isVisible = items.size > 1 && config?.showIndicators != false
        items.indices.reversed().forEach { index ->
            dots.addView(
                View(context).apply {
                    background = shape(if (index == selected) purple else pill, 3)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                LayoutParams(dp(if (index == selected) 18 else 8), dp(3)).apply {
                    marginStart = dp(3)
                    marginEnd = dp(3)
                },
            )
        }
    }

    /**
     * Removing first keeps at most one advance pending. Intervals outside 3..60 seconds, or no
     * config, turn auto-advance off; for example 5 posts after 5,000 ms.
     */
    private fun schedule() {
        handler.removeCallbacks(advance)
        val seconds = config?.autoScrollSeconds ?: 0
        if (seconds in 3..60 && isAttachedToWindow && isShown && items.size > 1 && !touching && !scrolling) {
            handler.postDelayed(advance, seconds * 1_000L)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    /**
     * Clearing both flags means a gesture or scroll left open at detach cannot keep auto-advance
     * blocked after the view is attached again.
     */
    override fun onDetachedFromWindow() {
        handler.removeCallbacks(advance)
        touching = false
        scrolling = false
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // A hidden window cancels the timer, and becoming visible again restarts the countdown
        // from zero.
        if (visibility == VISIBLE) schedule() else handler.removeCallbacks(advance)
    }

    /**
     * Stops advancing and detaches the adapter from the pager; items and config are left as they
     * were.
     */
    fun release() {
        handler.removeCallbacks(advance)
        pager.adapter = null
    }

    private class Holder(view: FrameLayout) : RecyclerView.ViewHolder(view) {
        /**
         * Tracks the ImageView of the current bind so its Picasso request can be cancelled on
         * rebind or recycle.
         */
        var image: ImageView? = null
    }

    private fun populate(holder: Holder, item: FeedBanner, clickable: Boolean) {
        val detail = item.description.orEmpty()
        val cta = item.buttonText ?: "بیشتر بدانید"
        // The button appears only on a clickable card whose banner does not set showButton to
        // false and whose text, defaulting to a fixed phrase when buttonText is null, is not
        // blank.
        val usesButton = clickable && item.showButton != false && cta.isNotBlank()
        val root = holder.itemView as FrameLayout
        // Views are rebuilt from scratch on each bind, so nothing from the previous banner
        // survives.
        root.removeAllViews()
        val card = FrameLayout(context).apply {
            background = shape(surface, 18)
            clipToOutline = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Announces the non-blank title, description and button text joined together, or a
            // fixed label when all three are blank.
            contentDescription = listOf(item.title.orEmpty(), detail, if (usesButton) cta else "")
                .filter { it.isNotBlank() }
                .joinToString("، ")
                .ifBlank { "بنر خانه" }
            isFocusable = clickable
            if (clickable) setOnClickListener { onBanner(item) }
        }
        root.addView(card, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        holder.image = image
        // Known defaultAsset keys pick bundled drawables; any other value falls back to
        // localImage.
        val resource = when (item.defaultAsset) {
            "doctor" -> R.drawable.home_banner_doctor
            "mother" -> R.drawable.home_banner_mother
            "essentials" -> R.drawable.home_banner_essentials
            else -> item.localImage
        }
        // A resource of 0 means no local image, so a bundled drawable is shown as a placeholder.
        image.setImageResource(resource.takeIf { it != 0 } ?: R.drawable.home_banner_mother)
        card.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The remote URL is loaded only when there is no local resource, and Picasso fills the
        // placeholder view, cropped to fit.
        if (resource == 0 && !item.banner?.url.isNullOrBlank()) {
            Picasso.get().load(item.banner?.url).fit().centerCrop().into(image)
        }
        // Image-only banners stop here, without a text panel or button.
        if (item.displayMode == "image") return

        // The panel is 145dp wide on the right edge, and the title and description lines split its
        // height equally by weight.
        val text = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(4), dp(10), dp(6), dp(10))
        }
        text.addView(
            label(item.title.orEmpty(), 12, true, purple).apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f),
        )
        text.addView(
            label(detail, 8, false, muted).apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f),
        )
        if (usesButton) {
            text.addView(
                label(cta, 10, true, ContextCompat.getColor(context, android.R.color.white)).apply {
                    background = shape(purple, 12)
                    isFocusable = true
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    minimumHeight = dp(32)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    // The button and the card both call onBanner, so either tap opens the same
                    // banner.
                    setOnClickListener { onBanner(item) }
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
            )
        }
        card.addView(
            text,
            FrameLayout.LayoutParams(dp(145), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT).apply {
                marginEnd = dp(8)
            },
        )
    }

    /**
     * Companion mode yields three banners with ids -4 to -6, the other mode three with ids -1 to
     * -3, so no default shares an id with another.
     */
    private fun defaults(week: Int) = if (companion) listOf(
        defaultsBanner(-4, "برای دیدار بعدی آماده باش", "پرسش‌هایت را برای پزشک نگه دار", "مرور مراقبت‌ها", R.drawable.home_banner_doctor, "care"),
        defaultsBanner(-5, "لحظه‌های کوچکت را\nبنویس", "از حس امروز تا اولین خاطره‌ها", "دفترچه یادداشت", R.drawable.home_banner_mother, "notes"),
        defaultsBanner(-6, "کنار هم، قدم‌به‌قدم", "یک فرصت آرام برای همراهی", "راهنمای همراهی", R.drawable.home_banner_essentials, "father_advice"),
    ) else listOf(
        defaultsBanner(-1, "برای آمدنش آماده‌ای؟", "سیسمونی و ساک بیمارستان", "چک‌لیست وسایل", R.drawable.home_banner_essentials, "essentials"),
        defaultsBanner(-2, if (week > 0) "هفتهٔ ${week.toString().map { "۰۱۲۳۴۵۶۷۸۹"[it - '0'] }.joinToString("")}، کنار تو هستیم" else "هفته‌ات، کنار تو هستیم", "راهنمای این هفته و مراقبت‌ها", "همراه این هفته", R.drawable.home_banner_mother, "care"),
        defaultsBanner(-3, "سؤال‌هات رو تنها نذار", "برای گفت‌وگو با پزشک آماده شو", "مشاوره با پزشک", R.drawable.home_banner_doctor, "doctors"),
    )

    /**
     * Both linkValue and defaultAsset carry the asset key, which selects the card's bundled image
     * in populate() as well as its link.
     */
    private fun defaultsBanner(id: Int, title: String, detail: String, action: String, image: Int, asset: String) = FeedBanner(
        id = id,
        linkType = "internal", linkValue = asset,
        title = title,
        description = detail,
        buttonText = action,
        localImage = image,
        defaultAsset = asset,
    )

    /**
     * Sizes are in sp, and bold chooses between the two bundled font weights.
     */
    private fun label(value: String, sizeSp: Int, bold: Boolean, color: Int) = TextView(context).apply {
        text = value
        textSize = sizeSp.toFloat()
        typeface = ResourcesCompat.getFont(context, if (bold) R.font.yekanbakh_bold else R.font.yekanbakh_regular)
        gravity = Gravity.CENTER
        textDirection = View.TEXT_DIRECTION_RTL
        includeFontPadding = false
        setTextColor(color)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun shape(color: Int, radius: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = dp(radius).toFloat()
    }

    /**
     * Rounds to the nearest pixel, e.g. 5dp at density 2.625 gives 13.125 + 0.5 = 13.625,
     * truncated to 13.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()
}
