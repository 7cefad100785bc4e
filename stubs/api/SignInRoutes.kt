/*
 * Stand-in for the sign-in and sign-up endpoints of the app's REST API (see ApiServer.kt): account
 * registration (authorizations), device login and registration, the e-mail / device / nickname
 * validations, the forgotten-password mail, the terms agreements, the join answers (POST
 * /api/v8/users), the profile pictures, the join completion and review, and the reviews shown on
 * the login page, and the member's analytics properties. Every answer is computed from the request
 * and the server's state: what one call stores, the next returns.
 */
package api

import com.google.gson.JsonObject
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.WeakHashMap

/**
 * Registers the sign-up and sign-in handlers and keeps, per ApiServer in a synchronized
 * WeakHashMap, a Profile for each user id beside the server's UserStore, the login-page reviews
 * and the saved phone credentials. Registration creates the user through UserStore together with
 * its Profile. After that, handlers resolve the session from the bearer token and fill the Profile
 * with answers, tags, pictures and agreements, which userResponse, the review endpoint and the
 * analytics endpoint read back. Pictures are answered as pending until reviewConfirmed is set, and
 * a join can only complete once the member has a nickname and at least one picture. phoneLogin
 * checks a verification held by VerificationRoutes, then remembers the number and the code's SHA-1
 * so that a later P00 login can skip the verification.
 */
object SignInRoutes : ApiArea {
    /** What the sign-up endpoints keep beside a user of the server's UserStore. */
    class Profile {
        /** The device identifications the account was registered from. */
        val devices: MutableSet<String> = mutableSetOf()
        var authorizationType = ""
        /** The terms agreed (POST /api/potato/v1/agreements) and the marketing choice. */
        var agreedAt: Date? = null
        var marketingAgreed: Boolean? = null
        var marketingUpdatedAt: Date? = null
        /** Answers of the join steps, by the field names of UserRequest (birthday, body_type, ...). */
        val answers: MutableMap<String, String> = linkedMapOf()
        /** The tags of the join steps and the profile (attractions, interests, ...): codes or the member's own words. */
        val tags: MutableMap<String, List<String>> = linkedMapOf()
        /** Profile picture ids, in slot order. */
        val pictures: MutableList<String> = mutableListOf()
        /** When a forgotten-password mail was sent. */
        val passwordMails: MutableList<Date> = mutableListOf()
        /** The join review: requested by the member, confirmed by the service. */
        var reviewRequested = false
        var reviewConfirmed = false
    }

    /** One review of the service, shown on the login page. */
    class Review(val nickname: String, val age: Int, val contents: String)

    private class State {
        val profiles = mutableMapOf<String, Profile>()
        val reviews = mutableListOf<Review>()
        /** The phone credentials (number, password) that a phone login proved, with the member's id. */
        val phoneCredentials = mutableMapOf<Pair<String, String>, String>()
    }

    private val states: MutableMap<ApiServer, State> = Collections.synchronizedMap(WeakHashMap())

    private fun state(server: ApiServer): State = states.getOrPut(server) { State() }

    /** The sign-up data the server keeps for a user (created on first use). */
    fun profile(server: ApiServer, user: UserStore.User): Profile =
        synchronized(state(server)) { state(server).profiles.getOrPut(user.id) { Profile() } }

    /** Adds a review of the service to the ones the login page shows. */
    fun addReview(server: ApiServer, review: Review) {
        synchronized(state(server)) { state(server).reviews += review }
    }

