/*
 * Stand-in for the verification endpoints of the app's REST API (see ApiServer.kt): the SMS phone
 * verification (a code is issued for a number and kept with it; checking it proves the number, which
 * can then be added to the signed-in account as its phone sign-in),
 * the phone state and associated-account queries that use a proved number, the user's guidance
 * (whether a phone number must still be registered: for a member the service requires one of, until
 * one is added), and the verification center with the photo (selfie) verification that an
 * administrator asks a member for: what the user submits is stored and waits for review.
 * Instead of sending an SMS the server keeps each text it would send in [outbox].
 */
package api

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object VerificationRoutes : ApiArea {
    /** How long an issued code stays valid, and how many codes one number may get in [REQUEST_WINDOW_MS]. */
    const val CODE_LIFETIME_MS = 4 * 60 * 1000L
    const val REQUEST_WINDOW_MS = 10 * 60 * 1000L
    const val MAX_REQUESTS = 5

    /** One code issued for a number (E.164). */
    class Verification(val id: Int, val phoneNumber: String, val code: String, val issuedAt: Long) {
        var verified = false
    }

    /** A photo verification: the user's submitted picture and its review state (VerificationStatus code). */
    class PhotoVerification(var state: String = "request", var submitImagePath: String = "", var context: String = "") {
        var updatedAt = Date()
    }

    private val random = SecureRandom()
    private val ids = AtomicInteger(1000)
    val verifications = ConcurrentHashMap<Int, Verification>()
    /** Number (E.164) -> texts the server would have sent to it by SMS, oldest first. */
    val outbox = ConcurrentHashMap<String, MutableList<String>>()
    /** Number (E.164) -> id of the user whose account it belongs to. */
    val registeredPhones = ConcurrentHashMap<String, String>()
    /** Ids of the members the service requires a phone sign-in of (the guidance forces them until they add one). */
    val phoneRequired: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Numbers the service refuses (blocked), with the reasons (MessageValueType codes). */
    val blockedPhones = ConcurrentHashMap<String, List<String>>()
    /** User id -> photo verification (none while no one asked the member for one). */
    val photoVerifications = ConcurrentHashMap<String, PhotoVerification>()

    /** The example pose a photo verification asks the user to take. */
    const val REQUEST_POSE = "verifications/poses/raised-hand.jpg"
    /** Pictures a user must upload before the photo verification counts (verification center meta). */
    var requiredPictureCount = 3

    /** The last code sent to [phoneNumber] (E.164), or null. */
    fun lastCode(phoneNumber: String): String? =
        outbox[phoneNumber]?.lastOrNull()?.substringAfter("[")?.substringBefore("]")

    /** The number in E.164, or null when it is no valid number of that country calling code. */
    fun normalize(callingCode: String, number: String): String? {
        val util = PhoneNumberUtil.getInstance()
        val region = util.getRegionCodeForCountryCode(callingCode.trim().removePrefix("+").toIntOrNull() ?: return null)
        return try {
            util.parse(number, region).takeIf { util.isPossibleNumber(it) }
                ?.let { util.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }
        } catch (e: NumberParseException) {
            null
        }
    }

    /** The verification [id] when [code] is the one issued for it and [phoneNumber] (if given) its number. */
    private fun proved(phoneNumber: String?, id: Int?, code: String?): Verification? =
        verifications[id]?.takeIf { it.verified && it.code == code && (phoneNumber == null || matches(it, phoneNumber)) }

    private fun matches(v: Verification, phoneNumber: String): Boolean =
        v.phoneNumber == phoneNumber || v.phoneNumber.endsWith(phoneNumber.trimStart('0').filter { it.isDigit() })

    override fun install(server: ApiServer) {
        server.route("POST", "/api/v1/verifications/phone") { request ->
            val form = request.form()
            val number = form["phone_number"].orEmpty()
            if (number.isBlank()) return@route ApiResponse.error(400, "invalid_request", "phone_number is required")
            val phone = normalize(form["country_code"].orEmpty(), number)
                ?: return@route ApiResponse.error(400, "invalid_phone_number", "not a phone number: $number")
            val now = System.currentTimeMillis()
            val recent = verifications.values.filter { it.phoneNumber == phone && now - it.issuedAt < REQUEST_WINDOW_MS }
            if (recent.size >= MAX_REQUESTS) {
                val wait = (REQUEST_WINDOW_MS - (now - recent.minOf { it.issuedAt })) / 1000
                return@route ApiResponse.error(429, "too_many_request_attempt", "retry after $wait seconds")
            }
            val code = "%06d".format(random.nextInt(1_000_000))
            val verification = Verification(ids.incrementAndGet(), phone, code, now)
            verifications[verification.id] = verification
            outbox.getOrPut(phone) { mutableListOf() }.add("Your verification code is [$code]")
            ApiResponse.ok(mapOf("data" to mapOf("phone_verification_id" to verification.id, "send_from" to "1588-0000")))
        }

        server.route("POST", "/api/v1/verifications/phone/{id}/check") { request ->
            val verification = verifications[request.params["id"]?.toIntOrNull()]
                ?: return@route ApiResponse.error(404, "not_found", "no such verification")
            when {
                verification.verified -> ApiResponse.error(400, "already_done", "already verified")
                System.currentTimeMillis() - verification.issuedAt > CODE_LIFETIME_MS ->
                    ApiResponse.error(400, "sms_time_out", "the code expired")
                request.form()["code"] != verification.code -> ApiResponse.error(400, "sms_key_invalid", "wrong code")
                else -> {
                    verification.verified = true
                    ApiResponse.ok(mapOf("data" to mapOf(
                        "phone_number" to verification.phoneNumber,
                        "is_registered" to registeredPhones.containsKey(verification.phoneNumber),
                    )))
                }
            }
        }

        server.route("POST", "/api/v1/verifications/phone/state") { request ->
            val form = request.form()
            val verification = proved(form["phone_number"], form["phone_verification_id"]?.toIntOrNull(), form["code"])
                ?: return@route ApiResponse.error(403, "sms_key_invalid", "the number is not verified")
            val reasons = blockedPhones[verification.phoneNumber]
            ApiResponse.ok(mapOf("data" to mapOf(
                "blocked" to (reasons != null),
                "message" to mapOf("message_details" to reasons.orEmpty().map { mapOf("context" to it) }),
            )))
        }

        server.route("POST", "/api/v1/verifications/phone/account") { request ->
            val form = request.form()
            val verification = proved(form["phone_number"], form["phone_verification_id"]?.toIntOrNull(), form["code"])
                ?: return@route ApiResponse.error(403, "sms_key_invalid", "the number is not verified")
            val user = registeredPhones[verification.phoneNumber]?.let { server.users.byId(it) }
            ApiResponse.ok(mapOf("data" to user?.let {
                mapOf("user_id" to it.id, "identification" to it.identification, "type" to "P00")
            }))
        }

        server.route("GET", "/api/v1/verifications/self") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "invalid_token", "not signed in")
            ApiResponse.ok(selfData(user.id))
        }

        // The user's own photo for a self verification (the center's photo entry, whose order is its id).
        server.route("POST", "/api/v1/verifications/self/{id}") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "invalid_token", "not signed in")
            val fileName = Regex("name=\"submit_value\"; filename=\"([^\"]+)\"").find(request.body)?.groupValues?.get(1)
                ?: return@route ApiResponse.error(400, "invalid_request", "submit_value is required")
            submit(user.id, fileName) ?: return@route ApiResponse.error(400, "already_done", "the verification is closed")
            ApiResponse.ok(selfData(user.id))
        }

        server.route("GET", "/api/v1/verifications/picture") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "invalid_token", "not signed in")
            ApiResponse.ok(mapOf("data" to photoVerifications[user.id]?.let { photoData(user.id, it) }))
        }

        server.route("POST", "/api/v1/verifications/picture") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "invalid_token", "not signed in")
            val fileName = Regex("filename=\"([^\"]+)\"").find(request.body)?.groupValues?.get(1)
                ?: return@route ApiResponse.error(400, "invalid_request", "picture is required")
            val photo = submit(user.id, fileName)
                ?: return@route ApiResponse.error(400, "already_done", "the verification is closed")
            ApiResponse.ok(mapOf("data" to photoData(user.id, photo)))
        }

        // Adds the phone sign-in (type P00) to the signed-in account: the number must be the one a verification proved.
        server.route("POST", "/api/v4/authorizations/add") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "invalid_token", "not signed in")
            val body = request.json()
            val number = body.get("identification")?.asString.orEmpty()
            val verification = verifications[body.get("phone_verification_id")?.asInt]
                ?.takeIf { body.get("type")?.asString == "P00" && it.verified && number.isNotEmpty() && matches(it, number) }
                ?: return@route ApiResponse.error(403, "sms_key_invalid", "the number is not verified")
            registeredPhones[verification.phoneNumber] = user.id
            ApiResponse.ok(mapOf("result" to "Y"))
        }

        server.route("GET", "/api/v1/users/me/guidance") { request ->
            val user = server.users.byToken(request.bearer)
                ?: return@route ApiResponse.error(401, "invalid_token", "not signed in")
            ApiResponse.ok(mapOf("data" to mapOf("forced_register_phone_number" to (user.id in phoneRequired && !registeredPhones.containsValue(user.id)))))
        }
    }

    /** Puts a submitted photo up for review; null once the verification is closed (approved or blocked). */
    private fun submit(userId: String, fileName: String): PhotoVerification? {
        val photo = photoVerifications.getOrPut(userId) { PhotoVerification() }
        if (photo.state == "approve" || photo.state == "block") return null
        photo.state = "wait"
        photo.submitImagePath = "verifications/$userId/$fileName"
        photo.updatedAt = Date()
        return photo
    }

    private fun selfData(userId: String): Map<String, Any> {
        val photo = photoVerifications[userId]
        return mapOf(
            "data" to mapOf("self_verifications" to mapOf(
                "photo" to mapOf(
                    "counts" to (if (photo?.submitImagePath.isNullOrEmpty()) 0 else 1),
                    "image_path" to photo?.submitImagePath.orEmpty(),
                    "state" to photo?.state.orEmpty(),
                ),
            )),
            "meta" to mapOf("photo" to mapOf("base_counts" to requiredPictureCount)),
        )
    }

    private fun photoData(userId: String, photo: PhotoVerification) = mapOf(
        "user_id" to userId,
        "state" to photo.state,
        "request_by" to "admin",
        "message_detail" to mapOf("context" to photo.context, "state" to photo.state),
        "submit_image_path" to photo.submitImagePath,
        "request_image_path" to REQUEST_POSE,
        "updated_at" to ApiServer.formatDate(photo.updatedAt),
        "is_reward_target" to false,
    )
}
