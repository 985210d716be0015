/*
 * Builds the learning sections of a profile flow as extension functions on ProfileFlowActivity.
 * The dispatcher picks a section from the activity's key and appends rows, cards, empty states and
 * buttons to page, and courseCard draws one course. Tab choices are stored in selections, and
 * every tab change calls capture() and then render(). Server lists arrive through read callbacks.
 * Drafts, saved posts and course bookmarks come from stores built with owner, and course viewing
 * and completion state is kept in model.cache.
 */
package ir.fenlaro.bardari.activities.profile

import android.content.Intent
import android.text.Html
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.activities.community.CommunityPostActivity
import ir.fenlaro.bardari.activities.community.CreatePostActivity
import ir.fenlaro.bardari.activities.course.CourseDetailActivity
import ir.fenlaro.bardari.activities.tools.DoctorVisitActivity
import ir.fenlaro.bardari.activities.tools.doctors.ChatActivity
import ir.fenlaro.bardari.models.Course
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.providers.CourseBookmarks
import ir.fenlaro.bardari.views.education.EducationImageView
import org.json.JSONObject

/**
 * Each branch handles one key, and a key that matches no branch adds nothing. A bare return leaves
 * the whole function, so any rows after it in that branch are skipped.
 */
fun ProfileFlowActivity.learningPage() {
    when (key) {
        "courses" -> {
            choice("course_tab", "", listOf("purchased" to "خریداری‌شده", "started" to "در حال مشاهده", "completed" to "تکمیل‌شده"), "purchased") { capture(); render() }
            read(ApiController.USER_COURSES) {
                val raw = it.data?.courses ?: emptyList()
                // A course is identified by course_token, or by token when that is null. "started"
                // drops completed courses, so a course that is both started and completed shows
                // only under "completed". "purchased", or any other tab value, shows the
                // unfiltered list.
                val courses = when (selections["course_tab"]) { "started" -> raw.filter { course -> model.cache.started().contains(course.course_token ?: course.token) && !model.cache.completed().contains(course.course_token ?: course.token) }; "completed" -> raw.filter { course -> model.cache.completed().contains(course.course_token ?: course.token) }; else -> raw }
                if (courses.isEmpty()) page.add(p.empty("دوره‌ای در این فهرست نیست", "دوره‌های خریداری‌شده و وضعیت مشاهده آن‌ها اینجا نمایش داده می‌شوند.", "learn"))
                courses.forEach { course ->
                    courseCard(course, true)
                }
                // The button is inside the callback, so it is added after the course cards.
                button("دیدن همه دوره‌ها", false) { main(R.id.CourseFragment) }
            }
        }
        "experiences" -> {
            choice("experience_tab", "", listOf("published" to "منتشرشده", "pending" to "در انتظار", "draft" to "پیش‌نویس"), "published") { capture(); render() }
            // The draft tab reads only the local store and makes no request.
            if (selections["experience_tab"] == "draft") {
                val drafts = CommunityStore(this, owner).drafts()
                if (drafts.isEmpty()) page.add(p.empty("پیش‌نویسی ذخیره نشده", "تجربه ناتمام را هنگام نوشتن ذخیره کن.", "chat"))
                drafts.forEach { draft ->
                    row(draft.title.ifBlank { "پیش‌نویس بدون عنوان" }, "ادامه نوشتن تجربه", "edit") { startActivity(Intent(this, CreatePostActivity::class.java).putExtra("draft_id", draft.id)) }
                }
            } else {
                read(ApiController.BASE_URL + "profile/experiences") {
                    // The published tab keeps status "published". The pending tab keeps every
                    // other status, and a null status counts as pending too.
                    val posts = it.data?.posts?.filter { post -> if (selections["experience_tab"] == "published") post.status == "published" else post.status != "published" }.orEmpty()
                    if (posts.isEmpty()) page.add(p.empty("تجربه‌ای در این فهرست نیست", "نوشته‌های شما پس از ثبت، اینجا نمایش داده می‌شوند.", "chat"))
                    posts.forEach { post ->
                        row(post.title ?: "", if (post.status == "published") "تجربه من · مشاهده نوشته و گفت‌وگو" else "در انتظار بررسی", "chat") {
                            if (post.status == "published") {
                                startActivity(Intent(this, CommunityPostActivity::class.java).putExtra("post_id", post.id))
                            } else {
                                // A post that is not published opens in a dialog instead of the
                                // post screen. Its content is rendered as HTML, and null content
                                // becomes an empty string.
                                AlertDialog.Builder(this).setTitle(post.title).setMessage(Html.fromHtml(post.content.orEmpty(), Html.FROM_HTML_MODE_LEGACY)).setPositiveButton("بستن", null).show()
                            }
                        }
                    }
                }
            }
            button("نوشتن تجربه جدید") { startActivity(Intent(this, CreatePostActivity::class.java)) }
        }
        "savedexperiences" -> {
            val ids = CommunityStore(this, owner).saved()
            if (ids.isEmpty()) {
                page.add(p.empty("هنوز تجربه‌ای ذخیره نکرده‌ای", "با لمس نشان ذخیره زیر نوشته‌ها، آن‌ها را اینجا نگه دار.", "bookmark"))
                button("دیدن تجربه‌ها") { main(R.id.CommunityFragment) }
                // Returning here skips the per-id loop below.
                return
            }
            // Each saved id gets its own request. Every callback adds a remove button even when
            // the response has no post, and that button toggles the id out of the store and
            // redraws.
            ids.forEach { id ->
                read(ApiController.COMMUNITY_POST_SINGLE, JSONObject().put("post_id", id)) {
                    it.data?.post?.let { post -> row(post.title.orEmpty(), post.excerpt.orEmpty(), "chat") { startActivity(Intent(this, CommunityPostActivity::class.java).putExtra("post_id", id)) } }
                    button("حذف از ذخیره‌شده‌ها", false) { CommunityStore(this, owner).toggle(id); capture(); render() }
                }
            }
        }
        "saved" -> {
            choice("saved_tab", "", listOf("courses" to "آموزش‌ها", "experiences" to "تجربه‌ها", "articles" to "مقاله‌ها"), "courses") { capture(); render() }
            // The experiences and articles tabs return early, so the trailing saved-experiences
            // row is only added on the courses tab.
            when (selections["saved_tab"]) {
                "experiences" -> { row("تجربه‌های ذخیره‌شده", "مشاهده نوشته‌هایی که نشان کرده‌ای", "chat") { navigate("savedexperiences") }; return }
                "articles" -> { page.add(p.empty("مقاله‌ها در بخش آموزش", "در این نسخه، محتوای آموزشی از فهرست آموزش‌ها در دسترس است.", "learn")); button("مشاهده آموزش‌ها", false) { main(R.id.CourseFragment) }; return }
            }
            val courseKeys = CourseBookmarks(this, owner).saved()
            // The bookmark keys are matched against the full course list, and the request is made
            // only when at least one bookmark exists.
            if (courseKeys.isEmpty()) page.add(p.empty("هنوز آموزشی ذخیره نکرده‌ای", "با لمس نشان ذخیره در جزئیات آموزش، آن را اینجا نگه دار.", "bookmark")) else read(ApiController.COURSES_LIST) {
                val seen = it.data?.courses.orEmpty().filter { course -> courseKeys.contains(course.course_token ?: course.token) }
                seen.forEach { course -> courseCard(course) }
                // Bookmarked courses missing from the list still get a plain row
                courseKeys.minus(seen.mapNotNull { course -> course.course_token ?: course.token }.toSet()).forEach { key -> row("آموزش ذخیره‌شده", "مشاهده جزئیات آموزش", "learn") { CourseDetailActivity.start(this, key) } }
            }
            row("تجربه‌های ذخیره‌شده", "مشاهده نوشته‌هایی که نشان کرده‌ای", "chat") { navigate("savedexperiences") }
        }
        "consultations" -> {
            choice("consult_tab", "", listOf("active" to "فعال", "ended" to "پایان‌یافته"), "active") { capture(); render() }
            read(ApiController.VISITS_ARCHIVE_LIST) {
                // A visit counts as ended when its status is in the list, and that flag must equal
                // whether the ended tab is selected. For example, "cancelled" on the active tab
                // gives true == false, so the visit is dropped. A null status counts as active.
                val visits = it.data?.visits.orEmpty().filter { visit -> (visit.status in listOf("closed", "ended", "completed", "finished", "canceled", "cancelled")) == (selections["consult_tab"] == "ended") }
                if (visits.isEmpty()) page.add(p.empty("هنوز مشاوره‌ای نداری", "از بخش مشاوره پزشک، متخصص موردنیازت را انتخاب کن.", "chat"))
                // The title falls back to a generic label when the doctor or the name is null or
                // blank.
                visits.forEach { visit -> row(visit.doctor?.full_name.orEmpty().ifBlank { "مشاوره با پزشک" }, visit.solar_created.orEmpty(), "doctor") { startActivity(Intent(this, ChatActivity::class.java).putExtra("VISIT_ID", visit.id)) } }
                button("انتخاب پزشک") { navigate("doctors") }
            }
        }
        "doctors" -> { hint("پزشک و زمان مناسب را از بخش مشاوره انتخاب کن."); row("مشاوره با پزشک", "دسترسی از تب ابزارهای ساقه", "doctor") { startActivity(Intent(this, DoctorVisitActivity::class.java).putExtra("tool_id", "doctor")) } }
    }
}

