/*
 * Stand-in for the app's settings, blocking, report, invite and help endpoints on the
 * API stand-in: notification switches, introduction setting, block types and blocked users,
 * uploaded contacts, user reports, the FAQ list, feedback and contact messages, the invite hash and
 * the invitations recorded with it, the account's logins (a linked e-mail, the password change) and
 * account withdrawal. In memory, per server; what one call stores, the next returns.
 */
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Collections
import java.util.Date
import java.util.WeakHashMap

/**
 * Registers handlers on an ApiServer for settings, blocking, reports, help, invites and account
 * changes. Each server's data sits in a State kept in a synchronized WeakHashMap, so GET handlers
 * read back what the POST handlers stored. Most handlers turn the bearer token into a user and
 * answer 401 when there is none, while the two feedback endpoints also accept calls without a
 * session. Input is checked by hand before it is stored: Y/N switches, the known notification
 * codes, and only the facebook and phone block types. An invite needs GET hash before POST
 * recommends, because the recommend looks the hash up in State and then credits the inviter's
 * wallet through StoreRoutes, once per invitee.
 */
object SettingsRoutes : ApiArea {
    class Report(val reporter: String, val target: String, val fields: Map<String, String>)
    class Block(val blocker: String, val target: String, val type: String?)
    class Feedback(val userId: String?, val type: String, val context: String)

    class State {
        val notifications = mutableMapOf<String, MutableMap<String, String>>()
        val introduceDisable = mutableMapOf<String, String>()
        val blockTypes = mutableMapOf<String, MutableMap<String, Pair<String, Date>>>()
        val blocks = Collections.synchronizedList(mutableListOf<Block>())
        val contacts = mutableMapOf<String, MutableSet<String>>()
        val reports = Collections.synchronizedList(mutableListOf<Report>())
        val feedback = Collections.synchronizedList(mutableListOf<Feedback>())
        /** The reason each withdrawn user gave. */
        val outReasons = mutableMapOf<String, String>()
        /** FAQ categories as the server holds them: id, title and (id, title, content) entries. */
        val faq = Collections.synchronizedList(mutableListOf<Triple<String, String, List<Triple<String, String, String>>>>())
        /** The invite hashes handed out (GET /api/v1/users/me/hash): hash to member id. */
        val hashes = mutableMapOf<String, String>()
    }

    /** The gems an invite earns the inviting member (UsagePointType FREE_POINT_RECOMMAND, which the store's invite item shows). */
    val RECOMMEND_REWARD get() = StoreRoutes.EARNINGS.getValue("FP003")

    private val states = Collections.synchronizedMap(WeakHashMap<ApiServer, State>())

    fun state(server: ApiServer): State = states.getOrPut(server) { State() }

    private fun unauthorized() = ApiResponse.error(401, "invalid_token", "no session")

