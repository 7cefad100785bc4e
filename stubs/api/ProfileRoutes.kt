/*
 * Stand-in for the my-page and mission endpoints of the app's REST API (see ApiServer.kt): the my-page
 * summary (GET /api/v7/more: my profile card, gems, profile onboarding), the onboarding skip and the induce
 * trackings, the nickname change and the birthday, the mission list (GET/POST /api/potato/mission/v1) and
 * the point claim (POST /api/potato/mission/v1/point/{category}), the job list and search of the job step (GET /api/v1/job,
 * /api/v1/job/search), the religions of the religion step by region (GET /api/v1/religions/{region}); of another member's profile, the visit
 * record (POST /api/potato/profile/v1/visitor/{userId}), the unlock for gems (POST /api/v3/users/{userId}/unlock),
 * the profile itself (GET /api/v8/users/{userId}, with the caller's relationship and chat room) and its related members (GET /api/v1/relevance/{userId}).
 * A mission's state follows the member's own profile answers, which this area reads from the profile
 * calls as they pass (POST /api/v8/users, the picture upload; those routes answer elsewhere, in the
 * sign-up area), and a claim credits the mission's gems to the member's wallet of the store area.
 */
package api

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

object ProfileRoutes : ApiArea {
    /** A mission: its code (MissionType), its order in the list, its earning code (UsagePointType) and the answers that complete it. */
    class MissionRule(val code: String, val order: Int, val earning: String, val complete: (Record) -> Boolean) {
        val gems: Int get() = StoreRoutes.EARNINGS.getValue(earning)
    }

    /** What this area keeps of a member: the profile answers it saw and the missions whose gems were paid. */
    class Record {
        val answers: MutableMap<String, String> = ConcurrentHashMap()
        val lists: MutableMap<String, List<String>> = ConcurrentHashMap()
        var pictures = 0
        val claimed: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Profile onboarding categories the member skipped, and the induce categories already tracked. */
        val skipped: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val tracked: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Who visited this member's profile (visitor id -> the path they came by), newest last. */
        val visitors: MutableMap<String, String> = java.util.Collections.synchronizedMap(linkedMapOf())
        /** The members whose profile this member unlocked. */
        val unlocked: MutableSet<String> = ConcurrentHashMap.newKeySet()

        fun has(key: String) = !answers[key].isNullOrBlank()
        fun hasList(key: String) = !lists[key].isNullOrEmpty()
    }

    private val BASIC_FIELDS = listOf("height", "body_type", "education", "religion", "drinking", "smoking")

    val MISSIONS = listOf(
        MissionRule("profile_photos", 1, "FP100") { it.pictures > 0 },
        MissionRule("introduce_message", 2, "FP101") { it.has("message") },
        MissionRule("basic_profile", 3, "FP102") { r -> BASIC_FIELDS.all { r.has(it) } && (r.has("job_id") || r.has("job_custom_value")) },
        MissionRule("additional_profile", 4, "FP103") { r -> listOf("attractions", "interests", "life_styles").all { r.hasList(it) } },
    )

    /** The jobs the job step lists, by category: (id, name, priority); jobs of priority 1 fold into a group there. */
    private val JOBS: Map<String, List<Triple<String, String, Int>>> = linkedMapOf(
        "Office" to listOf(Triple("1", "Developer", 2), Triple("2", "Designer", 2), Triple("3", "Accountant", 1)),
        "Service" to listOf(Triple("4", "Chef", 2), Triple("5", "Barista", 1)),
    )

    /** The religion codes (ReligionType) the religion step lists, by region; other regions get the "*" list. */
    private val RELIGIONS: Map<String, List<String>> = mapOf(
        "KR" to listOf("UR00", "UR01", "UR02", "UR03", "UR04", "UR99"),
        "*" to listOf("UR00", "UR01", "UR03", "UR05", "UR06", "UR07", "UR09", "UR99"),
    )

    private fun job(job: Triple<String, String, Int>) = mapOf("id" to job.first, "name" to job.second, "priority" to job.third)

    /** Gems an unlock of a profile viewer costs (TeldeRo, category Visitor; the price of StoreRoutes). */
    val UNLOCK_COST get() = StoreRoutes.SPENDING_COSTS.getValue("m_profile_view_unlock")

