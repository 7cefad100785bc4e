/*
 * Stand-in for the store endpoints of the app's REST API (see ApiServer.kt): the gem balance of
 * each user and its history, the store info and product list, the spendability check, the
 * purchase receipt check (POST /api/v5/stores/purchase), the purchased-product sync, the free-gem
 * rewards (YouTube subscribe, Facebook like), what the spent gems went to and the currency ratios.
 * Every answer comes from the server's in-memory wallets: what one call credits or debits, the
 * next one returns.
 */
package api

import com.google.gson.JsonParser
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

object StoreRoutes : ApiArea {
    /** Play product id -> (purchase code the app sends as type, gems credited); the store's packs (InappPurchaseType). */
    val PRODUCTS = linkedMapOf(
        "gem_sky" to ("SP049" to 150), "gem_aqua" to ("SP050" to 400), "gem_cyan" to ("SP051" to 1000),
        "gem_blue" to ("SP052" to 2000), "gem_navy" to ("SP053" to 4000),
        "gem_sky_welcome" to ("SPW09" to 200), "gem_cyan_welcome" to ("SPW10" to 1300),
        "gem_sky_first" to ("SPP09" to 200), "gem_cyan_first" to ("SPP10" to 1300),
    )

    /** The custom-pick types (MatchTargetType codes) a targeted introduction is asked for. */
    private val TARGET_TYPES = listOf("high", "diamond", "ripped", "fashion", "improvisation", "living_alone", "prestige_school",
        "job_medical", "job_legal", "job_it", "job_public", "job_finance", "living_pet", "sporting", "drinking", "religion_christian",
        "religion_catholic", "religion_buddhism", "rich", "job_ceo", "job_food", "job_design", "ideal_often_communication",
        "sports_watching", "lovely", "petLover", "gaming", "cooking", "divorced").map { "male_$it" } +
        listOf("diamond", "volume", "slim", "improvisation", "lovely", "low", "high", "living_alone", "gaming", "drinking",
        "sports_watching", "living_pet", "sporting", "fashion", "religion_christian", "religion_catholic", "religion_buddhism",
        "job_public", "job_design", "job_ceo", "ideal_often_communication", "cooking", "petLover", "divorced").map { "female_$it" }

    /**
     * Gem price of each paid action, by the app's spending code (UsagePointType): the routes charge it and the gateway
     * (StartRoutes) sends it, so a screen shows what is then charged. A like past the free ones is asked for through the
     * special-like dialog (SelroViaEmptyDialog), so it costs what a special like does; the nickname change is free here.
     */
    val SPENDING_COSTS: Map<String, Int> = listOf("m_", "f_").flatMap { g ->
        listOf("like_old" to 60, "special_like" to 60, "chat" to 35, "unlock" to 30, "relevance_unlock" to 30, "add_intro_unlock" to 30,
            "more_card" to 40, "retry" to 100, "profile_boost" to 150, "change_nickname" to 0).map { (action, gems) -> "$g$action" to gems }
    }.toMap() + ("m_profile_view_unlock" to 30) + TARGET_TYPES.associateWith { 40 }

    /** Gems each earning type (UsagePointType) pays, sent by the gateway as well: the missions, the free-gem rewards;
     *  the invitations (SettingsRoutes); no route pays the phone and photo verifications. */
    val EARNINGS = mapOf("FP100" to 10, "FP101" to 10, "FP102" to 20, "FP103" to 20, "FP011" to 50, "FP009" to 50,
        "FP003" to 150, "FP005" to 0, "FP007" to 0, "FP013" to 0)

    /** The spending code of [action] ("unlock", "chat", ...) for the user's gender, and its price. */
    fun usage(user: UserStore.User, action: String) = (if (user.gender == "F") "f_" else "m_") + action
    fun price(user: UserStore.User, action: String): Int = SPENDING_COSTS.getValue(usage(user, action))

    /** Takes the price of [action] from the user's gems, recorded under its spending code; false when they are too few. */
    fun charge(user: UserStore.User, action: String): Boolean = wallet(user).spend(usage(user, action), price(user, action))

    /** Free-gem rewards: the reward and its earning code. */
    private val FREE_REWARDS = mapOf("youtube_subscribe" to "FP011", "facebook_like" to "FP009")

    private const val PAGE_SIZE = 20

    /** Units of each currency per US dollar; the currency ratios are computed from these. */
    val currencyRates = ConcurrentHashMap(mapOf("USD" to 1.0, "KRW" to 1300.0, "JPY" to 150.0, "EUR" to 0.92, "TWD" to 32.0))

    /** One line of a user's gem history (GemHistory). */
    class Entry(val context: String, val increase: Int, val decrease: Int, val remains: Int, val at: Date = Date())

