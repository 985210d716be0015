/*
 * Shows a searchable list of sleep stories downloaded as JSON and opens the chosen one in a player
 * screen or a premium screen. onCreate builds a hero banner, a search field and an empty list
 * container, then calls load. load shows a loading note and calls fetch, whose Volley callbacks
 * hop to the UI thread and either cache the stories or show a retry button. renderList rebuilds
 * every row from the cached stories and the current query, so typing never touches the network. A
 * generation counter shared by load and onDestroy makes late responses from superseded or
 * destroyed loads do nothing.
 */
package ir.fenlaro.bardari.activities.tools

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.premium.PremiumActivity
import ir.fenlaro.bardari.activities.tools.design.DesignActivity
import ir.fenlaro.bardari.activities.tools.sleep_stories.StoriesPlayerActivity
import ir.fenlaro.bardari.models.SleepStoryItem
import ir.fenlaro.bardari.models.SleepStoryResponse
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.providers.PrefManager

class SleepStoriesActivity : DesignActivity() {
    private var list: LinearLayout? = null
    private var queue: RequestQueue? = null
    /**
     * Incremented by each load and by onDestroy; a callback only acts if the number it captured
     * still matches.
     */
    private var generation = 0
    /**
     * Last successfully parsed stories; stays empty until the first fetch succeeds, so renderList
     * shows the not-found note before then.
     */
    private var stories: List<SleepStoryItem> = emptyList()
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate may already have finished the activity, in which case no views are
        // built.
        if (isFinishing) return
        // Restored before the search field is created so the field is prefilled and the first
        // render is already filtered.
        query = savedInstanceState?.getString("query").orEmpty()
        show("قصه\u200cگو")