    private val records = ConcurrentHashMap<String, Record>()

    fun record(user: UserStore.User): Record = records.getOrPut(user.id) { Record() }

    /** NOT_YET until the answers complete the mission, REWARDABLE until its gems are claimed, then DONE. */
    fun status(record: Record, mission: MissionRule): String = when {
        mission.code in record.claimed -> "DONE"
        mission.complete(record) -> "REWARDABLE"
        else -> "NOT_YET"
    }

    private fun missionResponse(record: Record): Map<String, Any> {
        val data = linkedMapOf<String, Any>()
        MISSIONS.forEach { data[it.code] = mapOf("status" to status(record, it), "order" to it.order) }
        data["total_mission_count"] = MISSIONS.size
        data["done_mission_count"] = MISSIONS.count { status(record, it) == "DONE" }
        return mapOf("data" to data)
    }

    /** The profile onboarding steps of my page (UnfilledInfo types) and the answers that fill each. */
    private val ON_BOARDING: Map<String, (Record) -> Boolean> = linkedMapOf(
        "MESSAGE" to { r -> r.has("message") }, "EDUCATION" to { r -> r.has("education") }, "SCHOOL" to { r -> r.has("school") },
        "COMPANY" to { r -> r.has("company") }, "ATTRACTIONS" to { r -> r.hasList("attractions") },
    )

    private fun age(birthday: String?): Int {
        val born = birthday?.takeIf { it.length >= 10 }?.let { runCatching { java.time.LocalDate.parse(it.substring(0, 10)) }.getOrNull() } ?: return 0
        return java.time.Period.between(born, java.time.LocalDate.now()).years
    }

    private fun myPage(user: UserStore.User, record: Record): Map<String, Any?> {
        val next = ON_BOARDING.filter { (category, filled) -> category !in record.skipped && !filled(record) }.keys.toList()
        val pictures = (1..record.pictures).map { mapOf("id" to "${user.id}-$it", "path" to "/pictures/${user.id}/$it", "path_small" to "/pictures/${user.id}/$it/small") }
        return mapOf(
            "data" to mapOf(
                "id" to user.id, "nickname" to user.nickname, "gender" to user.gender, "birthday" to record.answers["birthday"],
                "age" to age(record.answers["birthday"]), "job" to record.answers["job_custom_value"], "region" to record.answers["region"],
                "pictures" to pictures, "is_out" to if (user.out) "Y" else "N",
            ),
            "remain_points" to StoreRoutes.wallet(user).balance,
            "profile_on_boarding" to mapOf("is_complete" to next.isEmpty(), "next_list" to next),
            "induce" to listOf("rating_badge", "rating_tooltip_by_pictures", "rating_tooltip_by_profile").associateWith { it !in record.tracked },
            "profile_progress_rate" to MISSIONS.count { it.complete(record) } * 100 / MISSIONS.size,
        )
    }