    /**
     * The member a phone login (POST /oauth/access_token, type P00) signs in: the fields name a verification the
     * member proved with its code (the identification is its number, the password the code's SHA-1 in hex), and
     * the number belongs to the member's account (VerificationRoutes.registeredPhones). The server keeps that number and
     * password as the member's credential, and a later P00 login that sends them without a verification (the app's
     * quick login with the credential it saved) signs the same member in. Null for anything else.
     */
    fun phoneLogin(server: ApiServer, fields: Map<String, String>): UserStore.User? {
        if (fields["type"] != "P00") return null
        val saved = state(server).phoneCredentials
        val verification = fields["phone_verification_id"]?.toIntOrNull()?.let { VerificationRoutes.verifications[it] }
            ?: return synchronized(saved) { saved[fields["identification"].orEmpty() to fields["password"].orEmpty()] }?.let { server.users.byId(it) }
        val code = fields["phone_verification_code"]
        if (!verification.verified || code != verification.code || fields["identification"] != verification.phoneNumber) return null
        val sha1 = java.security.MessageDigest.getInstance("SHA-1").digest(code.toByteArray()).joinToString("") { "%02x".format(it) }
        if (fields["password"] != sha1) return null
        return VerificationRoutes.registeredPhones[verification.phoneNumber]?.let { server.users.byId(it) }
            ?.also { synchronized(saved) { saved[verification.phoneNumber to sha1] = it.id } }
    }

    override fun install(server: ApiServer) {
        fun session(request: ApiRequest) = server.users.byToken(request.bearer)

        // Registers an account (AuthorizationRequest); the app then logs in with the same credentials.
        server.route("POST", "/api/v7/authorizations") { request ->
            val body = request.json()
            val identification = body.string("identification")
            val password = body.string("password")
            if (identification.isEmpty() || password.isEmpty()) {
                return@route ApiResponse.error(400, "invalid_request", "identification and password are required")
            }
            val existing = server.users.find(identification)
            if (existing != null) {
                return@route ApiResponse.error(409, "duplicate", "identification in use")
            }
            val device = body.string("device_identification")
            // A device that already holds accounts answers them, and the app asks to log in instead.
            val onDevice = accountsOnDevice(server, device)
            if (onDevice.isNotEmpty()) {
                return@route ApiResponse.ok(mapOf("result" to "N", "was_recommanded" to "N", "authorizations" to onDevice))
            }
            val user = server.users.create(identification, password)
            profile(server, user).apply {
                if (device.isNotEmpty()) devices += device
                authorizationType = body.string("type")
            }
            ApiResponse.ok(mapOf("result" to "Y", "was_recommanded" to "N", "authorizations" to emptyList<Any>()))
        }

        // Device authorization. With a session (after a login) it registers the device (identification: the device
        // id) for the signed-in member; without one it is a device login with the same credentials as
        // /oauth/access_token, sent as a form.
        server.route("POST", "/api/v3/devices/authorization") { request ->
            val fields = request.form()
            session(request)?.let { member ->
                val device = fields["identification"].orEmpty()
                if (device.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "identification is required")
                profile(server, member).devices += device
                return@route ApiResponse.ok(emptyMap<String, Any>())
            }
            val user = server.users.authenticate(fields["identification"].orEmpty(), fields["password"].orEmpty())
                ?: return@route ApiResponse.error(401, "invalid_credentials", "unknown identification or wrong password")
            ApiResponse.ok(mapOf("access_token" to server.users.issueToken(user), "token_type" to "Bearer", "expires_in" to 3600))
        }

        // Registers the signed-in member's device (AuthorizationApi.registerDevice); the device
        // validation answers it from then on.
        server.route("POST", "/api/v3/devices") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val device = request.form()["device_token"].orEmpty()
            if (device.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "device_token is required")
            profile(server, user).devices += device
            ApiResponse.ok(emptyMap<String, Any>())
        }

        // The accounts registered under an e-mail address (an empty list: the address is free).
        server.route("POST", "/api/v2/validations/email") { request ->
            val identification = request.form()["identification"].orEmpty()
            val user = server.users.find(identification)
            ApiResponse.ok(mapOf("authorizations" to listOfNotNull(user?.let { authorization(server, it) })))
        }

        // The accounts registered from a device.
        server.route("POST", "/api/v2/validations/device") { request ->
            ApiResponse.ok(mapOf("authorizations" to accountsOnDevice(server, request.form()["identification"].orEmpty())))
        }

