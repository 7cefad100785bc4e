/*
 * Stand-in for the community endpoints of the app's REST API (app.feed.FeedApi, see ApiServer.kt): posts
 * ("appeals") with their text, picture and hashtags, the feed, grid, hashtag, profile and own lists, the
 * comments and replies with their likes, up-votes and the up-list, reports of posts and comments,
 * subscriptions, the recommended and searched hashtags and the create-qualification check. Everything
 * lives in memory: what one call stores, the next one returns.
 */
package api

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves the community endpoints from the shared in-memory lists here. install registers every
 * route on the ApiServer; each handler first looks up the caller by bearer token, answering 401
 * when there is none, and those that name a post or comment look it up by id, answering 404 when
 * it is missing. Created and edited posts go through Multipart.parse and fill, which rejects a
 * post with no text, picture or attachment and gathers its hashtags from the hashtag_list parts
 * and the #words in the text, giving each new tag an id in hashTagIds. New posts are inserted at
 * the front of posts, and page then returns up to 20 of them after the prev_id cursor, with the
 * last id shown as the next cursor while more remain. json and commentJson build the response
 * maps, and commentJson recurses to nest each comment's replies by parentId.
 */
object CommunityRoutes : ApiArea {
    private const val PAGE_SIZE = 20

    class Comment(
        val id: String, val postId: String, val userId: String, var body: String, val parentId: String,
        val createdAt: Date = Date(),
    ) {
        var updatedAt = createdAt
        val likes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class Post(val id: String, val userId: String, val createdAt: Date = Date()) {
        var body = ""
        var picturePath = ""
        var commentDisabled = false
        var exposure = "ALL"
        var hashTags: List<String> = emptyList()
        val ups: MutableList<String> = CopyOnWriteArrayList()
        val comments: MutableList<Comment> = CopyOnWriteArrayList()
        val subscribers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class Report(val userId: String, val postId: String, val commentId: String?, val reason: String)

    /** Posts, newest first. */
    val posts: MutableList<Post> = CopyOnWriteArrayList()
    val reports: MutableList<Report> = CopyOnWriteArrayList()
    /** Hashtag name -> id; a tag gets its id the first time a post uses it. */
    val hashTagIds = ConcurrentHashMap<String, String>()

    /** Users who may not write now, with the milliseconds until they may (creation_restriction_status). */
    val restrictedWriters = ConcurrentHashMap<String, Long>()

    override fun install(server: ApiServer) {
        fun me(req: ApiRequest) = server.users.byToken(req.bearer)
        fun unauthorized() = ApiResponse.error(401, "invalid_token", "sign in first")
        fun post(id: String?) = posts.firstOrNull { it.id == id }

        server.route("GET", "/api/slink/v10/communities/feeds/feed") { req ->
            val user = me(req) ?: return@route unauthorized()
            ApiResponse.ok(page(server, user.id, posts.filter { visible(it, req) }, req.query["prev_id"]))
        }
        server.route("GET", "/api/slink/v10/communities/feeds/grid") { req ->
            val user = me(req) ?: return@route unauthorized()
            ApiResponse.ok(page(server, user.id, posts.filter { visible(it, req) }, req.query["prev_id"]))
        }
        for (path in listOf("/api/slink/v10/communities/feeds/search", "/api/slink/v10/communities/feeds/search/grid")) {
            server.route("GET", path) { req ->
                val user = me(req) ?: return@route unauthorized()
                val tag = req.query["keyword"].orEmpty().removePrefix("#")
                ApiResponse.ok(page(server, user.id, posts.filter { visible(it, req) && tag in it.hashTags }, req.query["prev_id"]))
            }
        }
        server.route("GET", "/api/slink/v8/communities/feeds/self") { req ->
            val user = me(req) ?: return@route unauthorized()
            ApiResponse.ok(page(server, user.id, posts.filter { it.userId == user.id }, req.query["prev_id"]))
        }
        server.route("GET", "/api/slink/v9/communities/feeds/profile") { req ->
            val user = me(req) ?: return@route unauthorized()
            ApiResponse.ok(page(server, user.id, posts.filter { it.userId == req.query["target_user_id"] }, req.query["prev_id"]))
        }
        server.route("GET", "/api/slink/v8/communities/feeds/create/check_qualifications") { req ->
            val user = me(req) ?: return@route unauthorized()
            val remain = restrictedWriters[user.id]
            if (remain != null) ApiResponse.json(403, mapOf("type" to "creation_restriction_status", "message" to remain.toString()))
            else ApiResponse.ok(mapOf("data" to true))
        }
        server.route("POST", "/api/slink/v9/communities/feeds") { req ->
            val user = me(req) ?: return@route unauthorized()
            if (restrictedWriters.containsKey(user.id)) {
                return@route ApiResponse.json(403, mapOf("type" to "creation_restriction_status", "message" to restrictedWriters[user.id].toString()))
            }
            val form = Multipart.parse(req)
            val created = Post(UUID.randomUUID().toString(), user.id)
            if (!fill(created, form)) return@route ApiResponse.json(400, mapOf("detail" to "empty post"))
            posts.add(0, created)
            ApiResponse.ok(mapOf("data" to json(server, user.id, created)))
        }
        server.route("PUT", "/api/slink/v9/communities/feeds/{feed_id}") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            if (target.userId != user.id) return@route ApiResponse.json(403, mapOf("detail" to "not the writer"))
            if (!fill(target, Multipart.parse(req))) return@route ApiResponse.json(400, mapOf("detail" to "empty post"))
            ApiResponse.ok(mapOf("data" to json(server, user.id, target)))
        }
        server.route("GET", "/api/slink/v9/communities/feeds/{feed_id}") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            ApiResponse.ok(mapOf("data" to json(server, user.id, target)))
        }
        server.route("DELETE", "/api/slink/v8/communities/feeds/{feed_id}") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            if (target.userId != user.id) return@route ApiResponse.json(403, mapOf("detail" to "not the writer"))
            posts.remove(target)
            ApiResponse.ok(mapOf("id" to target.id))
        }
        server.route("POST", "/api/slink/v8/communities/feeds/{feed_id}/report") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            reports.add(Report(user.id, target.id, null, req.form()["reason"].orEmpty()))
            ApiResponse.ok(mapOf("id" to target.id))
        }
        for (action in listOf("subscribe", "unsubscribe")) {
            server.route("POST", "/api/slink/v8/communities/feeds/{feed_id}/$action") { req ->
                val user = me(req) ?: return@route unauthorized()
                val target = post(req.params["feed_id"]) ?: return@route notFound()
                if (action == "subscribe") target.subscribers.add(user.id) else target.subscribers.remove(user.id)
                ApiResponse.ok(mapOf("id" to target.id))
            }
        }

        // Up-votes: is_cancelled=true takes the user's up back.
        server.route("POST", "/api/slink/v4/appeals/{appeal_id}/up") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["appeal_id"]) ?: return@route notFound()
            target.ups.remove(user.id)
            if (req.form()["is_cancelled"] != "true") target.ups.add(0, user.id)
            ApiResponse.ok(upJson(user.id, target))
        }
        server.route("GET", "/api/slink/v4/appeals/{feed_id}/up") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            val ids = target.ups.toList()
            val start = req.query["previous_id"]?.takeIf { it.isNotEmpty() }?.let { ids.indexOf(it) + 1 } ?: 0
            val slice = ids.drop(start).take(PAGE_SIZE)
            val next = if (start + slice.size < ids.size) slice.last() else ""
            ApiResponse.ok(mapOf(
                "data" to slice.map { id -> mapOf("id" to id, "user_id" to id, "user" to userJson(server, id)) },
                "meta" to mapOf("current" to next, "previous" to req.query["previous_id"].orEmpty(), "count" to ids.size)))
        }
        server.route("POST", "/api/slink/v4/appeals/read") { req ->
            me(req) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to true))
        }

        // Comments and replies.
        server.route("GET", "/api/slink/v8/communities/feeds/{feed_id}/comments") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            ApiResponse.ok(commentList(server, user.id, target.comments.filter { it.parentId.isEmpty() }))
        }
        server.route("GET", "/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            ApiResponse.ok(commentList(server, user.id, target.comments.filter { it.parentId == req.params["comment_id"] }))
        }
        server.route("POST", "/api/slink/v8/communities/feeds/{feed_id}/comments") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            if (target.commentDisabled && target.userId != user.id) {
                return@route ApiResponse.json(403, mapOf("detail" to "Comment is disabled for this feed"))
            }
            val form = req.form()
            val body = form["body"].orEmpty().trim()
            if (body.isEmpty()) return@route ApiResponse.json(400, mapOf("detail" to "empty comment"))
            val comment = Comment(UUID.randomUUID().toString(), target.id, user.id, body, form["parent_id"].orEmpty())
            target.comments.add(comment)
            ApiResponse.ok(mapOf("data" to commentJson(server, user.id, target, comment)))
        }
        server.route("PUT", "/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            val comment = target.comments.firstOrNull { it.id == req.params["comment_id"] } ?: return@route notFound()
            if (comment.userId != user.id) return@route ApiResponse.json(403, mapOf("detail" to "not the writer"))
            comment.body = req.form()["body"].orEmpty().trim()
            comment.updatedAt = Date()
            ApiResponse.ok(mapOf("data" to commentJson(server, user.id, target, comment)))
        }
        server.route("DELETE", "/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            val comment = target.comments.firstOrNull { it.id == req.params["comment_id"] } ?: return@route notFound()
            if (comment.userId != user.id && target.userId != user.id) return@route ApiResponse.json(403, mapOf("detail" to "not the writer"))
            target.comments.removeAll { it.id == comment.id || it.parentId == comment.id }
            ApiResponse.ok(mapOf("id" to comment.id))
        }
        server.route("POST", "/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}/report") { req ->
            val user = me(req) ?: return@route unauthorized()
            val target = post(req.params["feed_id"]) ?: return@route notFound()
            val comment = target.comments.firstOrNull { it.id == req.params["comment_id"] } ?: return@route notFound()
            reports.add(Report(user.id, target.id, comment.id, req.form()["reason"].orEmpty()))
            ApiResponse.ok(mapOf("id" to comment.id))
        }
        for (action in listOf("like", "unlike")) {
            server.route("POST", "/api/slink/v4/appeals/{appeal_id}/comments/{comment_id}/$action") { req ->
                val user = me(req) ?: return@route unauthorized()
                val target = post(req.params["appeal_id"]) ?: return@route notFound()
                val comment = target.comments.firstOrNull { it.id == req.params["comment_id"] } ?: return@route notFound()
                if (action == "like") comment.likes.add(user.id) else comment.likes.remove(user.id)
                ApiResponse.ok(mapOf("id" to comment.id))
            }
        }
        server.route("POST", "/api/slink/v4/appeals/{feed_id}/comments/read") { req ->
            me(req) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to true))
        }

        // Hashtags: the most used ones are recommended; a search matches the start of a name.
        server.route("GET", "/api/slink/v9/communities/hashtag/recommended") { req ->
            me(req) ?: return@route unauthorized()
            val counts = tagCounts()
            ApiResponse.ok(mapOf("data" to counts.entries.sortedByDescending { it.value }.take(10).map { tagJson(it.key, it.value) }))
        }
        server.route("GET", "/api/slink/v4/appeals/hashtag/{hashtag_name}") { req ->
            me(req) ?: return@route unauthorized()
            val word = req.params["hashtag_name"].orEmpty().removePrefix("#")
            ApiResponse.ok(mapOf("data" to tagCounts().filterKeys { it.startsWith(word) }.map { tagJson(it.key, it.value) }))
        }
    }

    private fun notFound() = ApiResponse.json(404, mapOf("detail" to "not found"))

    /** A post shows in the lists when it is visible to readers of the asked writer setting. */
    private fun visible(post: Post, req: ApiRequest): Boolean {
        val setting = req.query["writer_view_setting"].orEmpty()
        return setting.isEmpty() || setting == "ALL" || setting == "N" || post.exposure == "ALL" || post.exposure == setting
    }

    /** Takes the text parts of the editor's form; false when the post would hold neither text nor picture. */
    private fun fill(post: Post, form: Multipart.Form): Boolean {
        val body = form.fields["body"].orEmpty()
        val picture = form.files.contains("picture")
        val attachment = form.fields["attachment_id"].orEmpty()
        if (body.isBlank() && !picture && attachment.isEmpty()) return false
        post.body = body
        post.picturePath = when {
            picture -> "/community/${post.id}/${UUID.randomUUID()}.jpg"
            attachment.isNotEmpty() -> post.picturePath
            else -> ""
        }
        post.commentDisabled = form.fields["is_comment_disabled"] == "true"
        post.exposure = form.fields["reader_view_setting"] ?: post.exposure
        // Hashtags come as JSON bodies {"id":..., "name":"..."}; the ones written in the text count too.
        val named = form.all("hashtag_list").mapNotNull { Regex("\"name\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
        val written = Regex("#([\\p{L}\\p{N}_]+)").findAll(body).map { it.groupValues[1] }.toList()
        post.hashTags = (named + written).map { it.removePrefix("#") }.filter { it.isNotEmpty() }.distinct()
        post.hashTags.forEach { hashTagIds.getOrPut(it) { UUID.randomUUID().toString() } }
        return true
    }

    private fun tagCounts(): Map<String, Int> =
        posts.flatMap { it.hashTags }.groupingBy { it }.eachCount()

    private fun tagJson(name: String, count: Int) =
        mapOf("id" to hashTagIds.getOrPut(name) { UUID.randomUUID().toString() }, "name" to name, "count" to count)

    /** One page of a list, newest first: the page after the post prev_id names, and the cursor of the next. */
    private fun page(server: ApiServer, viewer: String, list: List<Post>, prevId: String?): Map<String, Any> {
        val start = prevId?.takeIf { it.isNotEmpty() }?.let { id -> list.indexOfFirst { it.id == id } + 1 } ?: 0
        val slice = list.drop(start).take(PAGE_SIZE)
        val next = if (start + slice.size < list.size) slice.last().id else ""
        return mapOf(
            "data" to slice.map { json(server, viewer, it) },
            "default_paging_limit" to PAGE_SIZE,
            "cursor" to mapOf("current" to next, "previous" to prevId.orEmpty(), "count" to list.size))
    }

    private fun date(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun userJson(server: ApiServer, id: String): Map<String, Any?> {
        val user = server.users.byId(id)
        return mapOf("id" to id, "nickname" to (user?.nickname ?: ""), "gender" to (user?.gender ?: ""))
    }

    private fun upJson(viewer: String, post: Post) =
        mapOf("user_id" to viewer, "state" to if (viewer in post.ups) "UP" else "", "count" to post.ups.size)

    fun json(server: ApiServer, viewer: String, post: Post): Map<String, Any?> = mapOf(
        "id" to post.id,
        "user_id" to post.userId,
        "is_deleted" to false,
        "is_subscribed" to (viewer in post.subscribers),
        "is_comment_disabled" to post.commentDisabled,
        "has_more_comment" to false,
        "article" to mapOf("id" to post.id, "body" to post.body),
        "attachments" to if (post.picturePath.isEmpty()) emptyList() else listOf(mapOf("id" to post.id, "path" to post.picturePath, "path_small" to post.picturePath)),
        "user" to userJson(server, post.userId),
        "comments" to commentList(server, viewer, post.comments.filter { it.parentId.isEmpty() }),
        "hashtag_list" to post.hashTags.map { tagJson(it, tagCounts()[it] ?: 0) },
        "comments_count" to post.comments.size,
        "feed_up" to upJson(viewer, post),
        "created_at" to date(post.createdAt),
        "category" to "0",
        "reader_view_setting" to post.exposure,
    )

    private fun commentList(server: ApiServer, viewer: String, comments: List<Comment>): Map<String, Any> {
        val post = comments.firstOrNull()?.let { c -> posts.firstOrNull { it.id == c.postId } }
        return mapOf(
            "data" to comments.map { commentJson(server, viewer, post, it) },
            "meta" to mapOf("is_next_remain" to false, "is_prev_remain" to false))
    }

    private fun commentJson(server: ApiServer, viewer: String, post: Post?, comment: Comment): Map<String, Any?> = mapOf(
        "id" to comment.id,
        "user_id" to comment.userId,
        "body" to comment.body,
        "is_liked" to (viewer in comment.likes),
        "is_read" to true,
        "children" to mapOf(
            "data" to (post?.comments.orEmpty()).filter { it.parentId == comment.id }.map { commentJson(server, viewer, post, it) },
            "meta" to mapOf("is_next_remain" to false, "is_prev_remain" to false)),
        "user" to userJson(server, comment.userId),
        "created_at" to date(comment.createdAt),
        "updated_at" to date(comment.updatedAt),
        "parent_id" to comment.parentId,
    )

    /** The parts of a multipart/form-data body: text fields by name and the names of the file parts. */
    object Multipart {
        class Form(val parts: List<Pair<String, String>>, val files: Set<String>) {
            val fields: Map<String, String> get() = parts.toMap()
            fun all(name: String) = parts.filter { it.first == name }.map { it.second }
        }

        fun parse(req: ApiRequest): Form {
            val boundary = req.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"') ?: ""
            if (boundary.isEmpty()) return Form(emptyList(), emptySet())
            val parts = mutableListOf<Pair<String, String>>()
            val files = mutableSetOf<String>()
            for (chunk in req.body.split("--$boundary")) {
                val head = chunk.substringBefore("\r\n\r\n", "")
                if (head.isEmpty()) continue
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                if (head.contains("filename=")) files.add(name)
                else parts.add(name to chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
            }
            return Form(parts, files)
        }
    }
}
