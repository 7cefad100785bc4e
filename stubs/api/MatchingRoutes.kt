/*
 * Stand-in for the matching endpoints of the app's REST API (see ApiServer.kt): likes (send, a special like after one's own plain like,
 * special like with a message, accept, check, relations, free likes), profile boosts, the nearby
 * list, the match preferences and the paid targeted introductions. Everything is kept in memory per signed-in user: a like is
 * stored and shows to the liked user (receivedLikes, which the station area reads), accepting it
 * makes a match with a chat channel, a boost (paid from the gem wallet) runs until it is cancelled, and nearby users are
 * those who joined within NEARBY_KM of the position asked about. The home list introduces other joined members each
 * day; deleting an introduction or hiding a user takes it off the list, and a paid custom pick or one more introduction adds its cards to it;
 * the more picks hand out other members, locked. The Discovery tab rates other members' photos;
 * a rating stored counts in the rated member's result, and a paid retry starts the member's ratings anew. Paid actions
 * (likes past the free ones, special likes, boosts, picks) cost the prices of StoreRoutes.
 */
package api

import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object MatchingRoutes : ApiArea {
    /** Free likes a user gets. */
    const val FREE_LIKES = 3

    /** Gems a targeted introduction costs (each type's price of StoreRoutes), and the members it introduces. */
    val TARGET_PICK_GEMS get() = StoreRoutes.SPENDING_COSTS.getValue("male_high")
    const val TARGET_PICK_CARDS = 2

    /** Gems a profile boost costs (the m_/f_profile_boost price of StoreRoutes). */
    val BOOST_GEMS get() = StoreRoutes.SPENDING_COSTS.getValue("m_profile_boost")

    /** The more picks a call hands out, and the pool the app keeps topped up from them (its minimum_limit). */
    const val MORE_PICKS_A_CALL = 4

    /** How far (km) the nearby list reaches. */
    const val NEARBY_KM = 5.0

    class Like(val from: String, val to: String, val special: Boolean, val message: String?, val path: String?, val at: Date = Date()) {
        var accepted = false
        var channelUrl: String? = null
    }

    class Boost(val id: String, val userId: String, val createdAt: Date) {
        var status = 1
        var endedAt: Date? = null
    }

    class Place(val lat: Double, val lon: Double)

    val likes: MutableList<Like> = java.util.Collections.synchronizedList(mutableListOf())
    val freeLikesUsed = ConcurrentHashMap<String, Int>()
    val boosts = ConcurrentHashMap<String, Boost>()
    val nearbyJoined: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val nearbyStatus = ConcurrentHashMap<String, String>()
    val locationAllowed: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The last position each user asked about (GET nearby users with lat/lon). */
    val places = ConcurrentHashMap<String, Place>()
    val preferences = ConcurrentHashMap<String, List<String>>()
    /** The custom-pick types each user has paid for, in order. */
    val targetPicks = ConcurrentHashMap<String, MutableList<String>>()
    /** The members handed out to each user as more picks (GET more_picks), each once. */
    val morePicks = ConcurrentHashMap<String, MutableSet<String>>()

    /** One of today's introductions (home cards): read once shown, deleted (hidden) by the card's delete button. */
    class Intro(val id: String, val userId: String) {
        @Volatile var read = false
        @Volatile var deleted = false
    }

    /** How many users a day's home list introduces. */
    const val INTRODUCTIONS_A_DAY = 4

    /** Today's introductions of each user (made on the first home call), and the users each one hid. */
    val introductions = ConcurrentHashMap<String, MutableList<Intro>>()
    val hidden = ConcurrentHashMap<String, MutableSet<String>>()

    /** One member's rating of another's photos (0..100). */
    class Rated(val from: String, val to: String, val score: Int)

    /** Candidates one Discovery round shows, and the ratings a member's result needs to complete. */
    const val RATINGS_A_ROUND = 5
    const val RATINGS_FOR_RESULT = 3

    val ratings: MutableList<Rated> = java.util.Collections.synchronizedList(mutableListOf())
    /** The members who have read their completed result. */
    val ratingsRead: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The likes a user has received (newest first), as the station shows them. */
    fun receivedLikes(userId: String): List<Like> = synchronized(likes) { likes.filter { it.to == userId }.reversed() }

    fun relation(me: String, other: String): String {
        if (me == other) return "MySelf"
        val sent = synchronized(likes) { likes.lastOrNull { it.from == me && it.to == other } }
        val received = synchronized(likes) { likes.lastOrNull { it.from == other && it.to == me } }
        return when {
            sent?.accepted == true || received?.accepted == true -> "UserConnected"
            sent != null -> "SendLike"
            received != null -> "ReceiveLike"
            else -> "NotRelated"
        }
    }

    private fun freeLeft(userId: String) = FREE_LIKES - (freeLikesUsed[userId] ?: 0)

    override fun install(server: ApiServer) {
        fun me(request: ApiRequest) = server.users.byToken(request.bearer)
        val unauthorized = { ApiResponse.error(401, "invalid_token", "sign in first") }

        server.route("POST", "/api/v6/like/{userId}/send") { request ->
            val me = me(request) ?: return@route unauthorized()
            val target = server.users.byId(request.params.getValue("userId"))
                ?: return@route ApiResponse.error(404, "user_not_found", "no such user")
            val fields = request.form()
            val special = fields["is_special"] == "true"
            // A special like may follow the user's own plain like that is not accepted yet (the gateway's use_like_resend).
            val plainSent = synchronized(likes) { likes.lastOrNull { it.from == me.id && it.to == target.id } }
                ?.takeIf { special && !it.special && !it.accepted && relation(me.id, target.id) == "SendLike" }
            if (relation(me.id, target.id) != "NotRelated" && plainSent == null) {
                return@route ApiResponse.error(409, "already_done", "a like between these users exists")
            }
            if (special && fields["like_message"].isNullOrBlank()) {
                return@route ApiResponse.error(400, "invalid_request", "a special like needs a message")
            }
            if (fields["action"] == "spend_free_count") {
                if (freeLeft(me.id) <= 0) return@route ApiResponse.error(403, "not_enough_free_count", "no free likes left")
                freeLikesUsed.merge(me.id, 1, Int::plus)
            }
            // a like paid with gems: a special like, or a like past the free ones
            if (fields["action"] == "spend_point") {
                if (!StoreRoutes.charge(me, if (special) "special_like" else "like_old"))
                    return@route ApiResponse.error(400, "point_not_enough", "not enough gems for the like")
            }
            if (plainSent != null) likes -= plainSent
            likes += Like(me.id, target.id, special, fields["like_message"], fields["path"])
            ApiResponse.ok(mapOf("meta" to mapOf("statistics" to null)))
        }

        server.route("POST", "/api/v6/like/{userId}/accept") { request ->
            val me = me(request) ?: return@route unauthorized()
            val like = synchronized(likes) { likes.lastOrNull { it.from == request.params["userId"] && it.to == me.id } }
                ?: return@route ApiResponse.error(404, "like_not_found", "this user sent no like")
            like.accepted = true
            like.channelUrl = like.channelUrl ?: ChatRoutes.connect(server.users.byId(like.from)!!, me).channelUrl
            ApiResponse.ok(mapOf("data" to mapOf("chat_server_url" to like.channelUrl), "meta" to emptyMap<String, Any>()))
        }

        server.route("POST", "/api/v5/like/me/check") { request ->
            val me = me(request) ?: return@route unauthorized()
            val ids = request.body.split('&').filter { it.isNotEmpty() }.map { java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            ApiResponse.ok(mapOf("data" to ids.associateWith { relation(me.id, it) }))
        }

        server.route("GET", "/api/v1/relations/{userId}") { request ->
            val me = me(request) ?: return@route unauthorized()
            val other = request.params.getValue("userId")
            val received = synchronized(likes) { likes.lastOrNull { it.from == other && it.to == me.id } }
            val link = synchronized(likes) { likes.lastOrNull { (it.from == me.id && it.to == other) || it === received } }
            ApiResponse.ok(mapOf("data" to mapOf(
                "relationship" to relation(me.id, other),
                "connections" to mapOf("chat_channel_url" to link?.channelUrl),
                "like" to received?.let { mapOf("is_special" to it.special, "like_message" to it.message, "path" to it.path) },
            )))
        }

        server.route("GET", "/api/v3/free_like/info") { request ->
            val me = me(request) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to mapOf(
                "is_spendable" to true, "remain_free_count" to freeLeft(me.id),
                "remain_seconds" to 0, "full_charge_seconds" to 0,
            )))
        }

        // Profile boosts: one running boost a user; status 1 = running, 2 = ended with a result.
        fun boostJson(boost: Boost?, userId: String) = mapOf("data" to boost?.let {
            val likesSince = synchronized(likes) { likes.count { l -> l.to == userId } }
            mapOf(
                "id" to it.id, "user_id" to it.userId, "status" to it.status, "attempt_count" to 1,
                "created_at" to ApiServer.formatDate(it.createdAt), "ended_at" to it.endedAt?.let(ApiServer::formatDate),
                "now_timestamp" to ApiServer.formatDate(Date()), "like_count" to likesSince,
                "is_proceedable" to (it.status != 1),
            )
        })

        server.route("POST", "/api/potato/introduction/v1/profile-boosts") { request ->
            val me = me(request) ?: return@route unauthorized()
            if (boosts.values.any { it.userId == me.id && it.status == 1 }) {
                return@route ApiResponse.error(409, "already_active_error", "a boost is running")
            }
            if (!StoreRoutes.charge(me, "profile_boost")) {
                return@route ApiResponse.error(400, "point_not_enough", "not enough gems for a boost")
            }
            val boost = Boost(UUID.randomUUID().toString(), me.id, Date())
            boosts[boost.id] = boost
            ApiResponse.ok(boostJson(boost, me.id))
        }

        server.route("DELETE", "/api/potato/introduction/v1/profile-boosts/{id}") { request ->
            val me = me(request) ?: return@route unauthorized()
            val boost = boosts[request.params["id"]]?.takeIf { it.userId == me.id }
                ?: return@route ApiResponse.error(404, "not_found_error", "no such boost")
            boost.status = 2
            boost.endedAt = Date()
            ApiResponse.ok(boostJson(boost, me.id))
        }

        server.route("GET", "/api/potato/introduction/v1/profile-boosts/status") { request ->
            val me = me(request) ?: return@route unauthorized()
            // a user with no boost yet gets an idle one (status 0), which the boost card and dialog offer to start
            val latest = boosts.values.filter { it.userId == me.id }.maxByOrNull { it.createdAt }
            ApiResponse.ok(boostJson(latest ?: Boost("", me.id, Date()).apply { status = 0 }, me.id))
        }

        server.route("GET", "/api/potato/introduction/v1/profile-boosts/{id}/result") { request ->
            val me = me(request) ?: return@route unauthorized()
            val boost = boosts[request.params["id"]]?.takeIf { it.userId == me.id }
                ?: return@route ApiResponse.error(404, "not_found_error", "no such boost")
            val likers = synchronized(likes) { likes.filter { it.to == me.id }.map { it.from } }
            ApiResponse.ok(mapOf("data" to mapOf(
                "like" to likers.mapNotNull { server.users.byId(it) }.map { mapOf("id" to it.id, "nickname" to it.nickname,
                    "relationship" to relation(me.id, it.id)) },
                "high_rating" to emptyList<Any>(), "visit" to emptyList<Any>(),
            )))
        }

        // Nearby: joining lists a user; the users list holds the joined users near the asked position.
        server.route("GET", "/api/rex/v1/nearby/participation/count") {
            ApiResponse.ok(mapOf("data" to mapOf("count" to nearbyJoined.size)))
        }
        server.route("GET", "/api/rex/v1/nearby/participation") { request ->
            val me = me(request) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to mapOf("join_nearby" to (me.id in nearbyJoined))))
        }
        server.route("PUT", "/api/rex/v1/nearby/participation") { request ->
            val me = me(request) ?: return@route unauthorized()
            nearbyJoined += me.id
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("DELETE", "/api/rex/v1/nearby/participation") { request ->
            val me = me(request) ?: return@route unauthorized()
            nearbyJoined -= me.id
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("PUT", "/api/v1/permissions/location") { request ->
            val me = me(request) ?: return@route unauthorized()
            locationAllowed += me.id
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("DELETE", "/api/v1/permissions/location") { request ->
            val me = me(request) ?: return@route unauthorized()
            locationAllowed -= me.id
            places -= me.id
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("GET", "/api/rex/v2/nearby/activities/me") { request ->
            val me = me(request) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to mapOf("status" to nearbyStatus[me.id])))
        }
        server.route("PUT", "/api/rex/v2/nearby/activities") { request ->
            val me = me(request) ?: return@route unauthorized()
            val status = request.form()["status"] ?: return@route ApiResponse.error(400, "invalid_request", "status is required")
            nearbyStatus[me.id] = status
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("GET", "/api/v2/nearby/users") { request ->
            val me = me(request) ?: return@route unauthorized()
            val lat = request.query["lat"]?.toDoubleOrNull()
            val lon = request.query["lon"]?.toDoubleOrNull()
            if (lat == null || lon == null) return@route ApiResponse.error(400, "invalid_request", "lat and lon are required")
            val here = Place(lat, lon)
            places[me.id] = here
            val near = nearbyJoined.filter { it != me.id }.mapNotNull { id ->
                val place = places[id] ?: return@mapNotNull null
                val user = server.users.byId(id) ?: return@mapNotNull null
                val km = distanceKm(here, place)
                if (km > NEARBY_KM) null else mapOf(
                    "id" to user.id, "nickname" to user.nickname, "gender" to user.gender, "distance" to (km * 1000).roundToInt(),
                    "activity_status" to nearbyStatus[id], "relationship" to relation(me.id, id),
                )
            }
            ApiResponse.ok(mapOf("data" to near))
        }

        // Match preferences: the meetings a user wants to be introduced for.
        server.route("GET", "/api/potato/preference/v6") { request ->
            val me = me(request) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to mapOf("desired_meetings" to (preferences[me.id] ?: emptyList()))))
        }
        server.route("PUT", "/api/potato/preference/v6") { request ->
            val me = me(request) ?: return@route unauthorized()
            val wanted = request.json().getAsJsonArray("desired_meetings")?.map { it.asString }
                ?: return@route ApiResponse.error(400, "invalid_request", "desired_meetings is required")
            preferences[me.id] = wanted
            ApiResponse.ok(mapOf("data" to mapOf("desired_meetings" to wanted)))
        }

        // Today's introductions (home): other joined members, newest first (of the other gender where both are known), not hidden by me.
        // UserStore numbers its users one after another: walked from mine both ways, newest first.
        fun members(me: UserStore.User): List<UserStore.User> {
            val id = me.id.toLong()
            fun walk(step: Long) = generateSequence(id + step) { it + step }.map { server.users.byId("$it") }.takeWhile { it != null }.filterNotNull().toList()
            return walk(1).asReversed() + walk(-1)
        }
        fun candidates(me: UserStore.User) = members(me).filter {
            it.id != me.id && it.joined && !it.out && !it.blocked && it.id !in hidden[me.id].orEmpty() &&
                (me.gender.isEmpty() || it.gender.isEmpty() || it.gender != me.gender)
        }
        fun today(me: UserStore.User) = introductions.getOrPut(me.id) {
            java.util.Collections.synchronizedList(candidates(me).take(INTRODUCTIONS_A_DAY).map { Intro("intro-${UUID.randomUUID()}", it.id) }.toMutableList())
        }
        fun userJson(me: UserStore.User, user: UserStore.User) = mapOf(
            "id" to user.id, "nickname" to user.nickname, "gender" to user.gender.ifEmpty { null },
            "pictures" to listOf(mapOf("path" to "${server.baseUrl}pictures/${user.id}/1", "path_small" to "${server.baseUrl}pictures/${user.id}/1/small")),
            "relationship" to relation(me.id, user.id),
        )
        server.route("POST", "/api/v3/home") { request ->
            val me = me(request) ?: return@route unauthorized()
            val shown = synchronized(today(me)) { today(me).filter { !it.deleted && it.userId !in hidden[me.id].orEmpty() } }
                .mapNotNull { intro -> server.users.byId(intro.userId)?.let { mapOf(
                    "id" to intro.id, "is_reward" to false, "is_open" to intro.read, "introduction_user" to userJson(me, it)) } }
            ApiResponse.ok(mapOf("top_introductions" to shown.take(2), "bottom_introductions" to shown.drop(2)))
        }
        server.route("GET", "/api/v2/general_introductions") { request ->
            val me = me(request) ?: return@route unauthorized()
            val todays = today(me).map { it.userId }.toSet()
            ApiResponse.ok(mapOf("data" to candidates(me).filter { it.id !in todays }.map { userJson(me, it) }, "search_after" to null))
        }
        fun intro(request: ApiRequest, me: UserStore.User) = today(me).firstOrNull { it.id == request.form()["introduction_id"] }
        server.route("POST", "/api/v2/introductions/delete") { request ->
            val me = me(request) ?: return@route unauthorized()
            val intro = intro(request, me) ?: return@route ApiResponse.error(404, "not_found", "no such introduction")
            intro.deleted = true
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("POST", "/api/v2/introductions/cancel_delete") { request ->
            val me = me(request) ?: return@route unauthorized()
            val intro = intro(request, me) ?: return@route ApiResponse.error(404, "not_found", "no such introduction")
            intro.deleted = false
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("POST", "/api/v2/introductions/read") { request ->
            val me = me(request) ?: return@route unauthorized()
            val ids = request.json().getAsJsonArray("introduction_ids")?.map { it.asString }.orEmpty()
            today(me).filter { it.id in ids }.forEach { it.read = true }
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("POST", "/api/v1/hides") { request ->
            val me = me(request) ?: return@route unauthorized()
            val ids = request.body.split('&').filter { it.startsWith("user_ids") }.map { java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            if (ids.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "user_ids is required")
            hidden.getOrPut(me.id) { ConcurrentHashMap.newKeySet() } += ids
            ApiResponse.ok(emptyMap<String, Any>())
        }

        // Targeted introductions ("custom picks"): each costs its type's price from the gem wallet.
        server.route("POST", "/api/v4/match/more/type") { request ->
            val me = me(request) ?: return@route unauthorized()
            val type = request.form()["type"]?.takeIf { it.isNotEmpty() }
                ?: return@route ApiResponse.error(400, "invalid_request", "type is required")
            val gems = StoreRoutes.SPENDING_COSTS[type] ?: return@route ApiResponse.error(400, "invalid_request", "unknown type: $type")
            if (!StoreRoutes.wallet(me).spend(type, gems)) {
                return@route ApiResponse.error(400, "point_not_enough", "not enough gems for a custom pick")
            }
            targetPicks.getOrPut(me.id) { java.util.Collections.synchronizedList(mutableListOf()) }.add(type)
            // the pick's cards join today's introductions (the home list shows them on its next load)
            val todays = today(me)
            val picked = synchronized(todays) {
                candidates(me).filter { c -> todays.none { it.userId == c.id } }.take(TARGET_PICK_CARDS)
                    .map { Intro("intro-${UUID.randomUUID()}", it.id) }.also { todays.addAll(it) }
            }
            ApiResponse.ok(mapOf("type" to type, "target_introductions" to picked.mapNotNull { intro ->
                server.users.byId(intro.userId)?.let { mapOf("id" to intro.id, "is_open" to false, "introduction_user" to userJson(me, it)) } }))
        }

        // One more introduction (the target picks' "more picks" sheet): paid, the next member joins today's introductions.
        server.route("POST", "/api/v3/match/more") { request ->
            val me = me(request) ?: return@route unauthorized()
            val todays = today(me)
            synchronized(todays) {
                val next = candidates(me).firstOrNull { c -> todays.none { it.userId == c.id } }
                    ?: return@route ApiResponse.error(404, "not_found", "no more members to introduce")
                if (!StoreRoutes.charge(me, "more_card"))
                    return@route ApiResponse.error(400, "point_not_enough", "not enough gems for one more introduction")
                val intro = Intro("intro-${UUID.randomUUID()}", next.id).also { todays.add(it) }
                ApiResponse.ok(mapOf("id" to intro.id, "is_open" to false, "introduction_user" to userJson(me, next)))
            }
        }
        // More picks (home, between the other members): members not introduced today, each handed out once, locked until
        // unlocked for gems (POST /api/v3/users/{userId}/unlock, category AddIntro).
        server.route("GET", "/api/rex/v1/more_picks") { request ->
            val me = me(request) ?: return@route unauthorized()
            val given = morePicks.getOrPut(me.id) { ConcurrentHashMap.newKeySet() }
            val todays = today(me).map { it.userId }.toSet()
            val picks = synchronized(given) {
                candidates(me).filter { it.id !in todays && it.id !in given }.take(MORE_PICKS_A_CALL).onEach { given += it.id }
            }
            ApiResponse.ok(mapOf("data" to picks.map { userJson(me, it) + ("is_lock" to (it.id !in ProfileRoutes.record(me).unlocked)) },
                "meta" to mapOf("minimum_limit" to MORE_PICKS_A_CALL)))
        }

        // Rating (Discovery tab): members rate each other's photos (score 0..100); a member's result counts the ratings
        // received and completes at RATINGS_FOR_RESULT, its level from the average score.
        server.route("GET", "/api/v6/ratings") { request ->
            val me = me(request) ?: return@route unauthorized()
            val rated = synchronized(ratings) { ratings.filter { it.from == me.id }.map { it.to }.toSet() }
            ApiResponse.ok(mapOf("data" to candidates(me).filter { it.id !in rated }.take(RATINGS_A_ROUND).map { userJson(me, it) }))
        }
        server.route("POST", "/api/v8/ratings/{userId}") { request ->
            val me = me(request) ?: return@route unauthorized()
            val target = server.users.byId(request.params.getValue("userId"))
                ?: return@route ApiResponse.error(404, "user_not_found", "no such user")
            val score = request.json().get("score")?.asInt?.takeIf { it in 0..100 }
                ?: return@route ApiResponse.error(400, "invalid_request", "score must be 0..100")
            if (synchronized(ratings) { ratings.any { it.from == me.id && it.to == target.id } }) {
                return@route ApiResponse.error(409, "already_done", "this user is rated")
            }
            ratings += Rated(me.id, target.id, score)
            ApiResponse.ok(mapOf("data" to mapOf("is_rate_high_score" to if (score >= 80) "Y" else "N", "reward" to false)))
        }
        server.route("GET", "/api/v4/users/me/ratings") { request ->
            val me = me(request) ?: return@route unauthorized()
            val scores = synchronized(ratings) { ratings.filter { it.to == me.id }.map { it.score } }
            val average = if (scores.isEmpty()) 0.0 else scores.average()
            val level = ratingLevel(average)
            ApiResponse.ok(mapOf("users" to userJson(me, me) + mapOf(
                "join_reviews" to mapOf("user_id" to me.id, "is_confirm" to if (me.joined) "Y" else "N"),
                "has_message" to "N",
                "ratings" to mapOf(
                    "id" to "rating-${me.id}", "user_id" to me.id, "is_complete" to if (scores.size >= RATINGS_FOR_RESULT) "Y" else "N",
                    "is_open" to if (me.id in ratingsRead) "Y" else "N", "amount" to scores.size, "amount_limit" to RATINGS_FOR_RESULT,
                    "score" to average, "ave_score" to average, "level" to if (scores.isEmpty()) 0 else level,
                ),
            ), "upper_level" to (level - 1).coerceAtLeast(1), "lower_level" to (level + 1).coerceAtMost(25)))
        }
        // A new round of ratings for my photos, paid: the ratings received so far are dropped.
        server.route("POST", "/api/v2/users/{userId}/ratings/retry") { request ->
            val me = me(request) ?: return@route unauthorized()
            if (!StoreRoutes.charge(me, "retry"))
                return@route ApiResponse.error(400, "point_not_enough", "not enough gems for new ratings")
            ratings.removeAll { it.to == me.id }
            ratingsRead -= me.id
            ApiResponse.ok(mapOf("result" to true))
        }
        server.route("POST", "/api/v1/users/me/ratings/{ratingId}/read") { request ->
            val me = me(request) ?: return@route unauthorized()
            if (request.params["ratingId"] != "rating-${me.id}") return@route ApiResponse.error(404, "not_found", "no such rating")
            ratingsRead += me.id
            ApiResponse.ok(emptyMap<String, Any>())
        }
    }

    /** The level (1 best .. 25) of an average score, in the score bands of the four tiers (65+, 50+, 35+, below). */
    fun ratingLevel(score: Double): Int = when {
        score >= 65 -> 6 - ((score - 65) / 35 * 5).toInt()
        score >= 50 -> 11 - ((score - 50) / 15 * 4).toInt()
        score >= 35 -> 16 - ((score - 35) / 15 * 4).toInt()
        else -> 25 - (score / 35 * 8).toInt()
    }

    /** Great-circle distance in km. */
    fun distanceKm(a: Place, b: Place): Double {
        val r = 6371.0
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLon = Math.toRadians(b.lon - a.lon)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLon / 2).pow(2)
        return 2 * r * asin(sqrt(h))
    }
}
