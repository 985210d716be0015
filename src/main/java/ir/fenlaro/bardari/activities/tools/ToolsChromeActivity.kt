/*
 * Wraps each tool screen's inflated layout in a shared shell: a compact header row, a load-state
 * line, and then the screen's own view, which takes the remaining height. setContentView builds
 * that shell and then walks the layout with restyle. restyle recolours and refonts known widget
 * types and hooks lists so that rows attached later get the same treatment. Subclasses fetch data
 * through requestToolData, which shows progress, empty and retry messages in the load-state line
 * and passes results on only while its generation counter still matches. onDestroy bumps that
 * counter so replies that arrive afterwards are dropped.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.education.EducationUi
import ir.fenlaro.bardari.views.tools.ToolsCatalog

import java.util.Collections
import java.util.WeakHashMap

/**
 * Shared header, load/error state and styling for the tool screens.
 */
abstract class ToolsChromeActivity : AccountBoundActivity() {

    /**
     * Created in setContentView and null until then, so showToolState does nothing before the
     * layout is set.
     */
    private var loadState: TextView? = null
    /**
     * Weak-keyed set of lists that already have a child-attach listener; it stops a list being
     * hooked twice and does not keep discarded lists reachable.
     */
    private val styledLists = Collections.newSetFromMap(WeakHashMap<RecyclerView, Boolean>())
    /**
     * Incremented for each request and on destroy; a callback acts only if the value it captured
     * is still the current one.
     */
    private var requestGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and before any layout is inflated for
        // its attributes to take effect.
        setTheme(R.style.Theme_Fenlaro_Tools)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        val ui = EducationUi(this, "#DCCFEB")
        // The screen must pass a non-null view; a null here throws.
        val root = view!!.also {
            it.setBackgroundColor(ui.background)
        }