        // Whether an identification is still free for a new authorization.
        server.route("POST", "/api/v1/validations/authorization") { request ->
            val identification = request.form()["identification"].orEmpty()
            ApiResponse.ok(mapOf("result" to (identification.isNotEmpty() && server.users.find(identification) == null)))
        }

        // A nickname is free when it is not blank and no other member uses it.
        server.route("POST", "/api/v2/validations/nickname") { request ->
            val nickname = request.form()["nickname"].orEmpty().trim()
            val me = session(request)
            val taken = nickname.isEmpty() || knownUsers(server).any { it.id != me?.id && it.nickname.equals(nickname, ignoreCase = true) }
            ApiResponse.ok(mapOf("result" to !taken))
        }

        // Forgotten password: an unknown address is not found; for a known one the mail with a
        // temporary password is recorded as sent.
        server.route("POST", "/api/v1/settings/email/password/forget") { request ->
            val identification = request.form()["identification"].orEmpty()
            val user = server.users.find(identification)
                ?: return@route ApiResponse.error(404, "not_found", "no account with this e-mail")
            profile(server, user).passwordMails += Date()
            ApiResponse.ok(mapOf("result" to true))
        }

        // The terms: agreeing stores the agreement and the marketing choice, and moves the join on.
        server.route("POST", "/api/potato/v1/agreements") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val profile = profile(server, user)
            val now = Date()
            profile.agreedAt = now
            request.json().booleanOrNull("is_ad_agreed")?.let {
                profile.marketingAgreed = it
                profile.marketingUpdatedAt = now
            }
            ApiResponse.ok(emptyMap<String, Any>())
        }

        server.route("POST", "/api/potato/v1/agreements/ad") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val agreed = request.json().booleanOrNull("is_ad_agreed")
                ?: return@route ApiResponse.error(400, "invalid_request", "is_ad_agreed is required")
            val profile = profile(server, user)
            profile.marketingAgreed = agreed
            profile.marketingUpdatedAt = Date()
            ApiResponse.ok(mapOf("data" to marketing(user, profile)))
        }

        server.route("GET", "/api/potato/v1/agreements/ad") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val profile = profile(server, user)
            if (profile.marketingAgreed == null) return@route ApiResponse.error(404, "not_found", "no marketing choice")
            ApiResponse.ok(mapOf("data" to marketing(user, profile)))
        }

        // The join answers (UserRequest): each field sent is stored; join_stage moves the join on.
        server.route("POST", "/api/v8/users") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val body = request.json()
            val nickname = body.string("nickname").trim()
            if (nickname.isNotEmpty() && knownUsers(server).any { it.id != user.id && it.nickname.equals(nickname, ignoreCase = true) }) {
                return@route ApiResponse.error(409, "duplicate", "nickname in use")
            }
            val profile = profile(server, user)
            for ((key, value) in body.entrySet()) {
                if (value.isJsonArray) profile.tags[key] = value.asJsonArray.map { it.asString }
                if (!value.isJsonPrimitive) continue
                when (key) {
                    "nickname" -> user.nickname = value.asString.trim()
                    "gender" -> user.gender = value.asString
                    "join_stage" -> user.joinStage = value.asString
                    else -> profile.answers[key] = value.asString
                }
            }
            ApiResponse.ok(userResponse(user, profile))
        }

        server.route("GET", "/api/v8/users/me") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            ApiResponse.ok(userResponse(user, profile(server, user)))
        }

        // The member's location and region answers.
        server.route("PUT", "/api/v1/users/location") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val profile = profile(server, user)
            request.json().entrySet().filter { it.value.isJsonPrimitive }.forEach { profile.answers[it.key] = it.value.asString }
            ApiResponse.ok(emptyMap<String, Any>())
        }

        server.route("POST", "/api/v6/users/me/current_region") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val profile = profile(server, user)
            val fields = if (request.headers["content-type"].orEmpty().startsWith("application/x-www-form-urlencoded")) request.form()
            else request.json().entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }
            profile.answers.putAll(fields)
            ApiResponse.ok(emptyMap<String, Any>())
        }

        // Profile pictures (multipart): each "pictures" part becomes a picture; the join_stage
        // part moves the join on. This and the edit answer the member's pictures as stored.
        server.route("POST", "/api/v6/users/me/pictures") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val parts = multipart(request)
            val pictures = parts.filter { it.first == "pictures" || it.first.startsWith("pictures[") }
            if (pictures.isEmpty()) return@route ApiResponse.error(400, "upload_error", "no picture")
            val profile = profile(server, user)
            profile.pictures.clear()
            pictures.forEach { profile.pictures += UUID.randomUUID().toString() }
            parts.firstOrNull { it.first == "join_stage" }?.let { user.joinStage = it.second }
            ApiResponse.ok(mapOf("data" to mapOf("pictures" to pictures(user, profile))))
        }

        server.route("POST", "/api/v6/users/me/pictures/edit") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val parts = multipart(request)
            val profile = profile(server, user)
            val kept = parts.filter { it.first.startsWith("picture_ids") }.map { it.second }.filter { it in profile.pictures }
            // New photos of an edit come as pending pictures (the review approves them).
            val added = parts.count { it.first in setOf("pictures", "picture_pendings") }
            profile.pictures.retainAll(kept.toSet())
            repeat(added) { profile.pictures += UUID.randomUUID().toString() }
            ApiResponse.ok(mapOf("data" to mapOf("pictures" to pictures(user, profile))))
        }

        // Completing the join sends the profile to review.
        for (path in listOf("/api/v4/join/complete", "/api/v1/join/auto_complete")) {
            server.route("GET", path) { request ->
                val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
                val profile = profile(server, user)
                if (user.nickname.isEmpty() || profile.pictures.isEmpty()) {
                    return@route ApiResponse.error(400, "invalid_user_state", "nickname and pictures are required")
                }
                user.joinStage = "Review"
                profile.reviewRequested = true
                ApiResponse.ok(emptyMap<String, Any>())
            }
        }

        // The member's analytics properties (UserPropertiesResponse), from what the server holds of the member.
        server.route("GET", "/api/v1/amplitude/user_properties") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val profile = profile(server, user)
            ApiResponse.ok(mapOf("data" to mapOf(
                "gender" to user.gender.ifEmpty { null }, "join_stage" to user.joinStage, "region" to profile.answers["region"],
                "age_kr" to (age(profile.answers["birthday"]) ?: 0), "num_of_photos" to profile.pictures.size,
                "is_marketing_agreed" to profile.marketingAgreed,
            ).filterValues { it != null }))
        }

        // The review state of the member's profile.
        server.route("GET", "/api/v1/reviews") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val profile = profile(server, user)
            ApiResponse.ok(mapOf("data" to mapOf(
                "id" to user.id,
                "nickname" to user.nickname,
                "gender" to user.gender,
                "age" to age(profile.answers["birthday"]),
                "height" to profile.answers["height"]?.toIntOrNull(),
                "education" to profile.answers["education"],
                "company" to profile.answers["company"],
                "job" to profile.answers["job_custom_value"],
                "address" to listOfNotNull(profile.answers["region"], profile.answers["locality"]).joinToString(" "),
                "message" to profile.answers["message"],
                "pictures" to profile.pictures.mapIndexed { i, id -> mapOf("id" to id, "user_id" to user.id, "order" to i) },
                "join_reviews" to mapOf(
                    "id" to "review-${user.id}",
                    "user_id" to user.id,
                    "is_confirm" to if (profile.reviewConfirmed) "Y" else "N",
                    "is_hidden" to "N",
                ),
                "has_message" to if (profile.answers["message"].isNullOrEmpty()) "N" else "Y",
            )))
        }

        // Asks for the review again (after the member changed the profile).
        server.route("POST", "/api/v1/reviews") { request ->
            val user = session(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            profile(server, user).apply { reviewRequested = true; reviewConfirmed = false }
            ApiResponse.ok(emptyMap<String, Any>())
        }

        // Reviews of the service on the login page, newest first.
        server.route("GET", "/api/v1/review_contents") {
            val reviews = synchronized(state(server)) { state(server).reviews.toList() }
            ApiResponse.ok(mapOf(
                "data" to reviews.reversed().mapIndexed { i, r ->
                    mapOf("nickname" to r.nickname, "age" to r.age, "order" to i, "contents" to r.contents)
                },
                "meta" to mapOf("total" to reviews.size),
            ))
        }
    }

    /** The users the sign-up endpoints have seen (each has a Profile). */
    private fun knownUsers(server: ApiServer): List<UserStore.User> =
        synchronized(state(server)) { state(server).profiles.keys.toList() }.mapNotNull { server.users.byId(it) }

    private fun accountsOnDevice(server: ApiServer, device: String): List<Map<String, Any?>> {
        if (device.isEmpty()) return emptyList()
        val ids = synchronized(state(server)) { state(server).profiles.filterValues { device in it.devices }.keys.toList() }
        return ids.mapNotNull { server.users.byId(it) }.map { authorization(server, it) }
    }

    private fun authorization(server: ApiServer, user: UserStore.User) = mapOf(
        "identification" to user.identification,
        "user_id" to user.id,
        "type" to profile(server, user).authorizationType,
    )

    private fun marketing(user: UserStore.User, profile: Profile) = mapOf(
        "id" to "ad-${user.id}",
        "user_id" to user.id,
        "has_agreed" to profile.marketingAgreed,
        "updated_at" to profile.marketingUpdatedAt?.let { ApiServer.formatDate(it) },
    )

    /** The user as UserResponse reads it. */
    private fun userResponse(user: UserStore.User, profile: Profile): Map<String, Any?> =
        profile.answers + tags(user, profile) + mapOf(
            "id" to user.id,
            "nickname" to user.nickname,
            "gender" to user.gender.takeIf { it.isNotEmpty() },
            "join_stage" to user.joinStage,
            "created_at" to ApiServer.formatDate(user.createdAt),
            // The uploaded pictures wait for the review (pending) until it confirms them.
            "picture_pendings" to pictures(user, profile),
            "pictures" to if (profile.reviewConfirmed) pictures(user, profile) else emptyList(),
        )

    /** The member's tags as the profile gives them (UserResponse.Additional): each code or word is a context. */
    fun tags(user: UserStore.User, profile: Profile): Map<String, List<Map<String, String>>> =
        profile.tags.mapValues { (key, contexts) -> contexts.mapIndexed { i, context -> mapOf("id" to "${user.id}-$key-$i", "user_id" to user.id, "context" to context) } }

    /** The member's pictures as stored, in slot order; confirmed once the review confirms the profile. */
    private fun pictures(user: UserStore.User, profile: Profile) =
        profile.pictures.mapIndexed { i, id -> picture(user, id, i, profile.reviewConfirmed) }

    private fun picture(user: UserStore.User, id: String, order: Int, confirmed: Boolean) = mapOf(
        "id" to id, "user_id" to user.id, "type" to "image", "path" to "/pictures/$id.jpg",
        "path_small" to "/pictures/${id}_small.jpg", "is_confirm" to confirmed, "is_default" to (order == 0), "order" to order,
    )

    /** The age in years of a yyyy-MM-dd (or yyyyMMdd) birthday, or null. */
    private fun age(birthday: String?): Int? {
        val digits = birthday?.filter { it.isDigit() } ?: return null
        if (digits.length < 8) return null
        val born = java.time.LocalDate.of(digits.substring(0, 4).toInt(), digits.substring(4, 6).toInt(), digits.substring(6, 8).toInt())
        return java.time.Period.between(born, java.time.LocalDate.now()).years
    }

    /** The (name, text value) of each part of a multipart/form-data body. */
    private fun multipart(request: ApiRequest): List<Pair<String, String>> {
        val type = request.headers["content-type"].orEmpty()
        val boundary = type.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return emptyList()
        return request.body.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }
    }

    private fun JsonObject.string(name: String): String =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    private fun JsonObject.booleanOrNull(name: String): Boolean? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean
}