    override fun install(server: ApiServer) {
        val s = state(server)
        fun user(req: ApiRequest) = server.users.byToken(req.bearer)

        // Settings
        server.route("GET", "/api/v1/settings") { req ->
            val u = user(req) ?: return@route unauthorized()
            ApiResponse.ok(mapOf("is_introduce_disable" to (s.introduceDisable[u.id] ?: "N")))
        }
        server.route("POST", "/api/v2/settings/introduction") { req ->
            val u = user(req) ?: return@route unauthorized()
            val value = req.form()["is_introduce_disable"]
            if (value != "Y" && value != "N") return@route ApiResponse.error(400, "invalid_request", "is_introduce_disable")
            s.introduceDisable[u.id] = value
            ApiResponse.ok(mapOf("is_introduce_disable" to value))
        }
        server.route("GET", "/api/v2/settings/notification") { req ->
            val u = user(req) ?: return@route unauthorized()
            ApiResponse.ok(s.notifications.getOrPut(u.id) { NOTIFICATION_CODES.associateWith { "Y" }.toMutableMap() })
        }
        server.route("POST", "/api/v2/settings/notification") { req ->
            val u = user(req) ?: return@route unauthorized()
            val switches = s.notifications.getOrPut(u.id) { NOTIFICATION_CODES.associateWith { "Y" }.toMutableMap() }
            val form = req.form()
            if (form.isEmpty() || form.any { it.key !in NOTIFICATION_CODES || (it.value != "Y" && it.value != "N") }) {
                return@route ApiResponse.error(400, "invalid_request", "notification setting")
            }
            switches.putAll(form)
            ApiResponse.ok(mapOf("result" to "success"))
        }

        // Blocking
        fun block(req: ApiRequest, type: String?): ApiResponse {
            val u = user(req) ?: return unauthorized()
            val target = server.users.byId(req.params.getValue("userId"))
                ?: return ApiResponse.error(404, "not_found_user", "no such user")
            s.blocks += Block(u.id, target.id, type)
            return ApiResponse.ok(mapOf("result" to "success"))
        }
        server.route("POST", "/api/v4/block/{userId}") { req -> block(req, null) }
        server.route("POST", "/api/v5/block/{userId}") { req -> block(req, req.json().get("type")?.asString) }
        server.route("POST", "/api/v4/block_type") { req ->
            val u = user(req) ?: return@route unauthorized()
            val types = s.blockTypes.getOrPut(u.id) { mutableMapOf() }
            val body = if (req.headers["content-type"].orEmpty().contains("json")) req.json().entrySet()
                .filter { !it.value.isJsonNull }.associate { it.key to it.value.asString } else req.form()
            val changed = body.filterKeys { it == "facebook" || it == "phone" }
            if (changed.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "block type")
            changed.forEach { (k, v) -> types[k] = v to Date() }
            ApiResponse.ok(mapOf("result" to "success"))
        }
        server.route("POST", "/api/v5/block_type/refresh") { req ->
            val u = user(req) ?: return@route unauthorized()
            val type = if (req.headers["content-type"].orEmpty().contains("json")) req.json().get("type")?.asString else req.form()["type"]
            val types = s.blockTypes.getOrPut(u.id) { mutableMapOf() }
            val current = types[type] ?: return@route ApiResponse.error(400, "invalid_request", "block type not set: $type")
            types[type!!] = current.first to Date()
            ApiResponse.ok(mapOf("result" to "success"))
        }
        server.route("GET", "/api/v5/block") { req ->
            val u = user(req) ?: return@route unauthorized()
            val types = s.blockTypes[u.id].orEmpty()
            val out = JsonObject()
            for (type in listOf("facebook", "phone", "education", "company")) {
                val entry = JsonObject()
                val set = types[type]
                entry.addProperty("is_set", set?.first ?: "N")
                entry.addProperty("is_settable", if (type == "facebook" || type == "phone") "Y" else "N")
                entry.addProperty("value", if (type == "phone") s.contacts[u.id].orEmpty().size.toString() else "")
                entry.addProperty("updated_at", set?.let { ApiServer.formatDate(it.second) } ?: "")
                out.add(type, entry)
            }
            ApiResponse.ok(out)
        }
        server.route("POST", "/api/v4/sms/contact/add") { req ->
            val u = user(req) ?: return@route unauthorized()
            val numbers = req.body.split('&').filter { it.startsWith("phone_numbers=") }
                .map { java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            if (numbers.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "phone_numbers")
            s.contacts.getOrPut(u.id) { mutableSetOf() } += numbers
            ApiResponse.ok(mapOf("result" to "success", "count" to s.contacts.getValue(u.id).size))
        }

        // Report
        server.route("POST", "/api/v3/reports/{userId}") { req ->
            val u = user(req) ?: return@route unauthorized()
            val target = server.users.byId(req.params.getValue("userId"))
                ?: return@route ApiResponse.error(404, "not_found_user", "no such user")
            val fields = multipartFields(req)
            if (fields["reason"].isNullOrBlank()) return@route ApiResponse.error(400, "invalid_request", "reason")
            if (s.reports.any { it.reporter == u.id && it.target == target.id }) {
                return@route ApiResponse.error(409, "already_reported", "already reported")
            }
            s.reports += Report(u.id, target.id, fields)
            if (fields["is_target_block"] == "true") s.blocks += Block(u.id, target.id, "report")
            ApiResponse.ok(mapOf("result" to "success"))
        }

        // Help
        server.route("GET", "/api/v5/faq") { _ ->
            val data = JsonArray()
            synchronized(s.faq) {
                s.faq.forEach { (id, title, entries) ->
                    val category = JsonObject()
                    category.addProperty("id", id)
                    category.addProperty("title", title)
                    val contents = JsonArray()
                    entries.forEach { (cid, ctitle, content) ->
                        contents.add(JsonObject().apply {
                            addProperty("id", cid); addProperty("faq_id", id)
                            addProperty("title", ctitle); addProperty("content", content)
                        })
                    }
                    category.add("faq_contents", contents)
                    data.add(category)
                }
            }
            ApiResponse.ok(JsonObject().apply { add("data", data) })
        }
        server.route("POST", "/api/v1/service/feedback") { req ->
            val form = req.form()
            val type = form["type"].orEmpty()
            val context = form["context"].orEmpty()
            if (type.isEmpty() || context.isBlank()) return@route ApiResponse.error(400, "invalid_request", "feedback")
            s.feedback += Feedback(user(req)?.id, type, context)
            ApiResponse.ok(mapOf("result" to "success"))
        }
        server.route("POST", "/api/v1/join_feedback") { req ->
            val body = req.json()
            val context = body.get("context")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            if (context.isBlank()) return@route ApiResponse.error(400, "invalid_request", "context")
            s.feedback += Feedback(user(req)?.id, body.get("type")?.takeIf { !it.isJsonNull }?.asString ?: "contact", context)
            ApiResponse.ok(mapOf("result" to "success"))
        }

        // Invite and account
        server.route("GET", "/api/v1/users/me/hash") { req ->
            val u = user(req) ?: return@route unauthorized()
            val hash = MessageDigest.getInstance("SHA-1").digest(u.id.toByteArray()).take(5).joinToString("") { "%02X".format(it) }
            synchronized(s) { s.hashes[hash] = u.id }
            ApiResponse.ok(mapOf("hashed_id" to hash))
        }
        // An invitee's app sends the hash its invite link carried: recorded once per invitee, for the inviting
        // member, whose wallet earns the invite reward.
        server.route("POST", "/api/v2/recommends") { req ->
            val u = user(req) ?: return@route unauthorized()
            val inviter = synchronized(s) { s.hashes[req.form()["hashed_user_id"]] }?.let { server.users.byId(it) }
                ?: return@route ApiResponse.error(404, "not_found", "no member has this invite hash")
            synchronized(s) {
                if (inviter.id == u.id) return@route ApiResponse.error(400, "invalid_request", "a member cannot invite itself")
                if (u.recommendedBy != null) return@route ApiResponse.error(400, "already_done", "the invitation was already recorded")
                u.recommendedBy = inviter.id
            }
            StoreRoutes.wallet(inviter).credit("FP003", RECOMMEND_REWARD)
            ApiResponse.ok(mapOf("data" to mapOf("user_id" to inviter.id, "recommended_user_id" to u.id)))
        }
        server.route("GET", "/api/v1/settings/authorization") { req ->
            val u = user(req) ?: return@route unauthorized()
            val type = if (u.identification.contains('@')) "E00" else "P00"
            // A linked e-mail is not verified until its mail is answered.
            val linked = server.users.linkedTo(u).map { mapOf("id" to it, "user_id" to u.id, "type" to "E00", "identification" to it, "is_verified" to false) }
            ApiResponse.ok(mapOf("phone_number" to "", "authorizations" to listOf(mapOf("id" to u.id, "user_id" to u.id,
                "type" to type, "identification" to u.identification, "is_verified" to true)) + linked))
        }
        // Links an e-mail login (AuthorizationRequest, type E00) to an account that has none.
        server.route("POST", "/api/v3/authorizations/add") { req ->
            val u = user(req) ?: return@route unauthorized()
            val body = req.json()
            val identification = body.get("identification")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val password = body.get("password")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            if (body.get("type")?.asString != "E00" || !identification.contains('@') || password.isEmpty()) {
                return@route ApiResponse.error(400, "invalid_request", "type, identification and password")
            }
            if (server.users.find(identification) != null) return@route ApiResponse.error(409, "duplicate", "identification in use")
            if (u.identification.contains('@') || server.users.linkedTo(u).isNotEmpty()) {
                return@route ApiResponse.error(409, "auth_type_duplicated", "the account has an e-mail login")
            }
            server.users.link(u, identification, password)
            ApiResponse.ok(mapOf("result" to true, "point" to 0))
        }
        server.route("POST", "/api/v1/settings/email/password") { req ->
            val u = user(req) ?: return@route unauthorized()
            val form = req.form()
            val newPassword = form["new_password"].orEmpty()
            if (newPassword.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "new_password")
            if (!server.users.changePassword(u, form["old_password"].orEmpty(), newPassword)) {
                return@route ApiResponse.error(401, "auth_invalid", "wrong password")
            }
            ApiResponse.ok(mapOf("result" to "success"))
        }
        server.route("POST", "/api/v1/users/out") { req ->
            val u = user(req) ?: return@route unauthorized()
            u.out = true
            s.outReasons[u.id] = req.form()["context"].orEmpty()
            ApiResponse.ok(mapOf("result" to "success"))
        }
        server.route("POST", "/api/v1/users/out/cancel") { req ->
            val u = user(req) ?: return@route unauthorized()
            if (!u.out) return@route ApiResponse.error(400, "invalid_request", "not withdrawn")
            u.out = false
            ApiResponse.ok(mapOf("result" to "success"))
        }
    }

    /** The notification codes of NotificationSettingResponse. */
    val NOTIFICATION_CODES = (0..15).map { "NT%02d".format(it) } + listOf("NT_CLUB", "NT_APPEAL")

    /** The text fields of a multipart/form-data body. */
    private fun multipartFields(req: ApiRequest): Map<String, String> {
        val boundary = req.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
        if (boundary.isEmpty()) return emptyMap()
        return req.body.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]+)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            if (head.contains("filename=")) return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }
}
