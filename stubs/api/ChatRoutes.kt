/*
 * Stand-in for the chat endpoints of the app's REST API (see ApiServer.kt): the connections (chat
 * rooms) between two users and their chat channels (the SendBird stand-in), opening a room with the
 * free count or gems (the gems of StoreRoutes' wallets), leaving and refunding it, the free-chat count,
 * the refunds owed for chats with users found malicious, and the photo regulation notice. Every
 * answer comes from the in-memory data here: what one call stores, the next one returns.
 */
package api

import com.sendbird.android.Member
import com.sendbird.android.SendBird
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object ChatRoutes : ApiArea {
    /** Gems an opening costs when no free chat is left (the m_/f_chat price of StoreRoutes). */
    val OPEN_POINTS get() = StoreRoutes.SPENDING_COSTS.getValue("m_chat")
    /** Free chat openings a user starts with. */
    const val FREE_CHATS = 1

    /** A room between the user who sent the like and the one who accepted it; state N, O (opened) or X (closed). */
    class Connection(val id: String, val channelUrl: String, val sender: UserStore.User, val receiver: UserStore.User) {
        var state = "N"
        var openUser: String? = null
        var freeOpen = false
        var pointsSpent = 0
        var refunded = false
        var refundable = false
        var left = mutableMapOf<String, String>()
        val createdAt = Date()
    }

    /** A spending owed back to its victim because the other user was found malicious. */
    class Refund(val maliceUserId: String, val victimUserId: String, val category: String, val point: Int, val open: Boolean) {
        var refunded = false
        val at = Date()
    }

    val connections = ConcurrentHashMap<String, Connection>()
    /** Free chat openings each user has left (FREE_CHATS until the first is spent). */
    val freeChats = ConcurrentHashMap<String, Int>()
    private val refunds = mutableListOf<Refund>()
    /** Users whose profile photo was replaced by the default one by the review. */
    val regulatedPhotos: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** A match: the connection of two users and its chat channel, as the server makes it when a like is accepted. */
    fun connect(sender: UserStore.User, receiver: UserStore.User): Connection {
        val id = UUID.randomUUID().toString()
        val c = Connection(id, "sendbird_group_channel_$id", sender, receiver)
        connections[id] = c
        SendBird.createChannel(c.channelUrl, listOf(Member(sender.id, sender.nickname), Member(receiver.id, receiver.nickname)),
            """{"state":"N","is_refundable":"N","path":"like","users":[{"id":"${sender.id}","nickname":"${sender.nickname}"},{"id":"${receiver.id}","nickname":"${receiver.nickname}"}]}""")
        return c
    }

    /** A user found malicious: what each partner spent on opening a room with them is owed back. */
    @Synchronized
    fun flagMalicious(malice: UserStore.User) {
        malice.blockReasons.add("malicious")
        connections.values.filter { it.openUser != null && it.openUser != malice.id && (it.sender == malice || it.receiver == malice) }
            .forEach { c -> refunds.add(Refund(malice.id, c.openUser!!, if (c.freeOpen) "free_chat" else "m_chat", c.pointsSpent, true)) }
    }

    /** Whether refunds are owed [user] (the gateway tells the app). */
    @Synchronized
    fun owesRefunds(user: UserStore.User) = refunds.any { it.victimUserId == user.id && !it.refunded }

    private fun freeLeft(user: UserStore.User) = freeChats.getOrPut(user.id) { FREE_CHATS }

    private fun detail(c: Connection, u: UserStore.User) = mapOf(
        "connections_id" to c.id, "user_id" to u.id, "state" to (c.left[u.id] ?: c.state),
        "user" to mapOf("is_block" to "N", "is_out" to "N", "is_out_pending" to "N",
            "service_block" to mapOf("user_id" to u.id, "block_type" to if ("malicious" in u.blockReasons) "5" else "0")),
    )

    private fun connectionJson(c: Connection) = mapOf(
        "id" to c.id, "state" to c.state, "user_sender" to c.sender.id, "user_receiver" to c.receiver.id,
        "open_user" to c.openUser, "is_refund" to if (c.refunded) "Y" else "N", "is_refundable" to if (c.refundable) "Y" else "N",
        "is_free_open" to c.freeOpen, "chat_server_url" to c.channelUrl, "is_special" to false, "path" to "like",
        "created_at" to ApiServer.formatDate(c.createdAt), "refund_standard_time" to ApiServer.formatDate(c.createdAt),
        "connection_details" to listOf(detail(c, c.sender), detail(c, c.receiver)),
        "send_like_user" to c.sender.id, "receive_like_user" to c.receiver.id,
    )

    private fun refundJson(list: List<Refund>) = list.groupBy { it.maliceUserId to it.victimUserId }.map { (k, v) ->
        mapOf("malice_user_id" to k.first, "victim_user_id" to k.second,
            "history" to v.map { mapOf("category" to it.category, "point" to it.point, "is_refund" to it.refunded, "is_open" to it.open) })
    }

    private fun history(list: List<Refund>) = mapOf(
        "total" to mapOf("point" to list.filter { !it.refunded }.sumOf { it.point }, "free_item" to list.count { !it.refunded && it.point == 0 }),
        "data" to refundJson(list),
        "latest_refund_at" to list.maxOfOrNull { it.at }?.let { ApiServer.formatDate(it) },
    )

    override fun install(server: ApiServer) {
        fun me(req: ApiRequest) = server.users.byToken(req.bearer)
        fun unauthorized() = ApiResponse.error(401, "invalid_token", "no valid access token")
        fun mine(req: ApiRequest, c: Connection?) = c != null && (c.sender == me(req) || c.receiver == me(req))
        fun byChannel(req: ApiRequest) = connections.values.firstOrNull { it.channelUrl == req.params["channel_url"] }?.takeIf { mine(req, it) }
        fun byId(req: ApiRequest) = connections[req.params["connection_id"]]?.takeIf { mine(req, it) }
        fun notFound() = ApiResponse.error(404, "not_found", "no such connection")

        server.route("GET", "/api/v1/connections/count") { req ->
            val u = me(req) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to mapOf("count" to connections.values.count { it.sender == u || it.receiver == u })))
        }
        server.route("GET", "/api/v3/free_connection/info") { req ->
            val u = me(req) ?: return@route unauthorized()
            val left = freeLeft(u)
            ApiResponse.ok(mapOf("data" to mapOf("is_spendable" to (left > 0), "remain_free_count" to left, "remain_seconds" to 0, "full_charge_seconds" to 0)))
        }
        server.route("GET", "/api/v1/connections/channel/{channel_url}") { req ->
            val c = byChannel(req) ?: return@route notFound()
            ApiResponse.ok(mapOf("data" to connectionJson(c), "meta" to mapOf("chat_notification_setting_on" to true, "chat_notification_note_closed" to false)))
        }
        server.route("GET", "/api/v1/connections/channel/{channel_url}/opponent") { req ->
            val c = byChannel(req) ?: return@route notFound()
            val o = if (c.sender == me(req)) c.receiver else c.sender
            ApiResponse.ok(mapOf("data" to mapOf("id" to o.id, "nickname" to o.nickname, "pictures" to emptyList<Any>())))
        }
        server.route("POST", "/api/v1/connections/{connection_id}/open") { req ->
            val u = me(req) ?: return@route unauthorized()
            val c = byId(req) ?: return@route notFound()
            synchronized(this) {
                if (c.state != "N") return@route ApiResponse.error(400, "already_done", "the room is ${c.state}")
                when (req.form()["type"]) {
                    "spend_free_count" -> {
                        if (freeLeft(u) <= 0) return@route ApiResponse.error(400, "not_enough_free_count", "no free chat left")
                        freeChats[u.id] = freeLeft(u) - 1
                        c.freeOpen = true
                    }
                    "spend_point" -> {
                        if (!StoreRoutes.charge(u, "chat")) return@route ApiResponse.error(400, "point_not_enough", "not enough gems")
                        c.pointsSpent = StoreRoutes.price(u, "chat")
                    }
                    else -> return@route ApiResponse.error(400, "invalid_request", "unknown type")
                }
                c.state = "O"
                c.openUser = u.id
                c.refundable = true
            }
            ApiResponse.ok(mapOf("meta" to mapOf("statistics" to null)))
        }
        server.route("POST", "/api/v1/connections/{connection_id}/disconnect") { req ->
            val u = me(req) ?: return@route unauthorized()
            val c = byId(req) ?: return@route notFound()
            c.left[u.id] = "X"
            c.state = "X"
            ApiResponse.ok(mapOf("data" to connectionJson(c)))
        }
        server.route("POST", "/api/v1/connections/{connection_id}/refund") { req ->
            val u = me(req) ?: return@route unauthorized()
            val c = byId(req) ?: return@route notFound()
            synchronized(this) {
                if (!c.refundable || c.refunded || c.openUser != u.id) return@route ApiResponse.error(400, "not_refundable", "the room cannot be refunded")
                if (c.freeOpen) freeChats[u.id] = freeLeft(u) + 1 else StoreRoutes.wallet(u).credit(if (u.gender == "F") "f_chatR" else "m_chatR", c.pointsSpent)
                c.refunded = true
                c.refundable = false
            }
            ApiResponse.ok(mapOf("data" to connectionJson(c)))
        }
        server.route("PUT", "/api/v1/connections/{connection_id}/refundable") { req ->
            val c = byId(req) ?: return@route notFound()
            if (req.form()["channel_url"] != c.channelUrl) return@route ApiResponse.error(400, "invalid_request", "channel does not match")
            c.refundable = c.openUser != null && !c.refunded && c.state == "O"
            ApiResponse.ok(mapOf("data" to connectionJson(c)))
        }
        server.route("GET", "/api/v1/malice_refunds") { req ->
            val u = me(req) ?: return@route unauthorized()
            ApiResponse.ok(history(synchronized(this) { refunds.filter { it.victimUserId == u.id } }))
        }
        server.route("GET", "/api/v1/malice_refunds/{malice_user_id}") { req ->
            val u = me(req) ?: return@route unauthorized()
            ApiResponse.ok(history(synchronized(this) { refunds.filter { it.victimUserId == u.id && it.maliceUserId == req.params["malice_user_id"] } }))
        }
        server.route("POST", "/api/v1/malice_refunds/{malice_user_id}/refund") { req ->
            val u = me(req) ?: return@route unauthorized()
            val owed = synchronized(this) { refunds.filter { it.victimUserId == u.id && it.maliceUserId == req.params["malice_user_id"] && !it.refunded } }
            if (owed.isEmpty()) return@route ApiResponse.error(400, "not_refundable", "nothing to refund")
            owed.forEach {
                it.refunded = true
                if (it.point > 0) StoreRoutes.wallet(u).credit("CT001", it.point) else freeChats[u.id] = freeLeft(u) + 1
            }
            ApiResponse.ok(mapOf("data" to refundJson(owed).first()))
        }
        server.route("GET", "/api/potato/regulation/v1") { req ->
            val u = me(req) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("data" to mapOf("is_default_photo" to (u.id in regulatedPhotos))))
        }
    }
}