    /** A user's gems: the balance, its history (newest first), the receipts credited and the free rewards. */
    class Wallet {
        var balance = 0
        val history = mutableListOf<Entry>()
        val receipts = mutableSetOf<String>()
        val purchasedProducts = mutableSetOf<String>()
        /** Free reward -> false once registered, true once its gems were paid. */
        val rewards = mutableMapOf<String, Boolean>()

        @Synchronized
        fun credit(context: String, gems: Int): Entry {
            balance += gems
            return Entry(context, gems, 0, balance).also { history.add(0, it) }
        }

        /** Takes the gems when the balance covers them; false (and nothing taken) otherwise. */
        @Synchronized
        fun spend(context: String, gems: Int): Boolean {
            if (gems > balance) return false
            balance -= gems
            history.add(0, Entry(context, 0, gems, balance))
            return true
        }
    }

    private val wallets = ConcurrentHashMap<String, Wallet>()

    /** The wallet of a user; other areas' routes debit paid actions through it. */
    fun wallet(user: UserStore.User): Wallet = wallets.getOrPut(user.id) { Wallet() }

    override fun install(server: ApiServer) {
        fun walletOf(request: ApiRequest) = server.users.byToken(request.bearer)?.let { wallet(it) }
        val noSession = { ApiResponse.error(401, "auth_invalid", "no session") }

        server.route("GET", "/api/v1/stores/products") { request ->
            walletOf(request) ?: return@route noSession()
            ApiResponse.ok(mapOf(
                "data" to mapOf("country_code" to (request.query["country_code"] ?: "KR"), "android_product_ids" to PRODUCTS.keys.toList()),
                "meta" to mapOf("status" to 200),
            ))
        }

        server.route("GET", "/api/potato/store/v1/points") { request ->
            val wallet = walletOf(request) ?: return@route noSession()
            ApiResponse.ok(mapOf("data" to mapOf("is_user_has_purchased" to wallet.receipts.isNotEmpty())))
        }

        server.route("POST", "/api/v4/stores/info") { request ->
            val wallet = walletOf(request) ?: return@route noSession()
            val body = request.json()
            if (!body.has("device_name") || !body.has("device_token"))
                return@route ApiResponse.error(400, "invalid_request", "device_name and device_token are required")
            ApiResponse.ok(mapOf(
                "hidden_facebook_like" to if ("facebook_like" in wallet.rewards) "Y" else "N",
                "hidden_youtube_subscribe" to if ("youtube_subscribe" in wallet.rewards) "Y" else "N",
                "remain_point" to wallet.balance,
                "has_event" to "N",
                "event_info" to emptyMap<String, Any>(),
            ))
        }

        // What the member's gems went to: the gems spent on each paid action (by the usage codes of UsagePointType,
        // either gender's) and in all; ContributionsResponse names them points, the legacy ContributionsResponseLegacy
        // gems (without the video-call filter).
        fun contributions(request: ApiRequest, unit: String): ApiResponse {
            val wallet = walletOf(request) ?: return noSession()
            val spent = synchronized(wallet) { wallet.history.filter { it.decrease > 0 } }
            fun points(kind: (String) -> Boolean) = spent.filter { kind(it.context.removePrefix("m_").removePrefix("f_")) }.sumOf { it.decrease }
            val data = mutableMapOf(
                "like_$unit" to points { it.startsWith("like_") }, "special_like_$unit" to points { it == "special_like" },
                "chat_open_$unit" to points { it == "chat" }, "profile_unlock_$unit" to points { it.endsWith("unlock") },
            )
            if (unit == "points") data["video_call_gender_filter_points"] = points { it == "video_call_gender_filter" }
            return ApiResponse.ok(mapOf("data" to data, "meta" to mapOf("total" to spent.sumOf { it.decrease })))
        }
        server.route("GET", "/api/potato/store/v1/points/contributions") { contributions(it, "points") }
        server.route("GET", "/api/v1/contributions") { contributions(it, "gem") }

        server.route("GET", "/api/v1/stores/remain") { request ->
            val wallet = walletOf(request) ?: return@route noSession()
            ApiResponse.ok(mapOf("remain_points" to wallet.balance))
        }

        server.route("POST", "/api/v1/stores/spendable") { request ->
            val wallet = walletOf(request) ?: return@route noSession()
            val type = request.form()["spending_type"].orEmpty()
            val cost = SPENDING_COSTS[type] ?: return@route ApiResponse.error(400, "invalid_request", "unknown spending_type: $type")
            ApiResponse.ok(mapOf("data" to mapOf("is_spendable" to (wallet.balance >= cost))))
        }

        server.route("GET", "/api/v2/stores") { request ->
            val wallet = walletOf(request) ?: return@route noSession()
            val page = request.query["page"]?.toIntOrNull()?.takeIf { it > 0 }
                ?: return@route ApiResponse.error(400, "invalid_request", "page must be a positive number")
            val lines = synchronized(wallet) { wallet.history.toList() }
            val from = (page - 1) * PAGE_SIZE
            val hasNext = lines.size > from + PAGE_SIZE
            ApiResponse.ok(mapOf(
                "current_page" to page,
                "next_page_url" to if (hasNext) "${server.baseUrl}api/v2/stores?page=${page + 1}" else "",
                "data" to lines.drop(from).take(PAGE_SIZE).map {
                    mapOf(
                        "context" to it.context, "increase" to it.increase, "decrease" to it.decrease,
                        "updated_at" to ApiServer.formatDate(it.at), "remain_points" to mapOf("remains" to it.remains),
                    )
                },
            ))
        }

        server.route("GET", "/api/v2/events") { request ->
            walletOf(request) ?: return@route noSession()
            // No store event runs on this server.
            ApiResponse.ok(mapOf("data" to emptyMap<String, Any>()))
        }

        // The receipt check: the receipt must be a purchased Play order of a known product whose
        // order id and purchase code match the request, and each order is credited once.
        server.route("POST", "/api/v5/stores/purchase") { request ->
            val wallet = walletOf(request) ?: return@route noSession()
            val body = request.json()
            val orderId = body.get("receipt_code")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            val receipt = try {
                JsonParser.parseString(body.get("receipt_info")?.asString.orEmpty()).asJsonObject
            } catch (e: Exception) {
                return@route ApiResponse.error(400, "invalid_request", "receipt_info is not a purchase receipt")
            }
            val productId = (receipt.get("productId") ?: receipt.getAsJsonArray("productIds")?.firstOrNull())?.asString
            val product = PRODUCTS[productId]
            when {
                orderId.isEmpty() || receipt.get("orderId")?.asString != orderId ->
                    return@route ApiResponse.error(400, "invalid_request", "receipt_code does not match the receipt")
                product == null || body.get("type")?.asString != product.first ->
                    return@route ApiResponse.error(400, "invalid_request", "the receipt is not for product ${body.get("type")}")
                receipt.get("purchaseState")?.asInt != 0 ->
                    return@route ApiResponse.error(400, "invalid_request", "the order is not paid")
            }
            val entry = synchronized(wallet) {
                if (!wallet.receipts.add(orderId)) null else wallet.credit(product!!.first, product.second)
            } ?: return@route ApiResponse.error(400, "duplicate", "order $orderId was already credited")
            val now = ApiServer.formatDate(entry.at)
            ApiResponse.ok(mapOf("data" to mapOf(
                "stores" to listOf(mapOf(
                    "id" to orderId, "user_id" to request.bearer?.let { server.users.byToken(it)?.id }, "type" to entry.context,
                    "context" to entry.context, "increase" to entry.increase, "decrease" to 0, "created_at" to now, "updated_at" to now,
                )),
                "remain_points" to mapOf("id" to orderId, "remains" to entry.remains, "created_at" to now, "updated_at" to now),
                "total_increase" to entry.increase,
            )))
        }

        for (path in listOf("/api/v1/target_events", "/api/v1/target_events/sync")) {
            server.route("POST", path) { request ->
                val wallet = walletOf(request) ?: return@route noSession()
                val products = request.form().filterKeys { it.startsWith("purchase_products") }.values
                synchronized(wallet) { wallet.purchasedProducts.addAll(products) }
                ApiResponse.ok(mapOf("purchase_products" to synchronized(wallet) { wallet.purchasedProducts.toList() }))
            }
        }

        for ((reward, pay) in FREE_REWARDS) {
            // Registering a reward once; a second registration is refused.
            server.route("POST", "/api/v1/$reward") { request ->
                val wallet = walletOf(request) ?: return@route noSession()
                val body = request.json()
                if (!body.has("device_name") || !body.has("device_token"))
                    return@route ApiResponse.error(400, "invalid_request", "device_name and device_token are required")
                synchronized(wallet) {
                    if (reward in wallet.rewards) return@route ApiResponse.error(400, "already_done", "$reward was already registered")
                    wallet.rewards[reward] = false
                }
                ApiResponse.ok(emptyMap<String, Any>())
            }
            // The check pays a registered reward's gems once; later checks pay nothing.
            server.route("POST", "/api/v1/$reward/check") { request ->
                val wallet = walletOf(request) ?: return@route noSession()
                val paid = synchronized(wallet) {
                    if (wallet.rewards[reward] == false) { wallet.rewards[reward] = true; wallet.credit(pay, EARNINGS.getValue(pay)).increase } else 0
                }
                ApiResponse.ok(mapOf("result" to if (paid > 0) "Y" else "N", "point" to paid))
            }
        }

        server.route("GET", "/api/v1/currencies") { request ->
            val base = request.query["base"] ?: "USD"
            val perUsd = currencyRates.toMap()
            val baseRate = perUsd[base] ?: return@route ApiResponse.error(400, "invalid_request", "unknown currency: $base")
            ApiResponse.ok(mapOf("data" to mapOf("base" to base, "ratio" to perUsd.mapValues { it.value / baseRate })))
        }
    }
}