        // Clips the hero content to rounded corners
        val hero = object : FrameLayout(this) {
            override fun dispatchDraw(canvas: Canvas) {
                val save = canvas.save()
                val clip = Path().apply {
                    // Radius of 20dp, the same value passed to the background shape, so children
                    // are clipped to the same corners as the background.
                    addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), page.u.dp(20).toFloat(), page.u.dp(20).toFloat(), Path.Direction.CW)
                }
                canvas.clipPath(clip)
                super.dispatchDraw(canvas)
                // Restoring to the saved count removes the clip, so drawing after the children is
                // not clipped.
                canvas.restoreToCount(save)
            }
        }
        hero.minimumHeight = page.u.dp(176)
        hero.background = page.u.shape(page.u.lavender, 20, true)
        hero.clipToOutline = true
        val heroImage = ImageView(this).apply {
            setImageResource(R.drawable.design_stories_hero)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        hero.addView(heroImage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, page.u.dp(176), Gravity.LEFT))
        val heroShade = View(this).apply {
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.TRANSPARENT, page.u.lavender, page.u.lavender))
        }
        // A 180dp strip on the right that fades from transparent to lavender, so the right-aligned
        // text sits on solid lavender instead of the image.
        hero.addView(heroShade, FrameLayout.LayoutParams(page.u.dp(180), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT))
        val heroText = page.u.column().apply {
            setPadding(0, page.u.dp(24), page.u.dp(16), page.u.dp(20))
            addView(page.u.text("وقت یک قصه\u0654\nآرام و شیرین", 16, true, page.u.purple))
            addView(page.text("کنار هم،\nبا صدای یک قصه", 11), page.u.lp(topDp = 24))
        }
        // 148dp wide and right-aligned, which keeps the text inside the 180dp shaded strip.
        hero.addView(heroText as View, FrameLayout.LayoutParams(page.u.dp(148), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT))
        page.add(hero)

        val search = page.input("search", "جستجو در قصه\u200cها", query)
        // Removes the child placed just before the input in page.body; the input must not be the
        // first child, or the index becomes -1.
        page.body.removeViewAt(page.body.indexOfChild(search) - 1)
        search.layoutParams = page.u.lp(topDp = 22)
        search.minHeight = page.u.dp(48)
        search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.name_ic_search, 0, 0, 0)
        search.compoundDrawablePadding = page.u.dp(12)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each edit re-filters the cached stories only; no request is made.
            override fun afterTextChanged(s: Editable?) {
                query = s.toString()
                renderList()
            }
        })

        page.heading("قصه\u200cهای رایگان · از فهرست اصلی")
        list = page.u.column()
        // The container must exist before load, which returns early when list is null.
        page.add(list!!, 20)
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    protected fun fetch(success: (List<SleepStoryItem>) -> Unit, failed: () -> Unit) {
        // Created on first use and reused by retries; onDestroy stops it.
        val requestQueue = queue ?: Volley.newRequestQueue(applicationContext).also { queue = it }
        val request = object : StringRequest(Request.Method.GET, ApiController.SLEEP_STORIES_JSON_LINK, { body ->
            runCatching { Gson().fromJson(body, SleepStoryResponse::class.java).data.orEmpty() }
                .onSuccess(success)
                .onFailure { failed() }
        }, { failed() }) {
            // Decodes the body as UTF-8 whatever charset the headers declare, so the Persian text
            // is not garbled by a default charset.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> =
                Response.success(response.data.toString(Charsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response))
        }
        // onDestroy cancels requests by this tag.
        request.tag = "story-design"
        requestQueue.add(request)
    }

    private fun load() {
        // Responses from older loads are ignored by comparing against the current generation
        val requestId = ++generation
        // Runs after the counter bump, so even an early return here still invalidates older
        // callbacks.
        val items = list ?: return
        items.removeAllViews()
        items.addView(page.note("در حال دریافت قصه\u200cها…"))
        fetch({ data ->
            runOnUiThread {
                // active() also guards against the activity being gone when the posted block runs.
                if (active() && requestId == generation) {
                    stories = data
                    renderList()
                }
            }
        }, {
            runOnUiThread {
                if (active() && requestId == generation) {
                    list!!.removeAllViews()
                    list!!.addView(page.note("دریافت قصه\u200cها انجام نشد."))
                    list!!.addView(page.action("تلاش دوباره", false) { load() }, page.u.lp(topDp = 12))
                }
            }
        })
    }

    private fun renderList() {
        val items = list ?: return
        items.removeAllViews()
        // Keeps stories whose pru is null or 0 and whose title contains the trimmed query,
        // ignoring case; a blank query matches every such title.
        val visible = stories.filter { (it.pru ?: 0) == 0 && it.title.orEmpty().contains(query.trim(), true) }
        // This note also appears when the server returned no stories at all.
        if (visible.isEmpty()) items.addView(page.note("قصه\u200cای برای این جستجو پیدا نشد."))
        visible.forEach { story ->
            val row = page.card()
            val body = page.u.row()
            val cover = ImageView(this).apply {
                setImageResource(R.drawable.tools_art_story)
                scaleType = ImageView.ScaleType.CENTER_CROP
                background = page.u.shape(page.u.lavender, 16)
                clipToOutline = true
            }
            // A null or blank URL keeps the bundled art; otherwise Picasso shows the same art
            // while loading and on error.
            story.image?.takeIf { it.isNotBlank() }?.let { url ->
                Picasso.get().load(url).placeholder(R.drawable.tools_art_story).error(R.drawable.tools_art_story).into(cover)
            }
            body.addView(cover, page.u.lp(92, 92))
            val text = page.u.column()
            text.addView(page.u.text(story.title.orEmpty(), 13, true))
            text.addView(page.text(page.u.fa(story.time ?: "مدت ثبت نشده"), 11, page.u.muted), page.u.lp(topDp = 12))
            text.addView(page.action("▶  پخش قصه") { openStory(story) }, page.u.lp(topDp = 14))
            // Zero width with weight 1 lets the text column take the space left beside the 92dp
            // cover.
            body.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { rightMargin = page.u.dp(14) })
            row.addView(body)
            items.addView(row, page.u.lp(topDp = 16))
        }
    }

    private fun openStory(story: SleepStoryItem) {
        if (!active()) return
        // Paid stories (pru above 0) open the premium screen for non-VIP accounts; all others open
        // the player with the story fields as extras.
        val intent = if ((story.pru ?: 0) > 0 && !PrefManager(this).accountVIP) {
            Intent(this, PremiumActivity::class.java)
        } else {
            Intent(this, StoriesPlayerActivity::class.java)
                .putExtra("STORY_SOUND", story.sound)
                .putExtra("STORY_TITLE", story.title)
                .putExtra("STORY_IMAGE", story.image)
                .putExtra("STORY_AUTHOR", story.author)
                .putExtra("STORY_DURATION", story.time)
                .putExtra("STORY_VIP", (story.pru ?: 0) > 0)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // Bumping the counter invalidates callbacks that are already queued on the UI thread,
        // which cancelAll cannot remove.
        generation++
        queue?.cancelAll("story-design")
        queue?.stop()
        super.onDestroy()
    }
}
