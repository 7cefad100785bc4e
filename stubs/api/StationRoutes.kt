/*
 * Stand-in for the station and notification endpoints of the app's REST API (see ApiServer.kt):
 * the station list (likes received, GET /api/v11/stations), its read / delete / cancel-delete and
 * unlock calls (the likes sent through MatchingRoutes' like endpoints show too, until accepted), the profile views (record, list, delete), the likes sent (GET /api/v6/like/me/sent,
 * those of MatchingRoutes' like endpoints too),
 * the activity notifications (list, delete, mark read), the badge count and check, and the push-info registration. Likes,
 * profile views and notifications are kept in memory: what one call (or another area, through
 * addLike / addNotification) stores, the next one returns.
 */
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.WeakHashMap

object StationRoutes : ApiArea {
    /** A like from one user to another, shown in the receiver's station and the sender's sent list. */
    class Like(
        val id: String, val fromUserId: String, val toUserId: String, val message: String,
        val special: Boolean, val path: String, val at: Date = Date(),
    ) {
        var read = false
        /** Hidden from the receiver's station (POST stations/delete), until a cancel_delete. */
        var deletedByReceiver = false
        var deletedBySender = false
    }

    /** One visit of a profile: viewerId looked at viewedId. */
    class ProfileView(val id: String, val viewerId: String, val viewedId: String, var at: Date = Date()) {
        var unlocked = false
        var deleted = false
    }

    /** An activity notification of a user (category: a NotificationType code). */
    class Notification(
        val id: String, val userId: String, val category: String, val relatedUserId: String,
        val body: String, val at: Date = Date(),
    ) {
        var read = false
        var deleted = false
    }

    private class State {
        val likes = mutableListOf<Like>()
        val views = mutableListOf<ProfileView>()
        val notifications = mutableListOf<Notification>()
        /** Station entries unlocked by a user: "userId/targetId". */
        val unlocked = mutableSetOf<String>()
        /** Categories of the station a user has read. */
        val readCategories = mutableMapOf<String, MutableSet<String>>()
        /** Push tokens by user id. */
        val pushTokens = mutableMapOf<String, String>()
        /** Likes sent through the like endpoints (MatchingRoutes) the receiver hid from the station: "receiverId/senderId";
         *  and those the sender deleted from the sent list: "senderId/receiverId". */
        val hiddenReceived = mutableSetOf<String>()
        val hiddenSent = mutableSetOf<String>()
        /** When a user last checked a badge: "userId/type" to the time. */
        val badgeChecks = mutableMapOf<String, Date>()
    }

    /** Gems an unlock of a station entry costs (the m_/f_unlock price of StoreRoutes). */
    val unlockPrice get() = StoreRoutes.SPENDING_COSTS.getValue("m_unlock")
    private const val PAGE = 20

    private val states: MutableMap<ApiServer, State> = Collections.synchronizedMap(WeakHashMap())
    private fun state(server: ApiServer): State = states.getOrPut(server) { State() }

    /** Stores a like (the like endpoints of other areas call this); it shows in both users' lists. */
    fun addLike(server: ApiServer, from: UserStore.User, to: UserStore.User, message: String = "",
                special: Boolean = false, path: String = "Introduction"): Like =
        Like(UUID.randomUUID().toString(), from.id, to.id, message, special, path)
            .also { synchronized(state(server)) { state(server).likes += it } }

    /** Stores a notification for a user. */
    fun addNotification(server: ApiServer, user: UserStore.User, category: String, related: UserStore.User?,
                        body: String = ""): Notification =
        Notification(UUID.randomUUID().toString(), user.id, category, related?.id ?: "", body)
            .also { synchronized(state(server)) { state(server).notifications += it } }

    /** Records a visit of [viewer] to [viewed]'s profile, as POST /api/v1/profile-view does for the viewer. */
    fun addProfileView(server: ApiServer, viewer: UserStore.User, viewed: UserStore.User): ProfileView =
        ProfileView(UUID.randomUUID().toString(), viewer.id, viewed.id)
            .also { synchronized(state(server)) { state(server).views += it } }

    /** The push token the device registered for a user, or null. */
    fun pushToken(server: ApiServer, user: UserStore.User): String? =
        synchronized(state(server)) { state(server).pushTokens[user.id] }

