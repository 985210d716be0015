/*
 * Builds a tool dashboard entirely in code: a fixed title bar over a NestedScrollView that holds a
 * swipeable three-banner pager with dot indicators, four shortcut tiles, horizontally scrolling
 * group chips, a hidden retry line and a two-column grid of tool cards. Taps on tiles, banner
 * buttons and enabled cards go to onTool with a ToolsCatalog entry, and taps on the status line go
 * to onRetry, so the host assigns both. setGroup rebuilds the chips and grid from ToolsCatalog on
 * every call. Banner paging state lives in locals that the pager's overrides and listeners
 * capture.
 */
package ir.fenlaro.bardari.views.tools

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.views.education.EducationImageView
import ir.fenlaro.bardari.views.education.EducationUi

class ToolsDashboardView(context: Context) : LinearLayout(context) {
  private val ui = EducationUi(context, "#DCCFEB")
  val scroll = NestedScrollView(context)
  val content = ui.column()
  private val grid = ui.column()
  private val chips = ui.row()
  private val status = ui.text("", 11, color = ui.muted)
  /**
   * Holds the all-groups value until setGroup replaces it; the same literal is the sentinel that
   * setGroup and its grid filter test for.
   */
  var selectedGroup = "همه"
    private set
  var onTool: (FenlaroTool) -> Unit = {}
  var onRetry: () -> Unit = {}

