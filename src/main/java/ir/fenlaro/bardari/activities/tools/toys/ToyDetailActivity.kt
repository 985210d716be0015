/*
 * Shows one toy's details and routes to the safety page, the age-matched games list and an
 * optional video. onCreate resolves the toy from the EXTRA_TOY extra or, failing that, from the
 * older separate extras, and closes the screen if neither yields a titled toy. It then picks an
 * age, builds ToyDetailView and wires its callbacks. Each callback checks active() before it
 * navigates. openSafety and openGames are open so that a subclass can send these actions
 * elsewhere.
 */
package ir.fenlaro.bardari.activities.tools.toys

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ir.fenlaro.bardari.activities.home.FullScreenVideoActivity
import ir.fenlaro.bardari.activities.tools.OfferGamesListActivity
import ir.fenlaro.bardari.models.Toy
import ir.fenlaro.bardari.views.tools.toys.ToyDetailView

open class ToyDetailActivity : ToyActivityBase() {
    lateinit var screen: ToyDetailView
        private set
    /**
     * Both are set in onCreate before the view is built, so callbacks can rely on them.
     */
    private var selectedAge: String? = null; private lateinit var toy: Toy
    override fun onCreate(state: Bundle?) {
        // The base onCreate may already have finished the activity; returning stops any read of
        // the intent.
        super.onCreate(state); if (isFinishing) return
        // The new extra is tried before the legacy extras; `return finish()` ends onCreate with
        // nothing shown.
        toy = readToy(intent) ?: legacy() ?: return finish()
        if (toy.title.isNullOrBlank()) return finish()
        selectedAge = intent.getStringExtra(ToyCatalog.EXTRA_AGE)
        // The toy's own age group wins. Otherwise the caller's selection is used, unless it is the
        // "all" entry: a null ageGroup plus selectedAge equal to the all key gives a null age.
        val age = ToyAges.parse(toy.ageGroup) ?: ToyAges.find(selectedAge)?.takeIf { it.key != ToyAges.all.key }
        screen = ToyDetailView(this, toy, age); show(screen.page)
        screen.onSafety = { if (active()) openSafety() }; screen.back.setOnClickListener { backToToys() }
        // A non-blank raw ageGroup is passed as is; otherwise the resolved age's label is used, or
        // null if there is none.
        screen.onGames = { if (active()) openGames(toy.ageGroup?.takeIf { it.isNotBlank() } ?: age?.label) }
        // Only secure video links get a play button
        val url = toy.video?.url?.takeIf { v -> runCatching { Uri.parse(v).scheme.equals("https", true) }.getOrDefault(false) }
        // Inserting at index 3 places the button among the existing body views and needs at least
        // three children there already.
        if (url != null) screen.page.body.addView(screen.page.action("مشاهدهٔ ویدئوی این اسباب‌بازی").apply { setOnClickListener { if (active()) FullScreenVideoActivity.start(this@ToyDetailActivity, url, ToyCatalog.title(toy)) } }, 3)
    }
    // Builds a toy from the older separate intent extras
    private fun legacy(): Toy? {
        // Without TOY_NAME there is no legacy toy, so onCreate finishes.
        val name = intent.getStringExtra("TOY_NAME") ?: return null
        // A banner is built only when a banner URL extra is present.
        return Toy(null, name, intent.getStringExtra("TOY_DESCRIPTION"), intent.getStringExtra("TOY_USAGE"), intent.getStringExtra("TOY_AGE_GROUP"), null, intent.getStringExtra("TOY_BANNER_URL")?.let { Toy.Banner(null, it, null) }, null)
    }
    protected open fun openSafety() = startActivity(Intent(this, ToySafetyActivity::class.java))
    protected open fun openGames(age: String?) = startActivity(Intent(this, OfferGamesListActivity::class.java).putExtra(ToyCatalog.EXTRA_GAME_AGE, age))
    companion object {
        fun start(context: Context, toy: Toy, selectedAge: String? = null) = context.startActivity(Intent(context, ToyDetailActivity::class.java).putExtra(ToyCatalog.EXTRA_TOY, toy).putExtra(ToyCatalog.EXTRA_AGE, selectedAge))
        // Wraps the separate fields in a Toy and delegates to the first overload, so no selected
        // age is passed.
        fun start(context: Context, toyName: String, toyDescription: String, toyBannerUrl: String?, toyAgeGroup: String, toyUsage: String) = start(context, Toy(null, toyName, toyDescription, toyUsage, toyAgeGroup, null, toyBannerUrl?.let { Toy.Banner(null, it, null) }, null))
    }
}