        // Hide the screen's own header and place a shared compact header
        // and a load-state line above the content.
        val oldHeader = root.findViewById<View?>(R.id.containerHeader)
        // Takes the first of the two title ids present in the layout, or null when neither exists.
        val labelledTitle = listOf(R.id.txtTitle, R.id.txtItemTitle)
            .firstNotNullOfOrNull { root.findViewById<TextView?>(it) }
        val requestedType = intent.getStringExtra("tool_id")
        // The tool_id extra wins; failing that, the tool whose title equals the layout's title
        // text is used, and with neither match the header has no icon.
        val type = ToolsCatalog.tools.firstOrNull { it.id == requestedType }
            ?: ToolsCatalog.tools.firstOrNull { it.title == labelledTitle?.text?.toString() }
        oldHeader?.visibility = View.GONE
        // Without a header container, the back button and title are hidden one by one so they do
        // not appear alongside the shared header.
        if (oldHeader == null) {
            root.findViewById<View?>(R.id.btnBackward)?.visibility = View.GONE
            labelledTitle?.visibility = View.GONE
        }
        // Insets are handled by the shell instead, so the inner view must not pad for them a
        // second time.
        root.fitsSystemWindows = false
        val shell = ui.column().apply {
            fitsSystemWindows = true
            setBackgroundColor(ui.background)
        }
        shell.addView(ui.row().apply {
            setPadding(ui.dp(12), 0, ui.dp(12), 0)
            setBackgroundColor(ui.lavender)
            type?.let {
                addView(ImageView(this@ToolsChromeActivity).apply {
                    setImageResource(it.art)
                    importantForAccessibility =
                        android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }, ui.lp(42, 42))
            }
            // The title falls back from the catalogue entry to the layout's title text and then to
            // a fixed string.
            val title = ui.text(type?.title ?: labelledTitle?.text ?: "ابزارهای ساقه", 18, true)
            addView(title, LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                rightMargin = ui.dp(8)
            })
            addView(ui.icon(R.drawable.education_ic_back, "بازگشت") {
                onBackPressedDispatcher.onBackPressed()
            }, ui.lp(48, 48))
            // The post runs after onCreate continues, so a title that a subclass writes into the
            // layout's label after setContentView still reaches the shared header.
            if (type == null || oldHeader == null) title.post { title.text = labelledTitle?.text ?: title.text }
        }, ui.lp(height = 64))
        loadState = ui.text("", 12, false, ui.purple).apply {
            visibility = View.GONE
            minHeight = ui.dp(52)
            setPadding(ui.dp(20), ui.dp(14), ui.dp(20), ui.dp(14))
            setBackgroundColor(ui.surface)
            gravity = Gravity.CENTER
        }
        shell.addView(loadState, ui.lp())
        // Zero height with weight 1 lets the screen's view fill whatever space the header and
        // load-state line leave.
        shell.addView(root, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        super.setContentView(shell)
        // Runs after the shell is set, so root is already inside it when styling starts.
        restyle(root)
    }

    /**
     * A null message hides the line; a non-null retry makes the line tappable and runs on tap,
     * while passing none clears any earlier listener.
     */
    protected fun showToolState(message: String?, retry: (() -> Unit)? = null) {
        loadState?.apply {
            visibility = if (message == null) View.GONE else View.VISIBLE
            text = message
            setOnClickListener(retry?.let { action -> View.OnClickListener { action() } })
            isClickable = retry != null
            isFocusable = retry != null
        }
    }

    /** All tool-list reads route through one concrete endpoint and callback. */
    protected open fun fetchToolData(
        url: String, params: HashMap<String, String>,
        callback: ApiController.ServerCallback
    ) = ApiController.request(this, url, params, callback).let {}

    protected fun requestToolData(
        url: String, params: HashMap<String, String>,
        callback: ApiController.ServerCallback
    ) {
        // Each call, including a retry, supersedes earlier ones: their callbacks then see a
        // different generation and return early.
        val generation = ++requestGeneration
        showToolState("در حال دریافت اطلاعات…")
        fetchToolData(url, params, object : ApiController.ServerCallback {
            // Replies are dropped once the activity is finishing or destroyed, the account is no
            // longer bound, or a newer request has started.
            private fun active() = !isFinishing && !isDestroyed &&
                    hasBoundAccount() && generation == requestGeneration

            override fun onFailed(errorMessage: String?) {
                if (!active()) return
                // The retry reuses the same url, params and caller callback, so the caller is
                // notified again when the repeat finishes.
                showToolState("دریافت اطلاعات انجام نشد؛ برای تلاش دوباره بزنید") {
                    requestToolData(url, params, callback)
                }
                // The caller's onFailed still runs after the retry prompt is shown; for a bad
                // response it receives null as the message.
                callback.onFailed(errorMessage)
            }

            override fun onResponse(apiResponse: ApiResponse?) {
                if (!active()) return
                val data = apiResponse?.data
                // A false or missing status, or a missing data block, is handled exactly like a
                // network failure.
                if (apiResponse?.status != true || data == null) {
                    onFailed(null)
                    return
                }
                // Picks the list matching the endpoint only to decide whether the section is
                // empty, and any url not listed is checked against pregnancy_tools. For example,
                // TOOLS_VACCINES_LIST with an empty vaccines list shows the empty-section message.
                val items = when (url) {
                    ApiController.TOOLS_TOYS_LIST -> data.toys
                    ApiController.TOOLS_GAMES_LIST -> data.games
                    ApiController.TOOLS_ALLOW_FOODS_LIST -> data.allow_foods
                    ApiController.TOOLS_BABY_ESSENTIALS_LIST -> data.baby_essentials
                    ApiController.TOOLS_PREGNANCY_TESTS_LIST -> data.pregnancy_tests
                    ApiController.TOOLS_PREGNANCY_CARES_LIST -> data.pregnancy_cares
                    ApiController.TOOLS_VACCINES_LIST -> data.vaccines
                    else -> data.pregnancy_tools
                }
                showToolState(if (items.isNullOrEmpty()) "هنوز اطلاعاتی برای این بخش ثبت نشده است." else null)
                // The response is forwarded whether or not the list is empty; only the load-state
                // text differs.
                callback.onResponse(apiResponse)
            }
        })
    }

    /**
     * Bumping the counter makes every reply still in flight fail the generation check in active().
     */
    override fun onDestroy() { requestGeneration++; super.onDestroy() }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate and state restore have finished, when the content view already
        // exists.
        AppTheme.systemBars(this)
    }

    private fun restyle(view: View) {
        val ui = EducationUi(this, "#DCCFEB")
        // Replace the old page fill colours with the theme background.
        val existingColor = (view.background as? ColorDrawable)?.color
        // Only group backgrounds that are plain ColorDrawables with exactly one of these values
        // are replaced; other drawables and colours are kept.
        val legacyBackgrounds = listOf(
            Color.parseColor("#F5F7FA"),
            Color.parseColor("#E4E9F6"),
        )
        if (view is ViewGroup && existingColor in legacyBackgrounds) {
            view.setBackgroundColor(ui.background)
        }
        when (view) {
            is TextView -> {
                // Bold typefaces map to the bold font and all others to the regular one; EditText
                // and Button also land in this branch, since both extend TextView.
                view.typeface = ResourcesCompat.getFont(this,
                    if (view.typeface?.isBold == true) R.font.education_bold
                    else R.font.education_regular)
                // Old grey labels take the theme ink colour.
                if (view.currentTextColor == Color.parseColor("#69738A"))
                    view.setTextColor(ui.ink)
                if (view is EditText) {
                    // Replaces the field's whole background drawable with a rounded, stroked
                    // shape.
                    view.background = ui.shape(radius = 12, stroke = true) as Drawable
                    view.setTextColor(ui.ink)
                    view.setHintTextColor(ui.muted)
                    view.minHeight = ui.dp(48)
                } else if (view is Button) {
                    view.backgroundTintList = ColorStateList.valueOf(ui.brand)
                    view.setTextColor(Color.WHITE)
                    view.minHeight = ui.dp(48)
                    if (view is MaterialButton) {
                        view.strokeWidth = 0
                        view.cornerRadius = ui.dp(12)
                        view.iconTint = ColorStateList.valueOf(Color.WHITE)
                    }
                }
                // tvKickCount is set after the grey check, so it ends up purple even if it started
                // grey.
                if (view.id == R.id.tvKickCount) view.setTextColor(ui.purple)
            }
            is ImageButton -> if (view.id in
                listOf(R.id.btnNextMonth, R.id.btnPreviousMonth)) {
                view.background = ui.shape(ui.lavender)
                view.imageTintList = ColorStateList.valueOf(ui.purple)
            }
            is MaterialCardView -> {
                // MaterialCardView extends CardView, so this branch must stay before the CardView
                // one, or cards would skip the border settings.
                view.setCardBackgroundColor(ui.surface)
                view.radius = ui.dp(16).toFloat(); view.strokeColor = ui.border
                view.strokeWidth = ui.dp(1); view.cardElevation = 0f
            }
            is CardView -> {
                view.setCardBackgroundColor(ui.surface)
                view.radius = ui.dp(16).toFloat(); view.cardElevation = 0f
            }
        }
        // List rows attach after the first pass; hook each list once and
        // style its rows as they arrive.
        if (view is RecyclerView && styledLists.add(view)) {
            view.addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(child: View) {
                        // Each arriving row is restyled recursively, including recycled rows, so
                        // they are styled again every time they attach.
                        restyle(child)
                    }
                    override fun onChildViewDetachedFromWindow(child: View) = Unit
                })
        }
        // Children are visited after the view itself, so a group's own background is decided
        // before its descendants are styled.
        if (view is ViewGroup) for (i in 0 until view.childCount)
            restyle(view.getChildAt(i))
        // Views without a parent, and the system content frame, always end on the theme
        // background, overriding any earlier change.
        if (view.parent == null || view.id == android.R.id.content)
            view.setBackgroundColor(ui.background)
    }
}