  init {
    orientation = VERTICAL
    setBackgroundColor(ui.background)
    addView(ui.text("ابزارهای ساغه", 20, true, ui.purple).apply {
      setPadding(ui.dp(16), 0, ui.dp(20), 0)
      setBackgroundColor(ui.lavender)
    }, ui.lp(height = 64))
    // Zero height with weight 1 lets the scroll view take all height left below the 64dp title
    // bar.
    addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    scroll.isFillViewport = true
    scroll.addView(content)
    content.setBackgroundColor(ui.background)
    content.setPadding(ui.dp(16), ui.dp(18), ui.dp(16), ui.dp(22))
    buildBanners()
    content.addView(ui.text("دم دستت باشه", 17, true), ui.lp(height = 42, top = 14))
    content.addView(ui.row().apply {
      listOf(
        "calendar" to "تقویم بارداری",
        "reminders" to "یادآورها",
        "kick" to "لگدشمار",
        "notes" to "یادداشت من",
      ).forEachIndexed { index, (key, label) ->
        val tool = ToolsCatalog.find(key)
        addView(ui.column().apply {
          gravity = Gravity.CENTER
          background = ui.shape(radius = 14, stroke = true)
          setPadding(0, ui.dp(8), 0, ui.dp(8))
          addView(ImageView(context).apply {
            setImageResource(tool.art)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
          }, ui.lp(44, 44))
          addView(ui.text(label, 10).apply { gravity = Gravity.CENTER; minHeight = ui.dp(24) }, ui.lp(top = 5))
          contentDescription = label
          isFocusable = true
          setOnClickListener { onTool(tool) }
          // Grows tiles only for enlarged fonts: at fontScale 1.3, 0.3 × 55 = 16.5 truncates to
          // 16, giving 110dp; at 1.0 or less it stays 94dp.
          minimumHeight = ui.dp(((resources.configuration.fontScale - 1f).coerceAtLeast(0f) * 55).toInt() + 94)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { if (index > 0) rightMargin = ui.dp(12) })
      }
    }, ui.lp())
    content.addView(ui.row().apply {
      addView(ui.text("همهٔ ابزارها", 18, true).apply { minimumHeight = ui.dp(36) }, LayoutParams(0, -2, 1f))
      addView(ui.text("۳۰ ابزار", 11, color = ui.muted).apply { minimumHeight = ui.dp(36) }, ui.lp(-2, -2))
    }, ui.lp(top = 24))
    val chipScroll = HorizontalScrollView(context).apply {
      isHorizontalScrollBarEnabled = false
      addView(chips)
    }
    content.addView(chipScroll, ui.lp(height = 46, top = 9))
    // Stays hidden until showConfigError(true) shows it.
    status.visibility = GONE
    status.setPadding(0, ui.dp(8), 0, ui.dp(8))
    status.setOnClickListener { onRetry() }
    content.addView(status, ui.lp())
    content.addView(grid, ui.lp(top = 20))
    setGroup("همه")
    // Posted so it runs after the chips have been laid out, when fullScroll can reach the right
    // edge.
    chipScroll.post { chipScroll.fullScroll(View.FOCUS_RIGHT) }
  }

  fun showConfigError(show: Boolean) {
    status.visibility = if (show) VISIBLE else GONE
    status.text = "تنظیمات آنلاین دریافت نشد؛ برای تلاش دوباره بزنید"
  }

  fun setGroup(value: String) {
    // Falls back to the all-groups value for any name not in ToolsCatalog.groups, so a stale or
    // unknown group never leaves the grid empty.
    selectedGroup = value.takeIf { it == "همه" || it in ToolsCatalog.groups } ?: "همه"
    // Chips are recreated rather than restyled, and each chip's click calls setGroup again, so one
    // click rebuilds both the chips and the grid.
    chips.removeAllViews()
    (listOf("همه") + ToolsCatalog.groups).forEach { group ->
      chips.addView(ui.text(group, 12, group == selectedGroup, if (group == selectedGroup) Color.WHITE else ui.purple).apply {
        gravity = Gravity.CENTER; minWidth = ui.dp(64); setPadding(ui.dp(14), 0, ui.dp(14), 0)
        background = ui.shape(if (group == selectedGroup) ui.brand else ui.surface, 12, group != selectedGroup)
        isSelected = group == selectedGroup; isFocusable = true; setOnClickListener { setGroup(group) }
      }, ui.lp(-2, 42).apply { leftMargin = ui.dp(8) })
    }
    grid.removeAllViews()
    // Only the selected group passes unless the all-groups value is selected; index then drives
    // the 28dp gap before every header but the first.
    ToolsCatalog.groups.filterIndexed { _, group -> selectedGroup == "همه" || group == selectedGroup }.forEachIndexed { index, group ->
      val tools = ToolsCatalog.tools.filter { it.group == group }
      grid.addView(ui.row().apply {
        addView(ui.text(group, 16, true).apply { minimumHeight = ui.dp(28) }, ui.lp(-2, -2))
        addView(View(context).apply { setBackgroundColor(ui.border) }, LayoutParams(0, ui.dp(1), 1f).apply { setMargins(ui.dp(12), 0, ui.dp(12), 0) })
        addView(ui.text("${ui.fa(tools.size)} ابزار", 11, color = ui.muted).apply { minimumHeight = ui.dp(28) }, ui.lp(-2, -2))
      }, ui.lp(top = if (index > 0) 28 else 0))
      tools.chunked(2).forEach { pair ->
        grid.addView(ui.row().apply {
          isBaselineAligned = false
          pair.forEachIndexed { i, tool -> addView(toolCard(tool), LayoutParams(0, -2, 1f).apply { if (i == 1) rightMargin = ui.dp(12) }) }
          // Pads an odd last card with an empty weighted Space so it keeps half the row width
          // instead of stretching across it.
          if (pair.size == 1) addView(Space(context), LayoutParams(0, 1, 1f).apply { rightMargin = ui.dp(12) })
        }, ui.lp(top = 12))
      }
    }
  }

  private fun toolCard(tool: FenlaroTool): View = ui.column().apply {
    minimumHeight = ui.dp(148); background = ui.shape(radius = 16, stroke = true)
    // Disabled tools are drawn at half opacity, and later lines also make them unfocusable and
    // leave them without a click listener.
    setPadding(ui.dp(12), ui.dp(10), ui.dp(12), ui.dp(12)); alpha = if (tool.enabled) 1f else 0.5f
    addView(FrameLayout(context).apply {
      addView(ImageView(context).apply { setImageResource(tool.art); importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }, FrameLayout.LayoutParams(ui.dp(64), ui.dp(64), Gravity.RIGHT))
      // The fresh badge takes priority over the disabled badge, so a fresh disabled tool shows the
      // fresh label in the muted colour.
      if (tool.fresh || !tool.enabled) addView(ui.text(if (tool.fresh) "جدید" else "غیرفعال", 10, color = if (tool.enabled) ui.purple else ui.muted).apply {
        setPadding(ui.dp(8), ui.dp(3), ui.dp(8), ui.dp(3)); background = ui.shape(ui.lavender, 7)
      }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.LEFT))
    }, ui.lp(height = 66))
    addView(ui.text(tool.title, 13).apply { typeface = ResourcesCompat.getFont(context, R.font.tools_medium); minHeight = ui.dp(28) }, ui.lp(top = 4))
    addView(ui.text(tool.subtitle, 10, color = ui.muted).apply { minHeight = ui.dp(20) }, ui.lp(top = 3))
    contentDescription = tool.title + "، " + tool.subtitle + if (!tool.enabled) "، غیرفعال" else ""
    isEnabled = tool.enabled; isFocusable = tool.enabled
    if (tool.enabled) setOnClickListener { onTool(tool) }
  }