    override fun install(server: ApiServer) {
        fun recordOf(request: ApiRequest) = server.users.byToken(request.bearer)?.let { record(it) }

        server.route("GET", "/api/v7/more") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            ApiResponse.ok(myPage(user, record(user)))
        }
        server.route("POST", "/api/v1/on_boarding/profile/skip") { request ->
            val record = recordOf(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val category = request.form()["category"]?.uppercase()
            if (category !in ON_BOARDING) return@route ApiResponse.error(400, "invalid_request", "unknown category $category")
            record.skipped += category!!
            ApiResponse.ok(emptyMap<String, Any>())
        }
        server.route("POST", "/api/v1/induce_trackings") { request ->
            val record = recordOf(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            request.body.split('&').filter { it.isNotEmpty() }.map { java.net.URLDecoder.decode(it, "UTF-8") }
                .filter { it.startsWith("category[]=") }.forEach { record.tracked += it.substringAfter('=') }
            ApiResponse.ok(emptyMap<String, Any>())
        }
        // The nickname change: only the member's own, not blank, not another member's.
        server.route("POST", "/api/v5/users/{userId}/change_nickname") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            if (request.params["userId"] != user.id) return@route ApiResponse.error(403, "forbidden", "not your profile")
            record(user)
            val nickname = request.form()["nickname"].orEmpty().trim()
            if (nickname.isEmpty()) return@route ApiResponse.error(400, "invalid_request", "nickname is blank")
            if (nickname == user.nickname) return@route ApiResponse.error(400, "target_is_same_value", "same nickname")
            // The members this area has seen (every call of it records its member).
            val taken = records.keys.mapNotNull { server.users.byId(it) }.any { it.id != user.id && it.nickname.equals(nickname, ignoreCase = true) }
            if (taken) return@route ApiResponse.error(409, "duplicate", "nickname in use")
            user.nickname = nickname
            ApiResponse.ok(mapOf("nickname" to nickname))
        }
        server.route("PUT", "/api/v1/users/{userId}/birthday") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            if (request.params["userId"] != user.id) return@route ApiResponse.error(403, "forbidden", "not your profile")
            val birthday = request.form()["birthday"].orEmpty()
            if (age(birthday) <= 0) return@route ApiResponse.error(400, "invalid_request", "birthday $birthday")
            // The birthday can be corrected once.
            val record = record(user)
            if (record.answers.containsKey("birthday_changed")) return@route ApiResponse.error(400, "already_done", "birthday already changed")
            record.answers["birthday"] = birthday
            record.answers["birthday_changed"] = "Y"
            ApiResponse.ok(mapOf("is_birthday_editable" to false))
        }

        // Observers: they note the answers and return null, so the profile route of the sign-up area answers.
        server.route("POST", "/api/v8/users") { request ->
            val record = recordOf(request) ?: return@route null
            val body: JsonObject = runCatching { request.json() }.getOrNull() ?: return@route null
            for ((key, value) in body.entrySet()) {
                when {
                    value.isJsonArray -> record.lists[key] = value.asJsonArray.map { it.asString }
                    value.isJsonPrimitive && key.endsWith("_delete") && value.asString == "Y" -> record.lists.remove(key.removeSuffix("_delete"))
                    value.isJsonPrimitive -> record.answers[key] = value.asString
                }
            }
            null
        }
        server.route("POST", "/api/v6/users/me/pictures") { request ->
            val record = recordOf(request) ?: return@route null
            val count = Regex("name=\"pictures(\\[\\d*])?\"").findAll(request.body).count()
            if (count > 0) record.pictures = count
            null
        }