    private fun iso(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /** A user as a Station item of the lists. */
    private fun station(server: ApiServer, userId: String): JsonObject = JsonObject().apply {
        val user = server.users.byId(userId)
        addProperty("id", userId)
        addProperty("nickname", user?.nickname ?: "")
        addProperty("gender", user?.gender ?: "")
    }

    private fun likeStation(server: ApiServer, like: Like, otherId: String): JsonObject =
        station(server, otherId).apply {
            add("station", JsonObject().apply {
                addProperty("id", like.id)
                addProperty("is_read", like.read)
            })
            add("like", JsonObject().apply {
                addProperty("path", like.path)
                addProperty("is_special", like.special)
                addProperty("like_message", like.message)
                addProperty("created_at", iso(like.at))
            })
        }

    /** The likes a user sent through the like endpoints (MatchingRoutes), as entries of the lists (id "senderId/receiverId"). */
    private fun sentLikes(userId: String): List<Like> = synchronized(MatchingRoutes.likes) { MatchingRoutes.likes.filter { it.from == userId } }
        .map { Like("${it.from}/${it.to}", it.from, it.to, it.message ?: "", it.special, it.path ?: "", it.at) }

    override fun install(server: ApiServer) {
        fun session(request: ApiRequest) = server.users.byToken(request.bearer)
        val unauthorized = ApiResponse.error(401, "invalid_token", "The access token is not valid.")
        val s = state(server)

        // The station: the likes the user received (like_from), newest first, after the given time.
        server.route("GET", "/api/v11/stations") { request ->
            val me = session(request) ?: return@route unauthorized
            synchronized(s) {
                val likeFrom = JsonArray()
                // A sender stays locked (is_high_unlock N) until the user unlocks them (stations/unlock).
                fun JsonObject.lock(from: String) = apply {
                    add("rating_details", JsonObject().apply {
                        addProperty("is_high_unlock", if ("${me.id}/$from" in s.unlocked) "Y" else "N")
                    })
                }
                s.likes.filter { it.toUserId == me.id && !it.deletedByReceiver }
                    .sortedByDescending { it.at }
                    .forEach { likeFrom.add(likeStation(server, it, it.fromUserId).lock(it.fromUserId)) }
                // The likes sent through the like endpoints, until accepted (then a match) or hidden.
                MatchingRoutes.receivedLikes(me.id).filter { !it.accepted && "${me.id}/${it.from}" !in s.hiddenReceived }
                    .distinctBy { it.from }
                    .forEach { like ->
                        likeFrom.add(likeStation(server, Like("${like.from}/${me.id}", like.from, me.id, like.message ?: "",
                            like.special, like.path ?: ""), like.from).lock(like.from))
                    }
                val views = s.views.filter { it.viewedId == me.id && !it.deleted }
                ApiResponse.ok(JsonObject().apply {
                    add("data", JsonObject().apply {
                        add("score_from", JsonArray())
                        add("score_to", JsonArray())
                        add("like_from", likeFrom)
                        add("profile_viewed", JsonObject().apply {
                            addProperty("count", views.size)
                            add("pictures", JsonArray())
                        })
                    })
                    add("cursor", JsonObject().apply { addProperty("like_from", false) })
                })
            }
        }
        server.route("POST", "/api/v4/stations/read") { request ->
            val me = session(request) ?: return@route unauthorized
            val type = request.form()["type"] ?: ""
            synchronized(s) {
                s.readCategories.getOrPut(me.id) { mutableSetOf() } += type
                if (type == "like_from") s.likes.filter { it.toUserId == me.id }.forEach { it.read = true }
            }
            ApiResponse.ok(JsonObject())
        }
        // Deletes (or restores) one entry of a list: like_from hides a received like, like_to a sent one.
        fun setDeleted(request: ApiRequest, deleted: Boolean): ApiResponse {
            val me = session(request) ?: return unauthorized
            val form = request.form()
            val target = form["target_id"] ?: ""
            synchronized(s) {
                val like = when (form["type"]) {
                    "like_to" -> s.likes.firstOrNull { it.fromUserId == me.id && (it.toUserId == target || it.id == target) }
                        ?.also { it.deletedBySender = deleted }
                        ?: sentLikes(me.id).firstOrNull { it.toUserId == target || it.id == target }?.also {
                            if (deleted) s.hiddenSent += it.id else s.hiddenSent -= it.id
                        }
                    else -> s.likes.firstOrNull { it.toUserId == me.id && (it.fromUserId == target || it.id == target) }
                        ?.also { it.deletedByReceiver = deleted }
                        ?: MatchingRoutes.receivedLikes(me.id).firstOrNull { it.from == target }?.let { like ->
                            if (deleted) s.hiddenReceived += "${me.id}/${like.from}" else s.hiddenReceived -= "${me.id}/${like.from}"
                            Like("${like.from}/${me.id}", like.from, me.id, like.message ?: "", like.special, like.path ?: "")
                        }
                } ?: return ApiResponse.error(404, "not_found", "No such entry.")
                return ApiResponse.ok(JsonObject().apply { addProperty("target_id", like.id) })
            }
        }
        server.route("POST", "/api/v4/stations/delete") { setDeleted(it, true) }
        server.route("POST", "/api/v4/stations/cancel_delete") { setDeleted(it, false) }
        // Unlocks a user of the station: spends the price from the user's gems, once.
        server.route("GET", "/api/v4/stations/unlock/score_from/{userId}") { request ->
            val me = session(request) ?: return@route unauthorized
            val target = request.params["userId"] ?: ""
            synchronized(s) {
                val key = "${me.id}/$target"
                if (key !in s.unlocked) {
                    if (!StoreRoutes.charge(me, "unlock"))
                        return@route ApiResponse.error(400, "point_not_enough", "Not enough gems.")
                    s.unlocked += key
                    s.views.filter { it.viewedId == me.id && it.viewerId == target }.forEach { it.unlocked = true }
                }
            }
            ApiResponse.ok(JsonObject().apply { addProperty("balance", StoreRoutes.wallet(me).balance) })
        }

        // Profile views: a visit records one (a repeated visit moves it up), the visited user lists them.
        server.route("POST", "/api/v1/profile-view") { request ->
            val me = session(request) ?: return@route unauthorized
            val viewed = request.form()["profile_user_id"] ?: ""
            if (viewed.isEmpty() || viewed == me.id) return@route ApiResponse.error(400, "invalid_request", "No profile to record.")
            synchronized(s) {
                val view = s.views.firstOrNull { it.viewerId == me.id && it.viewedId == viewed && !it.deleted }
                    ?.also { it.at = Date() }
                    ?: ProfileView(UUID.randomUUID().toString(), me.id, viewed).also { s.views += it }
                ApiResponse.ok(JsonObject().apply { addProperty("id", view.id) })
            }
        }
        server.route("GET", "/api/v1/stations/profile-view") { request ->
            val me = session(request) ?: return@route unauthorized
            synchronized(s) {
                val all = s.views.filter { it.viewedId == me.id && !it.deleted }.sortedByDescending { it.at }
                val start = request.query["previous_id"]?.let { prev -> all.indexOfFirst { it.id == prev } + 1 } ?: 0
                val page = all.drop(start).take(PAGE)
                val more = start + page.size < all.size
                ApiResponse.ok(JsonObject().apply {
                    add("data", JsonArray().apply {
                        page.forEach { v ->
                            add(JsonObject().apply {
                                addProperty("id", v.id)
                                addProperty("user_id", v.viewedId)
                                addProperty("viewed_user_id", v.viewerId)
                                addProperty("created_at", iso(v.at))
                                addProperty("updated_at", iso(v.at))
                                add("viewed_user_data", station(server, v.viewerId))
                                // Unlocked here (score_from) or through the profile unlock (ProfileRoutes).
                                addProperty("profile_unlocked", v.unlocked || v.viewerId in ProfileRoutes.record(me).unlocked)
                            })
                        }
                    })
                    add("meta", JsonObject().apply {
                        addProperty("current", page.firstOrNull()?.id ?: "")
                        addProperty("previous", if (more) page.last().id else "")
                        addProperty("count", page.size)
                        addProperty("total_user_count", all.size)
                    })
                })
            }
        }
        server.route("DELETE", "/api/potato/stations/v1/profile-view/{id}") { request ->
            val me = session(request) ?: return@route unauthorized
            val viewer = request.params["id"] ?: ""
            synchronized(s) {
                val hit = s.views.filter { it.viewedId == me.id && it.viewerId == viewer && !it.deleted }
                if (hit.isEmpty()) return@route ApiResponse.error(404, "not_found", "No such profile view.")
                hit.forEach { it.deleted = true }
            }
            ApiResponse.ok(JsonObject().apply { addProperty("viewed_user_id", viewer) })
        }

        // The likes the user sent, here or through the like endpoints, newest first, in pages after the given like id.
        server.route("GET", "/api/v6/like/me/sent") { request ->
            val me = session(request) ?: return@route unauthorized
            synchronized(s) {
                val all = (s.likes.filter { it.fromUserId == me.id && !it.deletedBySender } + sentLikes(me.id).filter { it.id !in s.hiddenSent })
                    .sortedByDescending { it.at }
                val start = request.query["after"]?.let { after -> all.indexOfFirst { it.id == after } + 1 } ?: 0
                val page = all.drop(start).take(PAGE)
                ApiResponse.ok(JsonObject().apply {
                    add("data", JsonArray().apply { page.forEach { add(likeStation(server, it, it.toUserId)) } })
                    add("cursor", JsonObject().apply {
                        addProperty("next", start + page.size < all.size)
                        addProperty("count", all.size)
                    })
                })
            }
        }

        // Activity notifications: newest first, in pages after the given id; delete and read by id list.
        server.route("GET", "/api/jessie/v2/notifications") { request ->
            val me = session(request) ?: return@route unauthorized
            synchronized(s) {
                val all = s.notifications.filter { it.userId == me.id && !it.deleted }.sortedByDescending { it.at }
                val start = request.query["prev"]?.takeIf { it.isNotEmpty() }
                    ?.let { prev -> all.indexOfFirst { it.id == prev } + 1 } ?: 0
                val page = all.drop(start).take(PAGE)
                ApiResponse.ok(JsonObject().apply {
                    add("data", JsonArray().apply {
                        page.forEach { n ->
                            val related = server.users.byId(n.relatedUserId)
                            // The acting member: the app reads it from send_user, appeal.user or comment.user by category.
                            val actor = JsonObject().apply {
                                addProperty("id", n.relatedUserId)
                                addProperty("nickname", related?.nickname ?: "")
                            }
                            add(JsonObject().apply {
                                addProperty("id", n.id)
                                addProperty("category", n.category)
                                addProperty("user_id", n.userId)
                                addProperty("related_user_id", n.relatedUserId)
                                addProperty("is_read", n.read)
                                addProperty("is_deleted", false)
                                addProperty("created_at", iso(n.at))
                                addProperty("updated_at", iso(n.at))
                                add("data", JsonObject().apply {
                                    add("send_user", actor)
                                    add("appeal", JsonObject().apply { add("user", actor) })
                                    add("comment", JsonObject().apply {
                                        addProperty("body", n.body)
                                        add("user", actor)
                                    })
                                })
                            })
                        }
                    })
                    add("meta", JsonObject().apply { addProperty("is_next_remain", start + page.size < all.size) })
                })
            }
        }
        fun byIds(request: ApiRequest, action: (Notification) -> Unit): ApiResponse {
            val me = session(request) ?: return unauthorized
            val ids = request.json().getAsJsonArray("ids")?.map { it.asString }.orEmpty()
            if (ids.isEmpty()) return ApiResponse.error(400, "invalid_request", "No notification ids.")
            synchronized(s) {
                s.notifications.filter { it.userId == me.id && it.id in ids }.forEach(action)
            }
            return ApiResponse.ok(JsonObject().apply {
                addProperty("unread_count", synchronized(s) {
                    s.notifications.count { it.userId == me.id && !it.deleted && !it.read }
                })
            })
        }
        server.route("PUT", "/api/jessie/v1/notifications") { byIds(it) { n -> n.deleted = true } }
        server.route("PUT", "/api/jessie/v1/notifications/read") { byIds(it) { n -> n.read = true } }

        // Badges: the notification tab counts the unread notifications that came after the user last checked it.
        server.route("GET", "/api/v8/badge") { request ->
            val me = session(request) ?: return@route unauthorized
            val type = request.query["t"] ?: ""
            synchronized(s) {
                val since = s.badgeChecks["${me.id}/$type"] ?: Date(0)
                ApiResponse.ok(JsonObject().apply {
                    addProperty("notification_count",
                        s.notifications.count { it.userId == me.id && !it.deleted && !it.read && it.at.after(since) })
                    addProperty("is_like_from", s.likes.any { it.toUserId == me.id && !it.deletedByReceiver && !it.read })
                })
            }
        }
        server.route("POST", "/api/v5/badge/check") { request ->
            val me = session(request) ?: return@route unauthorized
            val type = request.json().get("type")?.takeIf { !it.isJsonNull }?.asString
                ?.takeIf { it.isNotEmpty() } ?: return@route ApiResponse.error(400, "invalid_request", "No badge type.")
            synchronized(s) { s.badgeChecks["${me.id}/$type"] = Date() }
            ApiResponse.ok(JsonObject())
        }

        // The device's push token for the signed-in user.
        server.route("POST", "/api/v3/devices/pushinfo") { request ->
            val me = session(request) ?: return@route unauthorized
            val token = request.json().get("device_token")?.takeIf { !it.isJsonNull }?.asString
                ?.takeIf { it.isNotEmpty() } ?: return@route ApiResponse.error(400, "invalid_request", "No push token.")
            synchronized(s) { s.pushTokens[me.id] = token }
            ApiResponse.ok(JsonObject())
        }
    }
}
