/*
 * Shows one cooking recipe, fetched by id, as either an ingredients page or a steps page in the
 * same activity, chosen by the steps flag. onCreate restores steps, the recipe id and the scroll
 * offset from saved state or the RECIPE_ID extra, then load asks cookingSource for the recipe.
 * render rebuilds the page from the cached recipe. Each load increments requestGeneration, and
 * callbacks from older requests return early. The loading flag keeps onResume from starting a
 * second fetch. While the steps page shows, the back press, the page's back action and the return
 * button switch back to ingredients instead of leaving.
 */
package ir.fenlaro.bardari.activities.tools.cooking.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import ir.fenlaro.bardari.activities.tools.AllowedFoodsActivity
import ir.fenlaro.bardari.activities.tools.cooking.CookingActivity
import ir.fenlaro.bardari.activities.tools.design.RtlChipFlow
import ir.fenlaro.bardari.models.HomeBannerTargets
import ir.fenlaro.bardari.models.ManagedCookingRecipe
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse

open class CookingDetailActivity : CookingActivity() {
    /**
     * True while the steps page is shown; it is saved under "steps" so a recreated activity
     * reopens the same page.
     */
    private var steps = false
    private var recipeId = 0L
    private var recipe: ManagedCookingRecipe? = null
    /**
     * This offset is applied after render posts its scroll, and it is reset to 0 on every switch
     * between ingredients and steps.
     */
    private var scrollY = 0
    private var loading = false
    /**
     * Stays false until the first onResume, so that resume does not repeat the fetch onCreate
     * already started.
     */
    private var resumed = false

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // super.onCreate may already have finished the activity, and setup is skipped in that
        // case.
        if (isFinishing) return
        steps = state?.getBoolean("steps") == true
        // Saved state takes priority over the intent; with no extra the id is 0, which load treats
        // as unavailable.
        recipeId = state?.getLong("recipe_id") ?: intent.getLongExtra("RECIPE_ID", 0L)
        scrollY = state?.getInt("scroll_y") ?: 0
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (steps && recipe != null) {
                    steps = false
                    scrollY = 0
                    render()
                } else {
                    // Disabling this callback before redispatching lets the dispatcher pass the
                    // press on instead of re-entering this handler.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        load()
    }

    override fun onResume() {
        super.onResume()
        // Every later resume refetches while keeping the current scroll offset, and it is skipped
        // while a fetch is still running.
        if (resumed && active() && !loading) {
            scrollY = page.scroll.scrollY
            load()
        }
        resumed = true
    }

    override fun onSaveInstanceState(out: Bundle) {
        out.putBoolean("steps", steps)
        out.putLong("recipe_id", recipeId)
        // The live scroll position is read when a page exists, because the scrollY field is only
        // updated on resume and on page switches.
        out.putInt("scroll_y", if (hasPage()) page.scroll.scrollY else scrollY)
        super.onSaveInstanceState(out)
    }

    private fun shell() = show("جزئیات پختنی")

