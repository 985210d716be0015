/*
 * A horizontally scrolling row of 42 week cells, where one cell can be selected, highlighted with
 * an animation and scrolled to the center. Taps choose a week directly. A drag or fling that ends
 * on its own waits briefly and then snaps to the week nearest the center, or to the end cell when
 * the row sits at either scroll edge. Centering that is asked for before layout is held in
 * pendingCenter and redone in onLayout. Touch handling decides the drag axis once, so that
 * horizontal drags keep scrolling parents from taking the gesture.
 */
package ir.fenlaro.bardari.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import ir.fenlaro.bardari.R

import kotlin.math.abs
import kotlin.math.max

class HomeWeekStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * Starts at 0, which matches no cell, so nothing is selected until the first selectWeek with a
     * week from 1 to 42.
     */
    var selectedWeek = 0
        private set

    /**
     * Called only from chooseWeek, and only when the chosen week differs from the current one.
     * selectWeek called from outside never fires it.
     */
    var onWeekSelected: (Int) -> Unit = {}

    private val primary = ContextCompat.getColor(context, R.color.home_primary)
    private val surface = ContextCompat.getColor(context, R.color.home_surface)
    private val ink = ContextCompat.getColor(context, R.color.home_ink)
    private val muted = ContextCompat.getColor(context, R.color.home_muted)
    /**
     * Shared by the cell style animations and the centering scroll animation.
     */
    private val motion = PathInterpolator(0.2f, 0f, 0f, 1f)
    private val regular = ResourcesCompat.getFont(context, R.font.yekanbakh_regular)
    private val bold = ResourcesCompat.getFont(context, R.font.yekanbakh_bold)
    private val strip = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_LTR
        clipChildren = false
        clipToPadding = false
    }
    /**
     * Keyed by week number and filled in order 1 to 42, so keys and cells are always in step.
     */
    private val cells = LinkedHashMap<Int, Cell>()
    /**
     * Starts true so that the first layout with a measured strip centers the selected week.
     */
    private var pendingCenter = true
    private var centerAnimator: ValueAnimator? = null
    /**
     * Stays false until the first real centering, so the first positioning always jumps instead of
     * animating in from scroll 0.
     */
    private var positioned = false
    private var contentWidth = 0
    private var pendingAnimated = false
    private var touching = false
    private var userScrolled = false
    private var downX = 0f
    private var downY = 0f
    // 0 = not decided yet, 1 = horizontal drag, 2 = vertical drag
    private var gestureAxis = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // After a user fling ends, snaps to the edge week or the week nearest the center.
    private val settle = Runnable {
        if (!touching && userScrolled) {
            userScrolled = false
            val centerX = scrollX + width / 2
            val maxScroll = (strip.width - width).coerceAtLeast(0)
            val edge = dp(2)
            val nearest = when {
                scrollX <= edge ->
                    cells.entries.minByOrNull { it.value.view.left }
                scrollX >= maxScroll - edge ->
                    cells.entries.maxByOrNull { it.value.view.left }
                else -> cells.entries.minByOrNull { (_, cell) ->
                    abs(cell.view.left + cell.view.width / 2 - centerX)
                }
            }
            nearest?.let { chooseWeek(it.key) }
        }
    }

    init {
        layoutDirection = LAYOUT_DIRECTION_LTR
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        clipChildren = false
        clipToPadding = false
        setPadding(0, dp(10), 0, dp(10))
        minimumHeight = dp(82)
        addView(strip, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        (1..42).forEach { week ->
            val fill = GradientDrawable().apply {
                setColor(surface)
                cornerRadius = dp(18).toFloat()
            }
            val view = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                minimumHeight = dp(62)
                background = RippleDrawable(
                    ColorStateList.valueOf(ColorUtils.setAlphaComponent(primary, 40)),
                    fill,
                    null
                )
                isFocusable = true
                isClickable = true
                contentDescription = "هفته " + week.toPersianDigits()
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                setOnClickListener { chooseWeek(week) }
            }
            // The week number is drawn at 17sp and bold. The caption below is drawn at 10sp in the
            // regular face.
            val number = label(context, week.toPersianDigits(), 15.toFloat() + 2.toFloat(), true, ink)
            val caption = label(context, "هفته", 11.toFloat() - 1.toFloat(), false, muted)
            view.addView(number)
            view.addView(caption)
            // Weeks are inserted at index 0, so they read from right to left.
            strip.addView(
                view,
                0,
                LinearLayout.LayoutParams(dp(56), LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dp(5)
                    rightMargin = dp(5)
                }
            )
            // Every cell starts at fraction 0, which is unselected, and its fill already has the
            // surface colour, so no applyStyle call is needed here.
            cells[week] = Cell(week, view, number, caption, fill)
        }
    }

    private fun label(
        context: Context,
        text: String,
        size: Float,
        bold: Boolean,
        color: Int
    ): TextView = TextView(context).apply {
        this.text = text
        textSize = size
        typeface = if (bold) this@HomeWeekStrip.bold else this@HomeWeekStrip.regular
        gravity = Gravity.CENTER
        includeFontPadding = false
        setTextColor(color)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Weeks outside 1 to 42, and the week already selected, are ignored. The first selection
     * (previous is 0) styles its cell without animation, because there is no earlier highlight to
     * fade from.
     */
    fun selectWeek(week: Int, animated: Boolean = true) {
        if (!cells.containsKey(week) || week == selectedWeek) return
        stopSettling()
        val previous = selectedWeek
        selectedWeek = week
        cells[previous]?.let { style(it, false, animated) }
        style(cells.getValue(week), true, animated && previous != 0)
        centerSelected(animated)
    }

    /**
     * selectWeek returns early for the same week, so a second tap only scrolls that cell back to
     * the center, and the listener is not called again.
     */
    private fun chooseWeek(week: Int) {
        val changed = selectedWeek != week
        stopSettling()
        selectWeek(week)
        if (!changed) centerSelected(true)
        if (changed) onWeekSelected(week)
    }

    /**
     * Any running animation on this cell is cancelled first. The new one starts from
     * cell.fraction, so a reversal picks up midway instead of jumping.
     */
    private fun style(cell: Cell, selected: Boolean, animated: Boolean) {
        cell.animator?.cancel()
        cell.view.isSelected = selected
        cell.view.contentDescription =
            "هفته " + cell.week.toPersianDigits() + if (selected) "، انتخاب\u200Cشده" else ""
        val target = if (selected) 1f else 0f
        // Without layout, or with animator effects turned off by the system, the end state is
        // applied at once.
        if (!animated || !isLaidOut || !homeMotionEnabled(context)) {
            applyStyle(cell, target)
            return
        }
        val animator = ValueAnimator.ofFloat(cell.fraction, target).apply {
            duration = 180L
            interpolator = motion
            addUpdateListener { applyStyle(cell, it.animatedValue as Float) }
        }
        cell.animator = animator
        animator.start()
    }

    /**
     * A fraction of 0 gives surface colour, ink and muted text, and scale 1. A fraction of 1 gives
     * primary colour, white text, scale 1.055, and a lift of 2dp. Values in between are blended in
     * ARGB.
     */
    private fun applyStyle(cell: Cell, fraction: Float) {
        cell.fraction = fraction
        cell.fill.setColor(ColorUtils.blendARGB(surface, primary, fraction))
        cell.number.setTextColor(ColorUtils.blendARGB(ink, Color.WHITE, fraction))
        cell.caption.setTextColor(ColorUtils.blendARGB(muted, Color.WHITE, fraction))
        val scale = 0.055f * fraction + 1f
        cell.view.scaleX = scale
        cell.view.scaleY = scale
        cell.view.translationY = -dp(2) * fraction
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = dp(12)
        // The 12dp side padding is set before super.onMeasure, so the strip's measured width
        // already includes it.
        if (strip.paddingLeft != side) strip.setPadding(side, 0, side, 0)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width changes matter, because centering depends on the viewport width. The
        // re-centering after a resize jumps rather than animating.
        if (w == oldw) return
        pendingCenter = true
        pendingAnimated = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // When the strip's width changes, the child positions change too, so the view must center
        // again. Centering waits until the strip has no layout pending, because until then the
        // cell lefts are stale.
        if (contentWidth != strip.width) {
            contentWidth = strip.width
            pendingCenter = true
            pendingAnimated = false
        }
        if (pendingCenter && !strip.isLayoutRequested) centerSelected(pendingAnimated)
    }

    private fun centerSelected(animated: Boolean) {
        val cell = cells[selectedWeek] ?: return
        // In this method the local strip is the selected cell's view, and this.strip is the row
        // that holds the cells.
        val strip = cell.view
        val viewport = width
        if (viewport == 0 || this.strip.width == 0 || this.strip.isLayoutRequested) {
            // Not measured yet; retry on the next layout pass.
            pendingCenter = true
            // The animation is kept for the retry only if the row had already been positioned
            // once.
            pendingAnimated = animated && positioned
            return
        }
        pendingCenter = false
        centerAnimator?.cancel()
        centerAnimator = null
        val maxScroll = (this.strip.width - viewport).coerceAtLeast(0)
        // The cell is centered in the viewport, then clamped to the scroll range. For example,
        // with viewport 1080, cell width 154, cell left 500 and strip width 3000, the target is
        // 500 − 463 = 37, inside the range 0 to 1920.
        val target = (strip.left - (viewport - strip.width) / 2).coerceIn(0, maxScroll)
        if (!animated || !positioned || !homeMotionEnabled(context) || target == scrollX) {
            scrollTo(target, 0)
        } else {
            centerAnimator = ValueAnimator.ofInt(scrollX, target).apply {
                // Duration is 220ms plus a quarter of the distance in dp, capped at 380ms. For
                // example, 900px at density 3 is 300dp, giving 220 + 75 = 295ms.
                duration = (220L + (abs(target - scrollX) / resources.displayMetrics.density).toLong() / 4)
                    .coerceAtMost(380L)
                interpolator = motion
                addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
                start()
            }
        }
        positioned = true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any centering animation or pending snap, so the finger takes
                // over the scroll position.
                centerAnimator?.cancel()
                centerAnimator = null
                stopSettling()
                touching = true
                downX = event.x
                downY = event.y
                gestureAxis = 0
            }
            MotionEvent.ACTION_MOVE -> {
                // The axis is decided only once per gesture, on the first move past the touch
                // slop, by whichever of dx or dy is larger. A vertical decision also drops any
                // pending snap.
                if (gestureAxis == 0) {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    if (max(dx, dy) > touchSlop) {
                        gestureAxis = if (dx > dy) 1 else 2
                    }
                    if (gestureAxis == 2) stopSettling()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                touching = false
                // The snap waits 120ms. If a fling keeps scrolling, onScrollChanged keeps posting
                // it again.
                if (userScrolled) postDelayed(settle, 120)
            }
        }
        val handled = super.dispatchTouchEvent(event)
        // Keep horizontal drags away from scrolling parents.
        if (event.actionMasked == MotionEvent.ACTION_DOWN ||
            event.actionMasked == MotionEvent.ACTION_MOVE
        ) {
            // On ACTION_DOWN the axis is still 0, so parents may intercept. Only once a horizontal
            // drag has been decided are they told not to.
            parent?.requestDisallowInterceptTouchEvent(gestureAxis == 1)
        }
        return handled
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (l == oldl) return
        // Any scroll during a touch that is not a vertical drag marks the movement as user
        // scrolling.
        if (touching && gestureAxis != 2) userScrolled = true
        if (!touching && userScrolled) {
            // Each scroll step after the finger lifts pushes the snap back, so settle runs 120ms
            // after the last movement, which is when the fling has stopped.
            removeCallbacks(settle)
            postDelayed(settle, 120)
        }
    }

    private fun stopSettling() {
        removeCallbacks(settle)
        userScrolled = false
    }

    /**
     * Brings the strip back to a still state. Pending snaps and animations are cancelled, every
     * cell is set to its final style, and the next layout re-centers without animation.
     */
    fun release() {
        stopSettling()
        touching = false
        pendingCenter = true
        pendingAnimated = false
        centerAnimator?.cancel()
        centerAnimator = null
        cells.forEach { (week, cell) ->
            cell.animator?.cancel()
            cell.animator = null
            applyStyle(cell, if (week == selectedWeek) 1f else 0f)
        }
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()

    private fun Int.toPersianDigits(): String =
        toString().map { "۰۱۲۳۴۵۶۷۸۹"[it.code - 48] }.joinToString("")

    private class Cell(
        val week: Int,
        val view: LinearLayout,
        val number: TextView,
        val caption: TextView,
        val fill: GradientDrawable
    ) {
        // The current style position, from 0 (unselected) to 1 (selected). Animations start from
        // it.
        var fraction = 0f
        var animator: ValueAnimator? = null
    }
}

/**
 * On API 26 and later, the system's animator switch decides. On older versions, an animator
 * duration scale of 0 turns motion off, and the scale is read as 1 when the setting is missing.
 */
fun homeMotionEnabled(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ValueAnimator.areAnimatorsEnabled()
    } else {
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) > 0f
    }
