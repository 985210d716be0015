// The stand-in backend's endpoints for the Community tab, posts and comments; state in memory, like Api's.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Posts, comments, replies, reactions, reports and uploaded covers are kept as they are sent; the
 * topics and the posts of other authors (with the doctors' answers) come from community.json.
 *
 * There is no moderator here: a new post waits [REVIEW_MS] for review and is then published, and a
 * post or comment reported by [REMOVE_AFTER_REPORTS] different accounts is removed (a post shows
 * "blocked" to its author, a comment disappears).
 */
internal class CommunityApi(private val api: Api) {
    /** A writer of posts and comments: an account of the stand-in, or an author of community.json. */
    private class Writer(val id: Int, private val seedName: String?, val account: Api.Account? = null) {
        val name: String? get() = account?.displayName ?: seedName
    }

    private class Doctor(val json: JsonObject)

    private class Voice(val file: String, val duration: String?, val premium: Boolean)

    private class DoctorAnswer(val id: Int, val doctor: Doctor?, val content: String, val createdAt: Long, val voice: Voice?)

    private class Comment(
        val id: Int,
        val post: Post,
        val parent: Comment?,
        val writer: Writer,
        val content: String,
        val createdAt: Long,
        val requestId: String,
    ) {
        val likes = linkedSetOf<Int>()
        val dislikes = linkedSetOf<Int>()
        val reporters = linkedSetOf<Int>()
        val removed: Boolean get() = reporters.size >= REMOVE_AFTER_REPORTS || parent?.removed == true
    }

    private class Post(
        val id: Int,
        val writer: Writer,
        val categoryId: Int,
        val title: String,
        val content: String,
        val createdAt: Long,
        /** As asked by the writer; [allowAnswerDoctor] is what the account may have. */
        val askedDoctor: Boolean,
        val allowAnswerDoctor: Boolean,
        val cover: String?,
        val requestId: String,
        /** community.json's posts are published already. */
        val seeded: Boolean,
        val baseLikes: Int = 0,
        val baseDislikes: Int = 0,
    ) {
        val likes = linkedSetOf<Int>()
        val dislikes = linkedSetOf<Int>()
        val viewers = linkedSetOf<Int>()
        val reporters = linkedSetOf<Int>()
        val comments = mutableListOf<Comment>()
        val doctorAnswers = mutableListOf<DoctorAnswer>()
    }

    /** An uploaded cover image; its bytes stay here, its URL is a /media/ placeholder of its token. */
    private class Cover(val token: String, val account: Api.Account, val bytes: ByteArray) {
        var post: Post? = null
        val file: String get() = "community-cover-$token.png"
    }

    private class Report(val reporter: Api.Account, val type: String, val id: Int, val reason: String, val at: Long)

    private val data: JsonObject = CommunityApi::class.java.getResourceAsStream("/community.json")
        ?.reader(Charsets.UTF_8)?.use { JsonParser.parseReader(it).asJsonObject }
        ?: error("community.json (stubs/backend/community.json) is not on the class path")
    private val categories: List<Pair<Int, String>> =
        data.list("categories").mapNotNull { c -> c.int("id")?.let { id -> id to c.text("name").orEmpty() } }
    private val posts = mutableListOf<Post>()
    private val covers = HashMap<String, Cover>()
    private val reports = mutableListOf<Report>()
    private val writers = HashMap<Int, Writer>()
    private var lastPostId = 0
    private var lastCommentId = 0

    init {
        val start = api.now()
        data.list("authors").forEach { a -> a.int("id")?.let { writers[it] = Writer(it, a.text("display_name")) } }
        val doctors = data.list("doctors").associate { it.int("id") to Doctor(it) }
        fun ago(item: JsonObject) = start - (item.int("hours_ago") ?: 0) * 3_600_000L
        data.list("posts").forEach { p ->
            val post = Post(
                id = p.int("id")!!,
                writer = writers.getValue(p.int("author")!!),
                categoryId = p.int("category") ?: 0,
                title = p.text("title").orEmpty(),
                content = p.text("content").orEmpty(),
                createdAt = ago(p),
                askedDoctor = p.flag("allow_answer_doctor") ?: false,
                allowAnswerDoctor = p.flag("allow_answer_doctor") ?: false,
                cover = p.text("cover"),
                requestId = "",
                seeded = true,
                baseLikes = p.int("likes") ?: 0,
                baseDislikes = p.int("dislikes") ?: 0,
            )
            p.list("comments").forEach { c ->
                val comment = Comment(c.int("id")!!, post, null, writers.getValue(c.int("author")!!), c.text("content").orEmpty(), ago(c), "")
                post.comments += comment
                c.list("replies").forEach { r ->
                    post.comments += Comment(r.int("id")!!, post, comment, writers.getValue(r.int("author")!!), r.text("content").orEmpty(), ago(r), "")
                }
            }
            p.list("doctor_comments").forEach { d ->
                val voice = d.objAt("voice")?.let { v -> Voice(v.text("file").orEmpty(), v.text("duration"), v.flag("premium") ?: false) }
                post.doctorAnswers += DoctorAnswer(d.int("id")!!, doctors[d.int("doctor")], d.text("content").orEmpty(), ago(d), voice)
            }
            posts += post
        }
        lastPostId = posts.maxOfOrNull { it.id } ?: 0
        lastCommentId = posts.flatMap { it.comments }.maxOfOrNull { it.id } ?: 0
    }

    val routes: Map<String, Api.Route> = mapOf(
        "community/experiences" to Api.Route(true, ::experiences),
        "community/post/single" to Api.Route(true, ::single),
        "community/post/comment/add" to Api.Route(true, ::addComment),
        "community/like/toggle" to Api.Route(true, ::toggleLike),
        "community/posts/report" to Api.Route(true) { report(it, "post") },
        "community/comments/report" to Api.Route(true) { report(it, "comment") },
        "community/categories/list" to Api.Route(true, ::categoriesList),
        "community/upload/cover" to Api.Route(true, ::uploadCover),
        "community/posts/create" to Api.Route(true, ::createPost),
        "community/category/posts" to Api.Route(true, ::categoryPosts),
        "community/author/posts" to Api.Route(true, ::authorPosts),
        "profile/experiences" to Api.Route(true, ::profileExperiences),
    )

    // ---- rules ----

    /** "blocked" once reported enough, "published" after the review time (or seeded), else "pending". */
    private fun status(post: Post): String = when {
        post.reporters.size >= REMOVE_AFTER_REPORTS -> "blocked"
        post.seeded || api.now() - post.createdAt >= REVIEW_MS -> "published"
        else -> "pending"
    }

    /** Published posts, and the account's own in any state. */
    private fun visible(post: Post, account: Api.Account) = status(post) == "published" || post.writer.account === account

    private fun writer(account: Api.Account): Writer = writers.getOrPut(account.id) { Writer(account.id, null, account) }

    /** The account's VIP state, as profile/get answers it. */
    private fun vip(account: Api.Account) = api.profile(account)["is_vip"] == true

    /** The doctor-answer request is open to all when data.json's feeds.vip_answer_doctor_checkbox is "free", else to VIP accounts. */
    private fun mayAskDoctor(account: Api.Account) =
        api.content.objAt("feeds")?.text("vip_answer_doctor_checkbox") == "free" || vip(account)

    private fun newest(list: List<Post>) = list.sortedWith(compareByDescending<Post> { it.createdAt }.thenByDescending { it.id })

    // ---- endpoints ----

    /** {page, mode all|mine|saved, keyword, category_id?, post_ids?} -> community_feeds. */
    private fun experiences(call: Api.Call): Reply {
        val account = call.account
        val p = call.params
        val mode = p.str("mode").ifEmpty { "all" }
        val page = p.str("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
        val keyword = p.str("keyword")
        val categoryId = p.str("category_id").toIntOrNull() ?: 0
        val chosen = when (mode) {
            "all" -> posts.filter { status(it) == "published" }
            "mine" -> posts.filter { it.writer.account === account }
            "saved" -> {
                val ids = p.str("post_ids").split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
                posts.filter { it.id in ids && visible(it, account) }
            }
            else -> return Reply.fail("INVALID_MODE")
        }.filter { post ->
            (categoryId <= 0 || post.categoryId == categoryId) &&
                (keyword.isEmpty() || post.title.contains(keyword, true) || post.content.contains(keyword, true))
        }
        val sorted = newest(chosen)
        val from = (page - 1) * PAGE_SIZE
        return Reply.ok("community_feeds" to linkedMapOf(
            "has_more" to (sorted.size > from + PAGE_SIZE),
            "page" to page,
            "categories" to categories.map(::categoryJson),
            "latest_posts" to sorted.drop(from).take(PAGE_SIZE).map { postJson(it, account, false) },
            "top_authors" to topAuthors(),
        ))
    }

    /** {post_id} -> post with its conversation and the doctors' answers; counts the account as a viewer. */
    private fun single(call: Api.Call): Reply {
        val post = post(call.params.str("post_id"))?.takeIf { visible(it, call.account) } ?: return Reply.fail("POST_NOT_FOUND")
        post.viewers += call.account.id
        return Reply.ok("post" to postJson(post, call.account, true))
    }

    /**
     * {post_id, content, client_request_id, parent_id?} -> comment. A repeat of a request id gives
     * the comment it made; the same id with other text or place is COMMENT_CHANGED, and
     * COMMENT_REMOVED once that comment was removed.
     */
    private fun addComment(call: Api.Call): Reply {
        val account = call.account
        val p = call.params
        val post = post(p.str("post_id"))?.takeIf { status(it) == "published" } ?: return Reply.fail("POST_NOT_FOUND")
        val content = p.str("content")
        if (content.length !in 2..COMMENT_MAX) return Reply.fail("INVALID_CONTENT")
        val parentId = p.str("parent_id").toIntOrNull()
        val requestId = p.str("client_request_id")
        if (requestId.isNotEmpty()) {
            val earlier = posts.asSequence().flatMap { it.comments }
                .firstOrNull { it.writer.account === account && it.requestId == requestId }
            if (earlier != null) return when {
                earlier.removed -> Reply.fail("COMMENT_REMOVED")
                earlier.post !== post || earlier.content != content || earlier.parent?.id != parentId -> Reply.fail("COMMENT_CHANGED")
                else -> Reply.ok("comment" to commentJson(earlier, account))
            }
        }
        // Replies nest one level: the parent is a standing top-level comment of this post.
        val parent = parentId?.let { id ->
            post.comments.firstOrNull { it.id == id && it.parent == null && !it.removed } ?: return Reply.fail("INVALID_PARENT_COMMENT")
        }
        val comment = Comment(++lastCommentId, post, parent, writer(account), content, api.now(), requestId)
        post.comments += comment
        return Reply.ok("comment" to commentJson(comment, account))
    }

    /** {type post|comment, id, like_type like|dislike}: the same reaction again takes it back, the other one replaces it. */
    private fun toggleLike(call: Api.Call): Reply {
        val account = call.account
        val p = call.params
        val id = p.str("id").toIntOrNull()
        // The item's reaction sets and the counts community.json gives it besides them.
        val (likes, dislikes, base) = when (p.str("type")) {
            "post" -> posts.firstOrNull { it.id == id && visible(it, account) }
                ?.let { Triple(it.likes, it.dislikes, it.baseLikes to it.baseDislikes) }
                ?: return Reply.fail("POST_NOT_FOUND")
            "comment" -> comment(id)?.takeIf { visible(it.post, account) }
                ?.let { Triple(it.likes, it.dislikes, 0 to 0) }
                ?: return Reply.fail("COMMENT_NOT_FOUND")
            else -> return Reply.fail("INVALID_TYPE")
        }
        val (mine, other) = when (p.str("like_type")) {
            "like" -> likes to dislikes
            "dislike" -> dislikes to likes
            else -> return Reply.fail("INVALID_LIKE_TYPE")
        }
        if (!mine.remove(account.id)) { mine += account.id; other -= account.id }
        return Reply.ok(
            "liked" to (account.id in likes),
            "disliked" to (account.id in dislikes),
            "likes_count" to likes.size + base.first,
            "dislikes_count" to dislikes.size + base.second,
        )
    }

    /** {post_id|comment_id, reason}: one report per account and item (a repeat replaces the reason). */
    private fun report(call: Api.Call, type: String): Reply {
        val account = call.account
        val reason = call.params.str("reason")
        if (reason.isEmpty()) return Reply.fail("REASON_REQUIRED")
        val id: Int
        when (type) {
            "post" -> {
                val post = post(call.params.str("post_id"))?.takeIf { visible(it, account) } ?: return Reply.fail("POST_NOT_FOUND")
                post.reporters += account.id
                id = post.id
            }
            else -> {
                val comment = comment(call.params.str("comment_id").toIntOrNull())?.takeIf { visible(it.post, account) }
                    ?: return Reply.fail("COMMENT_NOT_FOUND")
                comment.reporters += account.id
                id = comment.id
            }
        }
        reports.removeAll { it.reporter === account && it.type == type && it.id == id }
        reports += Report(account, type, id, reason, api.now())
        return Reply.ok()
    }

    private fun categoriesList(call: Api.Call): Reply = Reply.ok("community_categories" to categories.map(::categoryJson))

    /** Multipart field `cover`: a JPEG, PNG or WebP image up to [COVER_MAX] bytes -> token. */
    private fun uploadCover(call: Api.Call): Reply {
        val file = call.params.files["cover"] ?: return Reply.fail("COVER_REQUIRED")
        if (file.bytes.size > COVER_MAX) return Reply.fail("COVER_TOO_LARGE")
        if (!image(file.bytes)) return Reply.fail("INVALID_IMAGE")
        val cover = Cover(api.newToken(), call.account, file.bytes)
        covers[cover.token] = cover
        return Reply.ok("token" to cover.token)
    }

    /**
     * {title, content, category_id, allow_answer_doctor 0|1, client_request_id, cover_token?} ->
     * post (pending). The same client_request_id again gives that post when nothing changed,
     * SUBMISSION_CHANGED when something did, SUBMISSION_REMOVED once the post was removed.
     */
    private fun createPost(call: Api.Call): Reply {
        val account = call.account
        val p = call.params
        val title = p.str("title")
        val content = p.str("content")
        val categoryId = p.str("category_id").toIntOrNull() ?: 0
        val askedDoctor = p.bool("allow_answer_doctor") ?: false
        val requestId = p.str("client_request_id")
        val coverToken = p.str("cover_token").ifEmpty { null }
        if (requestId.isNotEmpty()) {
            posts.firstOrNull { it.writer.account === account && it.requestId == requestId }?.let { earlier ->
                return when {
                    status(earlier) == "blocked" -> Reply.fail("SUBMISSION_REMOVED")
                    earlier.title != title || earlier.content != content || earlier.categoryId != categoryId ||
                        earlier.askedDoctor != askedDoctor || covers.values.firstOrNull { it.post === earlier }?.token != coverToken ->
                        Reply.fail("SUBMISSION_CHANGED")
                    else -> Reply.ok("post" to postJson(earlier, account, false))
                }
            }
        }
        if (title.length !in 3..300) return Reply.fail("INVALID_TITLE")
        if (content.length !in 10..20000) return Reply.fail("INVALID_CONTENT")
        if (categories.none { it.first == categoryId }) return Reply.fail("INVALID_CATEGORY")
        val cover = coverToken?.let { token ->
            covers[token]?.takeIf { it.account === account && it.post == null } ?: return Reply.fail("INVALID_COVER")
        }
        val post = Post(
            id = ++lastPostId,
            writer = writer(account),
            categoryId = categoryId,
            title = title,
            content = content,
            createdAt = api.now(),
            askedDoctor = askedDoctor,
            allowAnswerDoctor = askedDoctor && mayAskDoctor(account),
            cover = cover?.file,
            requestId = requestId,
            seeded = false,
        )
        cover?.post = post
        posts += post
        return Reply.ok("post" to postJson(post, account, false))
    }

    /** {category_id} -> the topic's published posts (CommunityOverviewActivity). */
    private fun categoryPosts(call: Api.Call): Reply {
        val id = call.params.str("category_id").toIntOrNull()
        if (categories.none { it.first == id }) return Reply.fail("CATEGORY_NOT_FOUND")
        return Reply.ok("posts" to newest(posts.filter { it.categoryId == id && status(it) == "published" }).map { postJson(it, call.account, false) })
    }

    /** {user_id} -> the author's published posts (CommunityOverviewActivity). */
    private fun authorPosts(call: Api.Call): Reply {
        val id = call.params.str("user_id").toIntOrNull()
        return Reply.ok("posts" to newest(posts.filter { it.writer.id == id && status(it) == "published" }).map { postJson(it, call.account, false) })
    }

    /** The account's own posts in every state (Profile > my experiences). */
    private fun profileExperiences(call: Api.Call): Reply =
        Reply.ok("posts" to newest(posts.filter { it.writer.account === call.account }).map { postJson(it, call.account, false) })

    // ---- answers ----

    private fun post(id: String): Post? = id.toIntOrNull()?.let { i -> posts.firstOrNull { it.id == i } }

    private fun comment(id: Int?): Comment? = posts.asSequence().flatMap { it.comments }.firstOrNull { it.id == id && !it.removed }

    private fun categoryJson(category: Pair<Int, String>) = linkedMapOf("id" to category.first, "name" to category.second)

    private fun authorJson(writer: Writer): Map<String, Any?> {
        val published = posts.filter { it.writer === writer && status(it) == "published" }
        return linkedMapOf(
            "id" to writer.id,
            "display_name" to writer.name,
            "total_posts" to published.size,
            "total_likes" to published.sumOf { it.likes.size + it.baseLikes },
        )
    }

    /** Authors of published posts, most liked first. */
    private fun topAuthors() = posts.filter { status(it) == "published" }.map { it.writer }.distinct()
        .map(::authorJson).sortedByDescending { it["total_likes"] as Int }.take(TOP_AUTHORS)

    /** CommunityPost; [full] adds the conversation and the doctors' answers (post/single). */
    private fun postJson(post: Post, account: Api.Account, full: Boolean): Map<String, Any?> {
        val comments = post.comments.filter { !it.removed }
        val category = categories.firstOrNull { it.first == post.categoryId }
        val plain = post.content.replace(Regex("\\s+"), " ").trim()
        return linkedMapOf(
            "doctor_comments_count" to post.doctorAnswers.size,
            "allow_answer_doctor" to post.allowAnswerDoctor,
            "id" to post.id,
            "user_id" to post.writer.id,
            "category_id" to post.categoryId,
            "title" to post.title,
            "slug" to "post-${post.id}",
            "status" to status(post),
            "excerpt" to if (plain.length > EXCERPT) plain.take(EXCERPT).trimEnd() + "…" else plain,
            "content" to post.content,
            "created_at" to time(post.createdAt),
            "author" to authorJson(post.writer),
            "category" to category?.let(::categoryJson),
            "comments_count" to comments.size,
            "likes_count" to post.likes.size + post.baseLikes,
            "dislikes_count" to post.dislikes.size + post.baseDislikes,
            "views_count" to post.viewers.size,
            "user_has_liked" to (account.id in post.likes),
            "user_has_disliked" to (account.id in post.dislikes),
            "comments" to if (full) comments.filter { it.parent == null }.map { commentJson(it, account) } else null,
            "doctor_comments" to if (full) post.doctorAnswers.map { doctorJson(it, account) } else null,
            "cover" to post.cover?.let { name ->
                val media = api.media(name, post.title)!!
                linkedMapOf("media_token" to media["token"], "url" to media["url"], "url_thumbnail" to media["url"])
            },
        )
    }

    /** CommunityComment; a top-level one carries its standing replies, oldest first. */
    private fun commentJson(comment: Comment, account: Api.Account): Map<String, Any?> = linkedMapOf(
        "id" to comment.id,
        "content" to comment.content,
        "created_at" to time(comment.createdAt),
        "author" to authorJson(comment.writer),
        "likes_count" to comment.likes.size,
        "dislikes_count" to comment.dislikes.size,
        "user_has_liked" to (account.id in comment.likes),
        "user_has_disliked" to (account.id in comment.dislikes),
        "parent_id" to comment.parent?.id,
        "replies" to if (comment.parent != null) null else comment.post.comments
            .filter { it.parent === comment && !it.removed }
            .map { reply -> commentJson(reply, account) },
    )

    /** DoctorComment: a premium voice answer needs a VIP account to play. */
    private fun doctorJson(answer: DoctorAnswer, account: Api.Account): Map<String, Any?> {
        val needPremium = answer.voice?.premium == true && !vip(account)
        val doctor = answer.doctor?.json
        val name = doctor?.let { listOfNotNull(it.text("first_name_fa"), it.text("last_name_fa")).joinToString(" ") }
        return linkedMapOf(
            "can_play" to (answer.voice != null && !needPremium),
            "id" to answer.id,
            "content" to answer.content,
            "need_premium" to needPremium,
            "created_at" to time(answer.createdAt),
            "author" to doctor?.let {
                linkedMapOf(
                    "id" to it.int("id"),
                    "slug" to it.text("slug"),
                    "first_name_fa" to it.text("first_name_fa"),
                    "last_name_fa" to it.text("last_name_fa"),
                    "full_name" to name,
                    "specialization" to it.text("specialization"),
                    "avatar" to api.media(it.text("avatar"), name)?.get("url"),
                )
            },
            "voice" to answer.voice?.let { voice ->
                val media = api.fullMedia(voice.file, name)!!
                linkedMapOf(
                    "media_duration" to voice.duration,
                    "id" to media["id"],
                    "media_token" to media["media_token"],
                    "url" to media["url"],
                    "media_type" to "audio/mp4",
                    "media_size" to (media["media_size"] as String?)?.toLongOrNull(),
                )
            },
        )
    }

    /** "yyyy-MM-dd HH:mm:ss" in Tehran time, as CommunityTime reads it. */
    private fun time(millis: Long): String = TIME.format(Instant.ofEpochMilli(millis))

    /** JPEG, PNG or WebP by their first bytes. */
    private fun image(bytes: ByteArray): Boolean {
        fun at(i: Int) = bytes.getOrNull(i)?.toInt()?.and(0xFF)
        val jpeg = at(0) == 0xFF && at(1) == 0xD8 && at(2) == 0xFF
        val png = bytes.size > 8 && bytes.copyOfRange(1, 4).toString(Charsets.US_ASCII) == "PNG"
        val webp = bytes.size > 12 && bytes.copyOfRange(0, 4).toString(Charsets.US_ASCII) == "RIFF" &&
            bytes.copyOfRange(8, 12).toString(Charsets.US_ASCII) == "WEBP"
        return jpeg || png || webp
    }

    private companion object {
        const val PAGE_SIZE = 10
        const val EXCERPT = 140
        const val COMMENT_MAX = 2000
        const val TOP_AUTHORS = 5
        const val COVER_MAX = 10 * 1024 * 1024
        const val REVIEW_MS = 30 * 60_000L
        const val REMOVE_AFTER_REPORTS = 3
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Tehran"))
    }
}
