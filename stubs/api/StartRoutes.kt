/*
 * Stand-in for the launch endpoints of the app's REST API (see ApiServer.kt): app parameters,
 * server time, the OAuth token calls, the gateway (with the prices of StoreRoutes), the block message and the messages an
 * administrator leaves a member (each until the member reads it), the API keys, the test
 * groups, the countries and the ping. Every answer is computed from the request and the server's
 * state (its users, tokens and settings).
 */
package api

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object StartRoutes : ApiArea {
    /** App parameter keys (AppParameterResponse.Data.Parameters); each is "Y" when the server enables it. */
    private val PARAMETERS = listOf(
        "use_nearby", "use_sg_interaction", "use_fb_std_event", "use_new_login_aos_2",
        "hide_a_store_review", "phone_number_require",
    )

    /** A message an administrator left a member: its MessageType code and its reasons (MessageValueType codes). */
    class AdminMessage(val id: String, val type: String, val reasons: List<String>) {
        var read = false
    }

    /** Member id -> the messages administrators left the member, oldest first. */
    val adminMessages = ConcurrentHashMap<String, MutableList<AdminMessage>>()

    private fun unread(userId: String) = adminMessages[userId].orEmpty().filter { !it.read }

    /** The join stages after which the app shows the main screen. */
    private val COMPLETED_STAGES = setOf("Review", "ProfileEdit")

    override fun install(server: ApiServer) {
        val sendbirdApiKey = UUID.randomUUID().toString()

        server.route("GET", "/api/v8/app_parameter") { request ->
            val version = request.query["version"]?.toIntOrNull()
                ?: return@route ApiResponse.error(400, "invalid_request", "version is required")
            val update = when {
                version < server.minimumVersion -> "UT01"
                version < server.recommendedVersion -> "UT02"
                else -> "UT00"
            }
            val flags = PARAMETERS.associateWith { if (it in server.enabledParameters) "Y" else "N" }
            ApiResponse.ok(mapOf("data" to mapOf(
                "parameters" to flags,
                "topic_subscription_list" to flags.filterKeys { it in PARAMETERS.take(4) },
                "induce_update_type" to update,
            )))
        }

        server.route("GET", "/api/v1/service/time") {
            val now = ApiServer.formatDate(Date())
            ApiResponse.ok(mapOf("time" to now, "statistics_time" to now))
        }

        server.route("POST", "/oauth/access_token") { request ->
            val fields = if (request.headers["content-type"].orEmpty().startsWith("application/x-www-form-urlencoded")) {
                request.form()
            } else {
                request.json().entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }
            }
            val user = server.users.authenticate(fields["identification"].orEmpty(), fields["password"].orEmpty()) ?: SignInRoutes.phoneLogin(server, fields)
                ?: return@route ApiResponse.error(401, "invalid_credentials", "unknown identification or wrong password")
            ApiResponse.ok(mapOf("access_token" to server.users.issueToken(user), "token_type" to "Bearer", "expires_in" to 3600))
        }

        server.route("DELETE", "/oauth/access_token") { request ->
            if (server.users.revoke(request.bearer)) ApiResponse.ok(mapOf("result" to "OK"))
            else ApiResponse.error(401, "auth_invalid", "no such token")
        }

        server.route("GET", "/api/v11/gateway") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            ApiResponse.ok(mapOf("data" to gateway(user)))
        }

        server.route("GET", "/api/v2/message") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            if (!user.blocked) {
                val message = unread(user.id).firstOrNull() ?: return@route ApiResponse.error(404, "invalid_request", "no message")
                return@route ApiResponse.ok(mapOf(
                    "id" to message.id, "user_id" to user.id, "type" to message.type, "is_open" to "Y",
                    "message_details" to message.reasons.mapIndexed { i, reason -> mapOf("id" to "${message.id}-$i", "message_id" to message.id, "context" to reason) },
                ))
            }
            val messageId = "block-${user.id}"
            ApiResponse.ok(mapOf(
                "id" to messageId,
                "user_id" to user.id,
                "type" to "ME010",
                "is_open" to true,
                "message_details" to user.blockReasons.mapIndexed { i, reason ->
                    mapOf("id" to "$messageId-$i", "message_id" to messageId, "context" to reason, "context_desc" to "")
                },
            ))
        }

        // Marks the member's message read; has_message says whether another one waits.
        server.route("GET", "/api/v1/message/{messageId}") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val message = adminMessages[user.id]?.firstOrNull { it.id == request.params["messageId"] }
                ?: return@route ApiResponse.error(404, "invalid_request", "no such message")
            message.read = true
            ApiResponse.ok(mapOf("has_message" to if (unread(user.id).isEmpty()) "N" else "Y"))
        }

        server.route("GET", "/api/platform/v1/api_keys") { request ->
            server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            ApiResponse.ok(mapOf("data" to mapOf("sendbird_api_key" to sendbirdApiKey)))
        }

        server.route("GET", "/api/potato/configuration/v1/test-group") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            // Each user falls into fixed groups, from the bits of a hash of the user id.
            val bits = user.id.hashCode()
            ApiResponse.ok(mapOf("data" to mapOf(
                "mission_group" to (bits and 1 != 0),
                "profile_progress_group" to (bits and 2 != 0),
                "block_renewal_test_group" to (bits and 4 != 0),
            )))
        }

        server.route("GET", "/api/v1/asset/countries") { request ->
            val language = Locale(request.query["language"] ?: "en")
            val phoneNumbers = PhoneNumberUtil.getInstance()
            val countries = phoneNumbers.supportedRegions
                .map { code -> code to Locale("", code).getDisplayCountry(language) }
                .sortedBy { it.second }
                .map { (code, name) ->
                    val callingCode = phoneNumbers.getCountryCodeForRegion(code)
                    mapOf(
                        "key" to callingCode,
                        "country_code" to code,
                        "country_name" to name,
                        "country_prefix" to "+$callingCode",
                        "country_flag" to code.map { Character.toChars(0x1F1E6 + (it - 'A')).concatToString() }.joinToString(""),
                    )
                }
            ApiResponse.ok(mapOf("data" to countries))
        }

        server.route("GET", "/potato/configuration/v1/ping") { request ->
            ApiResponse.ok(mapOf(
                "data" to mapOf("received_at" to ApiServer.formatDate(Date()), "user_agent" to request.headers["user-agent"].orEmpty()),
                "meta" to mapOf("status" to 200),
            ))
        }
    }

    /** The gateway data (GatewayResponse.Data) of a signed-in user. */
    private fun gateway(user: UserStore.User): Map<String, Any?> {
        val created = ApiServer.formatDate(user.createdAt)
        val joined = user.joined || user.joinStage in COMPLETED_STAGES
        return mapOf(
            "is_join_flow_short" to false,
            "join_stage" to mapOf(
                "id" to "stage-${user.id}",
                "user_id" to user.id,
                "stage" to user.joinStage,
                "is_join" to joined,
                "created_at" to created,
                "updated_at" to created,
            ),
            "user" to mapOf(
                "id" to user.id,
                "nickname" to user.nickname,
                "gender" to user.gender.takeIf { it.isNotEmpty() },
                "is_fake" to user.fake,
                "is_block" to user.blocked,
                "is_out" to user.out,
                "created_at" to created,
                "updated_at" to created,
            ),
            "was_recommand" to (user.recommendedBy != null),
            "renew_facebook_token" to false,
            "has_unread_refund" to ChatRoutes.owesRefunds(user),
            // the home list mixes in the more picks (GET /api/rex/v1/more_picks)
            "use_new_additional_introduction" to true,
            // a plain like sent can be followed by a special like (the likes sent list's Special like)
            "use_like_resend" to true,
            // the prices and rewards the routes charge and pay, which the app shows
            "spending_type" to StoreRoutes.SPENDING_COSTS.map { (usage, point) -> mapOf("usage" to usage, "point" to point) },
            "earning_type" to mapOf("free_points" to StoreRoutes.EARNINGS.map { (type, point) -> mapOf("type" to type, "point" to point) }),
        )
    }
}