private fun ProfileFlowActivity.courseCard(course: Course, owned: Boolean = false) {
    // Courses with neither token are not drawn.
    val token = course.course_token ?: course.token ?: return
    val shell = u.column().apply {
        background = u.shape(radius = 16, stroke = true)
        setPadding(u.dp(14), u.dp(14), u.dp(14), u.dp(14))
    }
    val preview = EducationImageView(this, 12).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    // The banner is preferred, with medium_banner as the fallback. When both are null or blank, no
    // image view is added at all.
    val url = course.banner?.url ?: course.medium_banner?.url
    if (!url.isNullOrBlank()) {
        Picasso.get().load(url).into(preview)
        shell.addView(preview, u.lp(height = 142))
    }
    shell.addView(p.text(course.title.orEmpty(), 14, true), u.lp(top = 14))
    shell.addView(p.text(course.doctor?.full_name.orEmpty(), 11, color = u.muted), u.lp(top = 8))
    // Marking the course started in the cache before opening it is what places it under the
    // "started" tab.
    shell.addView(p.button("مشاهده دوره") { model.cache.start(token); CourseDetailActivity.start(this, token) }, u.lp(top = 14))
    if (owned) shell.addView(p.button(if (model.cache.completed().contains(token)) "بازگرداندن به در حال مشاهده" else "نشانه‌گذاری به عنوان تکمیل‌شده", false) {
        // The new state is the negation of the current one, so each tap toggles completion. The
        // label is chosen when the card is built, which is why the card is redrawn afterwards.
        model.cache.complete(token, model.cache.completed().contains(token).not()); capture(); render()
    }, u.lp(top = 8))
    page.add(shell, 14)
}
