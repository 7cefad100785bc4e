/*
 * Stand-in for the app's REST API (the hosts behind ConstantRepository.appBaseUrl): a small HTTP
 * server on 127.0.0.1, in memory, serving only the endpoints the app calls. The app reaches it
 * through its own base-URL setting (FeatureConfig, system property app.baseUrl).
 * This file holds the routing, the request/response helpers and the user store; each area of the
 * app adds its endpoints in a file of its own (StartRoutes.kt: the launch) and one line in AREAS.
 */
package api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/** One area of the API: registers its routes on the server. */
interface ApiArea {
    fun install(server: ApiServer)
}

class ApiRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    /** Values taken from `{name}` segments of the route's path. */
    val params: Map<String, String>,
) {
    /** The token of an `Authorization: Bearer <token>` header, or null. */
    val bearer: String?
        get() = headers["authorization"]?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    fun json(): JsonObject =
        if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject

    /** Fields of an application/x-www-form-urlencoded body. */
    fun form(): Map<String, String> = parsePairs(body)
}

class ApiResponse(val status: Int, val body: String) {
    companion object {
        fun json(status: Int, value: Any?): ApiResponse =
            ApiResponse(status, if (value is JsonElement) value.toString() else Gson().toJson(value))

        fun ok(value: Any?) = json(200, value)

        /** The error body the app's RemoteCallback reads (ErrorCodeResponse: an ErrorType code and a description). */
        fun error(status: Int, code: String, message: String) =
            json(status, mapOf("error" to code, "error_description" to message))
    }
}

/** The users the server knows and the access tokens it has issued. */
class UserStore {
    /** Ids are decimal and unique over every store in the process (routes keep per-user state by id). */
    private companion object { val lastId = AtomicLong(100000) }

    class User(
        val id: String,
        val identification: String,
        var passwordHash: String,
        var nickname: String = "",
        var gender: String = "",
        /** The next join step (StageType code); "Review" and a completed join lead to the main screen. */
        var joinStage: String = "Agreement",
        var joined: Boolean = false,
        var blocked: Boolean = false,
        /** The reasons of a block (MessageValueType codes), shown on the block screen. */
        val blockReasons: MutableList<String> = mutableListOf(),
        var out: Boolean = false,
        var fake: Boolean = false,
        /** The id of the member whose invite link this member joined from, once the app sent its code. */
        var recommendedBy: String? = null,
        val createdAt: Date = Date(),
    )

    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()

    fun create(identification: String, password: String): User {
        require(find(identification) == null) { "identification in use: $identification" }
        val user = User(lastId.incrementAndGet().toString(), identification, hash(password))
        users[user.id] = user
        return user
    }

    /** E-mail logins linked to an account after it was made (the account screen): identification to user id. */
    private val linked = ConcurrentHashMap<String, String>()

    fun find(identification: String): User? =
        users.values.firstOrNull { it.identification == identification } ?: linked[identification]?.let { users[it] }

    /** Links the e-mail login [identification] to [user]; its [password] is the account's password from then on. */
    fun link(user: User, identification: String, password: String) {
        require(find(identification) == null) { "identification in use: $identification" }
        linked[identification] = user.id
        user.passwordHash = hash(password)
    }

    /** The e-mail logins linked to [user] after it was made. */
    fun linkedTo(user: User): List<String> = linked.filterValues { it == user.id }.keys.toList()

    /** Sets [user]'s password to [newPassword]; false (nothing changed) when [oldPassword] is not its password. */
    fun changePassword(user: User, oldPassword: String, newPassword: String): Boolean {
        if (user.passwordHash != hash(oldPassword)) return false
        user.passwordHash = hash(newPassword)
        return true
    }

    fun byId(id: String): User? = users[id]

    /** The user the password belongs to, or null for an unknown identification or a wrong password. */
    fun authenticate(identification: String, password: String): User? =
        find(identification)?.takeIf { it.passwordHash == hash(password) }

    fun issueToken(user: User): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.id
        return token
    }

    fun byToken(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    fun revoke(token: String?): Boolean = token != null && tokens.remove(token) != null

    private fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
}

class ApiServer {
    /** A route's handler; returning null falls through to 404. */
    private class Route(val method: String, val pattern: List<String>, val handler: (ApiRequest) -> ApiResponse?)

    private val routes = mutableListOf<Route>()
    private var http: HttpServer? = null

    val users = UserStore()

    /** The app build the server requires (app_parameter answers a forced update below it) and the one it recommends. */
    var minimumVersion = 0
    var recommendedVersion = 0

    /** App parameters that the server switches on ("Y"), e.g. use_new_login_aos_2. */
    val enabledParameters: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** While a test sets it, every request is answered 503, as during the server's maintenance. */
    @Volatile var maintenance = false

    /** Each request answered, as "METHOD path status", in the order answered. */
    val answered = ConcurrentLinkedQueue<String>()

    val port: Int get() = http?.address?.port ?: -1
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun route(method: String, path: String, handler: (ApiRequest) -> ApiResponse?) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    /** Installs every area's routes and listens on a free port of 127.0.0.1. */
    fun start(): ApiServer {
        AREAS.forEach { it.install(this) }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val segments = uri.path.trim('/').split('/')
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        var response: ApiResponse? = null
        if (maintenance) response = ApiResponse.error(503, "client_503", "The server is under maintenance.")
        else try {
            for (route in routes) {
                if (route.method != exchange.requestMethod) continue
                val params = match(route.pattern, segments) ?: continue
                val request = ApiRequest(exchange.requestMethod, uri.path, parsePairs(uri.rawQuery ?: ""), headers, body, params)
                response = route.handler(request)
                if (response != null) break
            }
        } catch (e: Exception) {
            response = ApiResponse.error(400, "invalid_request", e.toString())
        }
        val out = response ?: ApiResponse.error(404, "invalid_request", "no route: ${exchange.requestMethod} ${uri.path}")
        answered += "${exchange.requestMethod} ${uri.path} ${out.status}"
        val bytes = out.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(out.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segments[i]
            else if (p != segments[i]) return null
        }
        return params
    }

    companion object {
        /** The areas whose endpoints the server serves; each part of the app adds its own. */
        val AREAS: List<ApiArea> = listOf(StartRoutes, ProfileRoutes, StoreRoutes, SignInRoutes, MatchingRoutes, VerificationRoutes, ChatRoutes, SettingsRoutes, StationRoutes, CommunityRoutes)

        /** The date format of the app's Gson DateDeserializer. */
        fun formatDate(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }
}

internal fun parsePairs(text: String): Map<String, String> =
    text.split('&').filter { it.isNotEmpty() }.associate {
        val name = it.substringBefore('=')
        URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