    private fun load() {
        if (!active()) return
        // Each callback checks this value with current(request) and returns early once a newer
        // load has started.
        val request = ++requestGeneration
        loading = true
        recipe = null
        shell()
        // Non-positive ids, including the default 0, skip the network call entirely.
        if (recipeId <= 0) {
            loading = false
            unavailable()
            return
        }
        showLoading()
        cookingSource().detail(this, recipeId, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                if (!current(request)) return
                loading = false
                // The not-found error shows the unavailable note without a retry, unlike every
                // other failure below.
                if (response?.error == "RECIPE_NOT_FOUND") {
                    unavailable()
                    return
                }
                val next = response?.data?.cookingRecipe
                // A response is accepted only if it succeeded, matches the requested id, has a
                // non-blank title and includes both lists; anything else goes to failed with load
                // as the retry.
                if (response?.status == true && next != null && next.id == recipeId &&
                    !next.title.isNullOrBlank() && next.ingredients != null && next.steps != null
                ) {
                    recipe = next
                    render()
                } else {
                    shell()
                    failed(response?.error, ::load)
                }
            }

            override fun onFailed(errorMessage: String?) {
                if (!current(request)) return
                loading = false
                shell()
                failed(errorMessage, ::load)
            }
        })
    }

    private fun unavailable() {
        recipe = null
        shell()
        page.add(page.note("این غذا دیگر در دسترس نیست."), 24)
        page.add(page.button("بازگشت به پختنی\u200cها").apply { setOnClickListener { finish() } }, 24)
    }

    private fun render() {
        if (!active()) return
        val item = recipe ?: return
        show(if (steps) item.stepsTitle?.takeIf(String::isNotBlank) ?: "مراحل پخت" else item.title.orEmpty())
        if (steps) renderSteps(item) else renderIngredients(item)
        // Restore the scroll position only if the page has not been replaced meanwhile
        val shown = page
        shown.scroll.post { if (active() && page === shown) shown.scroll.scrollTo(0, scrollY) }
    }

    private fun renderIngredients(item: ManagedCookingRecipe) {
        val imageUrl = HomeBannerTargets.normalizedWebUrl(item.image?.url)
        // A recipe with no usable image URL but defaultAsset "soup" still gets hasImage true, with
        // a null URL passed to the hero.
        val hasImage = imageUrl != null || item.defaultAsset == "soup"
        page.add(
            page.hero(
                item.title.orEmpty(),
                "برای ${item.targetLabel.orEmpty()}\nوعده\u0654 ${item.mealLabel ?: ""}",
                hasImage,
                imageUrl
            )
        )
        // Blank labels are dropped here, so a list made only of blank labels shows the empty note
        // below.
        val ingredients = item.ingredients.orEmpty().map { it.label }.filter(String::isNotBlank)
        page.add(page.card().apply {
            addView(page.u.text("مواد لازم", 14, true, page.u.purple))
            addView(RtlChipFlow(this@CookingDetailActivity, page.u.dp(8)).apply {
                ingredients.forEach { label ->
                    addView(page.u.text(page.u.fa(label), 12, color = page.u.purple).apply {
                        background = page.u.shape(page.u.lavender, 12)
                        setPadding(page.u.dp(12), page.u.dp(10), page.u.dp(12), page.u.dp(10))
                    })
                }
            }, page.u.lp(top = 20))
            if (ingredients.isEmpty()) {
                addView(page.text("مواد لازم برای این غذا ثبت نشده است.", 12, page.u.muted), page.u.lp(top = 20))
            }
        }, 22)
        item.beforeCooking?.takeIf(String::isNotBlank)?.let { page.add(page.info("پیش از پخت", it, 154), 18) }
        page.add(page.button("دیدن مراحل پخت", true).apply {
            // scrollY is qualified with the activity because inside apply it would resolve to the
            // button's own View.scrollY.
            setOnClickListener { steps = true; this@CookingDetailActivity.scrollY = 0; render() }
        }, 24)
        page.add(page.row("خوراکی\u200cهای مناسب کودک", "برای کودک، سن و آماده\u200cسازی را جدا بررسی کن") {
            startActivity(Intent(this, AllowedFoodsActivity::class.java))
        }, 24)
    }

    private fun renderSteps(item: ManagedCookingRecipe) {
        // Gives the page's back action the same effect as the system back handler registered in
        // onCreate.
        page.setBack { steps = false; scrollY = 0; render() }
        page.add(page.hero(item.title.orEmpty(), "مواد لازم آماده است؟\nپخت را مرحله\u200cبه\u200cمرحله دنبال کن."))
        val list = item.steps.orEmpty()
        list.forEachIndexed { index, step ->
            val title = step.title?.takeIf(String::isNotBlank) ?: "مرحله\u0654 ${page.u.fa(index + 1)}"
            page.add(page.info("${page.u.fa(index + 1)} · $title", step.description.orEmpty(), if (index == list.lastIndex) 166 else 140), 16)
        }
        if (list.isEmpty()) page.add(page.note("مراحل پخت برای این غذا ثبت نشده است."), 16)
        item.sourceLabel?.takeIf(String::isNotBlank)?.let { label ->
            val sourceUrl = HomeBannerTargets.normalizedWebUrl(item.sourceUrl)
            page.add(page.u.text(label, 10, color = page.u.muted).apply {
                if (sourceUrl != null) {
                    isFocusable = true
                    contentDescription = "$label، بازکردن منبع"
                    setOnClickListener {
                        // Any failure to launch a viewer, such as no app handling the URL, shows a
                        // short toast instead of crashing.
                        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl))) }
                        catch (_: Throwable) { Toast.makeText(this@CookingDetailActivity, "برنامه\u200cای برای بازکردن پیوند پیدا نشد.", Toast.LENGTH_SHORT).show() }
                    }
                }
            }, 18)
        }
        page.add(page.button("بازگشت به مواد لازم").apply {
            setOnClickListener { steps = false; this@CookingDetailActivity.scrollY = 0; render() }
        }, 36)
    }

    companion object {
        /**
         * Launches this screen with the id in the RECIPE_ID extra, which onCreate reads when there
         * is no saved state.
         */
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, CookingDetailActivity::class.java).putExtra("RECIPE_ID", id))
        }
    }
}