  private fun buildBanners() {
    // Counts only font enlargement: fontScale 1.3 gives 0.3 and bannerHeight 180 + 27 = 207dp,
    // while scales at or below 1 give 0.
    val scale = (resources.configuration.fontScale - 1f).coerceAtLeast(0f)
    val bannerHeight = 180 + (scale * 90).toInt()
    // Starts at one 328dp panel plus its 12dp margin and is replaced by the layout listener below
    // once the pager's real width is known.
    var pageWidth = ui.dp(340)
    val panels = mutableListOf<View>()
    val textPanels = mutableListOf<View>()
    val pager = object : HorizontalScrollView(context) {
      override fun onMeasure(wSpec: Int, hSpec: Int) {
        val innerWidth = MeasureSpec.getSize(wSpec) - paddingLeft - paddingRight
        if (innerWidth > 0) {
          // Text columns are capped at 150dp; on a 100dp inner width they get 100 − 28 = 72dp, and
          // never less than 1px.
          val textWidth = minOf(ui.dp(150), (innerWidth - ui.dp(28)).coerceAtLeast(1))
          // Measures every text column at its final width with unbounded height, so the banners
          // grow to fit the tallest text plus 28dp but never drop below bannerHeight.
          val desiredHeight = textPanels.maxOfOrNull { view ->
            view.layoutParams.width = textWidth
            view.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            view.measuredHeight + ui.dp(28)
          }?.coerceAtLeast(ui.dp(bannerHeight)) ?: ui.dp(bannerHeight)
          // Resizes each panel to the full inner width before super.onMeasure, so every page fills
          // the visible pager.
          panels.forEach { panel ->
            panel.layoutParams.width = innerWidth
            panel.layoutParams.height = desiredHeight
          }
        }
        super.onMeasure(wSpec, hSpec)
      }

      // Snaps to the nearest page once the finger is lifted.
      override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)
        // The 150ms delay lets the scroll settle before snapping to the nearest of the three
        // pages.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) postDelayed({
          // Adding half a page rounds to the nearest page: with pageWidth 352 and scrollX 200,
          // (200 + 176) / 352 = 1; coerceIn keeps it within the three banners.
          val page = ((scrollX + pageWidth / 2) / pageWidth).coerceIn(0, 2)
          smoothScrollTo(page * pageWidth, 0)
        }, 150)
        return result
      }
    }
    pager.isHorizontalScrollBarEnabled = false
    val track = LinearLayout(context)
    val titles = listOf("هر روز، کمی بیشتر\nمراقب خودت", "برای آمدنش\nآماده‌تر باش", "با خیال مرتب‌تر\nبه ویزیت برو")
    val subtitles = listOf("حال و علائم امروزت را\nکنار هم ثبت کن", "وسایل مادر، نوزاد و مدارک؛\nهمه در یک چک‌لیست", "ثبت‌ها و پرسش‌هایت را\nبرای پزشک آماده کن")
    val actions = listOf("ثبت حال امروز" to "symptoms", "چک‌لیست ساک" to "hospital", "گزارش من" to "medical")
    val dots = LinearLayout(context).apply { gravity = Gravity.CENTER }
    val indicators = mutableListOf<View>()
    listOf(R.drawable.tools_banner_1, R.drawable.tools_banner_2, R.drawable.tools_banner_3).forEachIndexed { index, art ->
      val panel = FrameLayout(context).apply {
        addView(EducationImageView(context, 16).apply {
          scaleType = ImageView.ScaleType.CENTER_CROP; setImageResource(art)
        }, FrameLayout.LayoutParams(-1, -1))
        addView(ui.column().apply {
          setPadding(ui.dp(8), 0, 0, 0)
          addView(ui.text(titles[index], 15, true, Color.parseColor("#352B45")).apply {
            minimumHeight = ui.dp(52 + (scale * 35).toInt())
            tag = "tools-banner-title-$index"
          }, ui.lp())
          addView(ui.text(subtitles[index], 11, color = Color.parseColor("#72647F")).apply {
            minimumHeight = ui.dp(38 + (scale * 35).toInt())
            tag = "tools-banner-subtitle-$index"
          }, ui.lp(top = 3))
          addView(ui.button("${actions[index].first}  ←").apply {
            setPadding(0, 0, 0, 0); setOnClickListener { onTool(ToolsCatalog.find(actions[index].second)) }
          }, ui.lp(top = 11))
        }, FrameLayout.LayoutParams(ui.dp(150), -2, Gravity.TOP or Gravity.RIGHT).apply { topMargin = ui.dp(18); rightMargin = ui.dp(14) })
        // Child 1 is the text column, because the image was added first at index 0.
        textPanels.add(getChildAt(1))
      }
      panels.add(panel)
      track.addView(panel, LinearLayout.LayoutParams(ui.dp(328), ui.dp(bannerHeight)).apply { if (index > 0) leftMargin = ui.dp(12) })
      dots.addView(View(context).apply {
        background = ui.shape(if (index == 0) ui.purple else Color.parseColor("#C9B7DE"), 4)
        indicators.add(this)
      }, 0, LinearLayout.LayoutParams(ui.dp(if (index == 0) 22 else 4), ui.dp(4)).apply { setMargins(ui.dp(3), ui.dp(8), ui.dp(3), ui.dp(8)) })
    }
    pager.addView(track)
    content.addView(pager, ui.lp())
    content.addView(dots, ui.lp(height = 20))
    // Panels fill the pager width and are spaced by 12dp margins, so one page step is the pager
    // width plus 12dp; recalculated only when the width changes.
    pager.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ -> if (right - left != oldRight - oldLeft) pageWidth = (right - left) + ui.dp(12) }
    // Uses the same rounding as the snap, so the wide 22dp dot marks the page that the scroll will
    // settle on.
    pager.setOnScrollChangeListener { _, scrollX, _, _, _ ->
      val page = ((scrollX + pageWidth / 2) / pageWidth).coerceIn(0, 2)
      indicators.forEachIndexed { index, dot ->
        dot.layoutParams.width = ui.dp(if (index == page) 22 else 4)
        dot.background = ui.shape(if (index == page) ui.purple else Color.parseColor("#C9B7DE"), 4)
        dot.requestLayout()
      }
    }
    indicators.forEachIndexed { index, dot ->
      dot.contentDescription = "کارت ${ui.fa(index + 1)}"
      dot.isFocusable = true
      // Scrolls by multiples of pageWidth, matching where the snap logic places each page.
      dot.setOnClickListener { pager.smoothScrollTo(index * pageWidth, 0) }
    }

    // Gives each small page indicator a larger touch target, picking the closest one on overlap.
    content.touchDelegate = object : TouchDelegate(Rect(), indicators.first()) {
      private var selected: TouchDelegate? = null

      override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
          // The target is chosen once per gesture, on ACTION_DOWN, and later events of that
          // gesture go to the same delegate.
          selected = indicators.map { indicator ->
            val rect = Rect()
            indicator.getHitRect(rect)
            // Hit rects are relative to dots, so offsetting by its position converts them into
            // content coordinates, where this delegate receives its events.
            rect.offset(dots.left, dots.top)
            val x = rect.centerX()
            val y = rect.centerY()
            // A 48dp square around each dot centre; neighbouring squares overlap because the dots
            // are only 4 to 22dp wide.
            val target = Rect(
              x - ui.dp(24),
              y - ui.dp(24),
              x + ui.dp(24),
              y + ui.dp(24),
            )
            // On overlap the dot whose centre is horizontally nearest the touch wins.
            Triple(indicator, target, kotlin.math.abs(event.x - x))
          }.filter { it.second.contains(event.x.toInt(), event.y.toInt()) }
            .minByOrNull { it.third }
            ?.let { TouchDelegate(it.second, it.first) }
        }
        val result = selected?.onTouchEvent(event) ?: false
        // Clears the choice after the gesture ends, so a touch that starts outside every square
        // cannot reach a dot from an earlier gesture.
        if (event.actionMasked in listOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) selected = null
        return result
      }
    }
  }
}