        // Another member's profile (UserResponse): what the member answered at sign-up and since; "me" is the
        // sign-up area's.
        server.route("GET", "/api/v8/users/{userId}") { request ->
            if (request.params["userId"] == "me") return@route null
            val me = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val target = server.users.byId(request.params["userId"].orEmpty()) ?: return@route ApiResponse.error(404, "not_found", "no such member")
            // The two members' chat room (a match) and how they stand to each other.
            val room = ChatRoutes.connections.values.firstOrNull { setOf(it.sender.id, it.receiver.id) == setOf(me.id, target.id) }
            val profile = SignInRoutes.profile(server, target)
            ApiResponse.ok(profile.answers + SignInRoutes.tags(target, profile) + record(target).answers + mapOf(
                "id" to target.id,
                "nickname" to target.nickname,
                "gender" to target.gender.takeIf { it.isNotEmpty() },
                "relationship" to if (room != null) "UserConnected" else MatchingRoutes.relation(me.id, target.id),
                "connections" to room?.let { mapOf("chat_server_url" to it.channelUrl) },
            ))
        }
        // Members related to another member's profile: those who visited it besides the caller, newest first,
        // locked until the caller unlocks them.
        server.route("GET", "/api/v1/relevance/{userId}") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val target = server.users.byId(request.params["userId"].orEmpty()) ?: return@route ApiResponse.error(404, "not_found", "no such member")
            val ids = synchronized(record(target).visitors) { record(target).visitors.keys.toList() }.reversed()
            ApiResponse.ok(mapOf("data" to ids.filter { it != user.id }.mapNotNull { server.users.byId(it) }
                .map { mapOf("id" to it.id, "nickname" to it.nickname, "is_lock" to (it.id !in record(user).unlocked)) }))
        }
        // A visit to another member's profile: recorded on the visited member, once per visitor (the latest path).
        server.route("POST", "/api/potato/profile/v1/visitor/{userId}") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val target = server.users.byId(request.params["userId"].orEmpty()) ?: return@route ApiResponse.error(404, "not_found", "no such member")
            if (target.id == user.id) return@route ApiResponse.error(400, "target_is_myself", "own profile")
            val path = runCatching { request.json().get("path")?.takeIf { !it.isJsonNull }?.asString }.getOrNull().orEmpty()
            record(target).visitors.apply { remove(user.id); put(user.id, path) }
            ApiResponse.ok(emptyMap<String, Any>())
        }
        // Unlocking another member's profile takes the unlock's gems once, under its spending code: a profile viewer's
        // (Visitor), a more pick's (AddIntro) or a related member's.
        server.route("POST", "/api/v3/users/{userId}/unlock") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val target = server.users.byId(request.params["userId"].orEmpty()) ?: return@route ApiResponse.error(404, "invalid_user_state", "no such member")
            if (target.id == user.id) return@route ApiResponse.error(400, "target_is_myself", "own profile")
            val record = record(user)
            synchronized(record) {
                if (target.id in record.unlocked) return@route ApiResponse.error(400, "already_done", "already unlocked")
                val usage = when (request.form()["category"]) {
                    "Visitor" -> "m_profile_view_unlock"
                    "AddIntro" -> StoreRoutes.usage(user, "add_intro_unlock")
                    else -> StoreRoutes.usage(user, "relevance_unlock")
                }
                if (!StoreRoutes.wallet(user).spend(usage, StoreRoutes.SPENDING_COSTS.getValue(usage))) return@route ApiResponse.error(400, "point_not_enough", "not enough gems")
                record.unlocked += target.id
            }
            ApiResponse.ok(mapOf("remain_points" to StoreRoutes.wallet(user).balance))
        }

        // The job list of the job step, and the jobs whose name holds the keyword.
        server.route("GET", "/api/v1/job") { _ ->
            ApiResponse.ok(mapOf("data" to JOBS.map { (category, jobs) -> mapOf("id" to category, "name" to category, "jobs" to jobs.map(::job)) }))
        }
        server.route("GET", "/api/v1/job/search") { request ->
            val keyword = request.query["keyword"].orEmpty().trim()
            ApiResponse.ok(mapOf("data" to JOBS.values.flatten().filter { keyword.isNotEmpty() && it.second.contains(keyword, ignoreCase = true) }.map(::job)))
        }

        server.route("GET", "/api/v1/religions/{region}") { request ->
            ApiResponse.ok(RELIGIONS[request.params["region"]?.uppercase()] ?: RELIGIONS.getValue("*"))
        }

        server.route("GET", "/api/potato/mission/v1") { request ->
            val record = recordOf(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            ApiResponse.ok(missionResponse(record))
        }
        server.route("POST", "/api/potato/mission/v1") { request ->
            val record = recordOf(request) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            ApiResponse.ok(missionResponse(record))
        }

        // Claims a completed mission's gems once.
        server.route("POST", "/api/potato/mission/v1/point/{category}") { request ->
            val user = server.users.byToken(request.bearer) ?: return@route ApiResponse.error(401, "auth_invalid", "no session")
            val record = record(user)
            val mission = MISSIONS.firstOrNull { it.code == request.params["category"] }
                ?: return@route ApiResponse.error(404, "not_found", "no mission ${request.params["category"]}")
            synchronized(record) {
                when (status(record, mission)) {
                    "DONE" -> ApiResponse.error(409, "already_rewarded", "mission ${mission.code} already rewarded")
                    "NOT_YET" -> ApiResponse.error(400, "invalid_request", "mission ${mission.code} not completed")
                    else -> {
                        record.claimed += mission.code
                        val entry = StoreRoutes.wallet(user).credit(mission.earning, mission.gems)
                        ApiResponse.ok(mapOf("data" to mapOf("point" to mission.gems, "remains" to entry.remains)))
                    }
                }
            }
        }
    }
}
