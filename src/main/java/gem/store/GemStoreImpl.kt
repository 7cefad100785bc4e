/*
 * Sells in-app gem products through the Play Billing client and credits each purchase on the GLAM
 * server before settling it with the Play Store. syncProductDetails fills the PurchaseItems
 * catalogue, and launchPurchase remembers the requested item in pendingItem before opening the
 * billing flow. handlePurchaseUpdate then maps each incoming purchase to a StoreItem and passes
 * PURCHASED ones to consume, which calls consumeAtGlam and then consumes or acknowledges at the
 * Play Store. restoreConsume replays purchased but unacknowledged purchases the same way, and
 * consumedProductIds tracks products with a pending purchase. setCallback must run before any
 * billing call, because billingClient is lateinit.
 */
package gem.store

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import androidx.core.os.bundleOf
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import billing.acknowledgePurchase
import billing.consumePurchase
import billing.querySkuDetails
import com.jallelor.cupist.R
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.model.glam.request.PurchaseRequest
import com.jallelor.cupist.data.model.glam.response.PurchaseResultResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore
import com.jallelor.cupist.data.remote.exception.legacy.LegacyRemoteApiException
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.InappPurchaseType
import com.jallelor.cupist.data.types.StoreEventType
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsScreen
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.store.data.source.StoreDataSource
import app.purchase.PurchaseRepository
import app.statistics.StatisticsContextHolder
import app.statistics.StatisticsFacade
import app.statistics.LoadingTimeTracker
import app.notification.model.NotificationEvent
import app.notification.model.NotificationType
import app.common.util.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import purchase.PurchaseCallback
import purchase.PurchaseItems
import purchase.PurchaseListener
import purchase.PurchaseUpdateHandler
import purchase.dispatchItemAdded
import purchase.dispatchItemConsumed
import purchase.dispatchItemUpdated
import purchase.dispatchPointsRemaining
import purchase.dispatchPurchaseCompleted
import purchase.dispatchItemRemoved
import purchase.dispatchStoreUpdated
import purchase.findPurchase
import purchase.logException
import purchase.pauseAll
import purchase.purchaseStateToString
import purchase.responseCodeToString
import purchase.refreshAll
import purchase.resumeAll
import purchase.item.RestoreItem
import store.StoreItem

/**
 * The constructor dependencies split the work: context and resources feed toasts and strings,
 * storeRepository supplies legacy events and gem count sync, purchaseRepository saves pending
 * purchases by order id, profileRepository gives the user id that is hashed for the billing flow,
 * and statisticsRepository records completed purchases.
 */
class GemStoreImpl constructor(
    private val context: Context,
    private val resources: Resources,
    val storeRepository: StoreDataSource,
    val purchaseRepository: PurchaseRepository,
    private val profileRepository: ProfileDataSource,
    private val statisticsRepository: StatisticsCallback
) : GemStore<StoreItem> {

    /**
     * Assigned only by setCallback; reading it before that throws Kotlin's
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Item whose billing flow was last launched. It is cleared when a matching purchase arrives
     * with no saved pending item for its order, or when the launch returns a non-OK code.
     */
    private var pendingItem: StoreItem? = null
    /**
     * Re-entry guard for restoreConsume, set at its start and reset on every exit path.
     */
    private var restoring = false
    /**
     * Product ids with a purchase in PENDING state that is not yet settled. Because this is a set,
     * two pending purchases of one product share a single entry.
     */
    private val consumedProductIds = HashSet<String>()
    /**
     * Receives item, point and store-update events through the dispatch extension functions.
     */
    private val storeListeners = ArrayList<PurchaseListener<StoreItem>>()
    /**
     * Paused while the GLAM server is being called in consume, then resumed, and refreshed when
     * crediting fails.
     */
    private val purchaseListeners = ArrayList<PurchaseCallback>()

    override fun setCallback(billingClient: BillingClient) {
        this.billingClient = billingClient
    }

    /**
     * Both lists are ArrayLists, so adding the same listener twice registers it twice, and each
     * remove call drops only one occurrence.
     */
    override fun addErrorListener(l: PurchaseCallback) {
        purchaseListeners.add(l)
    }

    override fun removeErrorListener(l: PurchaseCallback) {
        purchaseListeners.remove(l)
    }

    override fun addItemListener(l: PurchaseListener<StoreItem>) {
        storeListeners.add(l)
    }

    override fun removeItemListener(l: PurchaseListener<StoreItem>) {
        storeListeners.remove(l)
    }

    /**
     * True only while a purchase of this product is pending. A null id gives false, because only
     * non-null product ids are ever added.
     */
    override fun isPurchased(productId: String?): Boolean {
        return consumedProductIds.contains(productId)
    }

    /**
     * Loads INAPP details for every configured product id and copies them into the catalogue slot
     * at each type's ordinal. PurchaseItems.inappItems must therefore line up with the declaration
     * order of InappPurchaseType.
     */
    override suspend fun syncProductDetails() {
        val productDetailsResult = withContext(Dispatchers.IO) {
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(InappPurchaseType.getProductIds())
                .setType(BillingClient.SkuType.INAPP)
                .build()

            // The query runs on the IO dispatcher and suspends until the billing client answers.
            billingClient.querySkuDetails(skuDetailsParams)
        }

        // On any non-OK code the exception reaches the caller before any catalogue entry is
        // touched.
        if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw Exception("GemStore queryProductDetails / Failed to query: ${productDetailsResult.billingResult.responseCode.responseCodeToString()}, ${productDetailsResult.billingResult.debugMessage}")
        }

        for (type in InappPurchaseType.values()) {
            // A null details list, or a product that is missing from it, leaves that type's
            // catalogue entry unchanged.
            val details = productDetailsResult.skuDetailsList?.firstOrNull { it.sku == type.product }
            if (details != null) {
                PurchaseItems.inappItems[type.ordinal].update(
                    details,
                    type.code,
                    type.purchaseCode,
                    type.eventCode,
                    type.point,
                    type.consumable,
                    type.labelDrawableRes
                )
            }
        }
    }

    /**
     * Pairs each purchase type with the purchase that findPurchase returns for its product id,
     * then consumes those purchases at the Play Store only. There is no GLAM credit and no
     * listener dispatch. A null list consumes nothing.
     */
    override fun consumePurchases(purchaseResultList: List<Purchase>?) {
        val purchaseList = ArrayList<Pair<Purchase, InappPurchaseType>>()
        InappPurchaseType.values().forEach { purchaseType ->
            purchaseResultList?.findPurchase(purchaseType.product)?.let { purchase ->
                purchaseList.add(purchase to purchaseType)
            }
        }

        purchaseList.forEach {
            val (purchase, _) = it
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

            // consumeAsync returns at once, and its listener body is empty, so this method ends
            // without learning the result.
            billingClient.consumeAsync(consumeParams) { _, _ ->
            }
        }
    }

    /**
     * Credits on the GLAM server each purchase that is PURCHASED but not yet acknowledged, then
     * consumes the credited ones at the Play Store and notifies listeners.
     */
    override suspend fun restoreConsume(purchaseResultList: List<Purchase>?) {
        DebugLogger.log("GemStore: restoreConsume")

        // A call that arrives while an earlier one is suspended returns immediately without doing
        // any work.
        if (restoring) {
            return
        }

        restoring = true

        try {
            // 아직 소비하지 않은 구매 정보들 복원
            PurchaseUpdateHandler.onPurchasesUpdated(billingClient, purchaseResultList)

            // PURCHASES INFO 조회
            val purchases = purchaseResultList?.filter {
                // Only purchased, unacknowledged purchases are candidates for crediting here.
                it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
            }
            // The pending set is rebuilt from this list alone, keyed by each purchase's first
            // product id. A null list leaves it empty.
            consumedProductIds.clear()
            consumedProductIds.addAll(
                purchaseResultList
                    ?.filter { it.purchaseState == Purchase.PurchaseState.PENDING }
                    ?.map { purchase -> purchase.skus[0] }
                    ?: emptyList()
            )

            // ITEMS INFO
            val restoreItems = ArrayList<RestoreItem<InappPurchaseType>>()
            // At most one RestoreItem is built per InappPurchaseType, from whichever purchase
            // findPurchase picks for that product.
            InappPurchaseType.values().forEach { purchaseType ->
                purchases?.findPurchase(purchaseType.product)?.let { purchase ->
                    val item = RestoreItem(purchase, purchaseType)
                    restoreItems.add(item)
                }
            }

            // 소비할 아이템이 없다면 중지
            if (restoreItems.isEmpty()) {
                // This early exit must reset the flag itself, because it skips the reset at the
                // end of the method.
                restoring = false
                return
            }

            // EVENT INFO 조회
            val event = withContext(Dispatchers.IO) {
                // Only an event in the SPECIAL category is applied. It updates the catalogue's
                // event info and tags every restore item with the event id.
                storeRepository.getEventsFromLegacy()
            }
            event?.let {
                if (it.data.category == StoreEventType.SPECIAL) {
                    PurchaseItems.updateEventInfo(it.data)
                    for (restoreItem in restoreItems) {
                        restoreItem.setEventId(it.data.id)
                    }
                }
            }

            // 소비되지 않은 아이템을 순회하면서 소비처리한다.
            var showPopup = false
            // Items are credited one after another. Each yields its gem increase, or 0 when
            // crediting fails. For example, results of 100 and DUPLICATE give the list [100, 0].
            val increaseList = restoreItems.map { restoreItem ->
                DebugLogger.log("GemStore: restoreConsume ${restoreItem.purchase.skus[0]}")

                // A pending item saved by order id is preferred, because it keeps the bonus chosen
                // at purchase time. The catalogue item for the type is the fallback.
                val item: StoreItem = withContext(Dispatchers.IO) {
                    purchaseRepository.getPendingItem(restoreItem.purchase.orderId)
                } ?: PurchaseItems.getItemByType(restoreItem.item)
                // If any credited item has its restoring flag set, the final message is posted as
                // a popup instead of a toast.
                showPopup = showPopup || item.restoring

                // GLAM 서버에 아이템 소비(잼 지급) 요청
                val request = createPurchaseRequest(
                    restoreItem.purchase,
                    restoreItem.item.code,
                    restoreItem.eventId,
                    restoreItem.item.eventCode,
                    item.bonusType
                )

                try {
                    // Throws LegacyRemoteApiException when the server answers with an error
                    // status.
                    val result = consumeAtGlam(request)
                    storeListeners.dispatchPointsRemaining(null, result.remain_points.remains)

                    // 로그 및 분석 리포트
                    statisticsRepository.logPurchase(
                        restoreItem.purchase, item.skuDetails
                    )
                    StatisticsFacade.setCustomProperty(
                        "num_of_gems",
                        result.remain_points.remains
                    )
                    StatisticsFacade.trackPurchase(restoreItem.purchase, item)

                    // 플레이 스토어에서 아이템을 가져온 후 소비처리!
                    restoreItem.setPurchased(true)
                    // The product no longer counts as pending once the server has credited it.
                    consumedProductIds.remove(restoreItem.purchase.skus[0])
                    withContext(Dispatchers.IO) {
                        purchaseRepository.removePendingPurchase(restoreItem.purchase.orderId)
                    }

                    // This value is the item's entry in increaseList.
                    result.total_increase
                } catch (e: LegacyRemoteApiException) {
                    // ErrorType: DUPLICATE 도 소비처리한다.
                    if (e.errorCodeResponse.error == ErrorType.DUPLICATE) {
                        // A DUPLICATE error means the server already credited this order. The item
                        // is marked purchased so that it still gets consumed at the Play Store,
                        // but it adds 0 gems.
                        restoreItem.setPurchased(true)
                        consumedProductIds.remove(restoreItem.purchase.skus[0])
                        withContext(Dispatchers.IO) {
                            purchaseRepository.removePendingPurchase(restoreItem.purchase.orderId)
                        }
                    }
                    logException(e)
                    0
                } catch (e: Exception) {
                    // On any other failure the item is not marked purchased, so it is neither
                    // consumed nor counted below.
                    logException(e)
                    0
                }
            }

            // For example, increases of 100 and 0 sum to 100, and that total is shown once for the
            // whole batch.
            val totalIncrease = increaseList.sum()
            val purchasedItems = restoreItems.filter { it.isPurchased() }
            if (purchasedItems.isNotEmpty()) {
                // The message appears before the Play Store consumption runs. A total of 0, for
                // instance when every item was DUPLICATE, shows nothing.
                showGemIncreaseMessage(totalIncrease, showPopup)

                for (restoreItem in purchasedItems) {
                    try {
                        // Google 서버에 소비 처리 요청
                        val billingResult = withContext(Dispatchers.IO) {
                            val consumeParams =
                                ConsumeParams.newBuilder().setPurchaseToken(restoreItem.purchase.purchaseToken)
                                    .build()
                            // Every credited purchase is consumed here, whatever its type. The
                            // consumable flag below only decides whether the catalogue item's
                            // purchased flag is reset.
                            billingClient.consumePurchase(consumeParams).billingResult
                        }
                        val responseCode = billingResult.responseCode
                        val debugMessage = billingResult.debugMessage

                        // A non-OK code is thrown and caught per item. One failure therefore skips
                        // only that item's analytics event and does not stop the remaining items.
                        when (responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                // CONSUME AT GOOGLE STORE: SUCCESS
                                if (restoreItem.item.consumable) {
                                    val item =
                                        PurchaseItems.findItemByProductId(restoreItem.purchase.skus[0])
                                    if (item.isAvailable()) {
                                        item.setPurchased(false)
                                    }
                                }
                            }
                            else -> {
                                // CONSUME AT GOOGLE STORE: FAIL
                                throw Exception(
                                    "restoreConsume / Error while consuming ${restoreItem.purchase.skus[0]}: ${responseCode.responseCodeToString()}, $debugMessage"
                                )
                            }
                        }

                        // This event is logged only after the Play Store has confirmed the
                        // consumption.
                        StatisticsFacade.logEventWithBundle(
                            "restore_consume_purchase",
                            bundleOf(
                                "receipt_code" to restoreItem.purchase.orderId,
                                "product_id" to restoreItem.purchase.skus[0]
                            )
                        )
                    } catch (e: Exception) {
                        logException(e)
                    }
                }

                //----------
                // 복원 완료
                //----------
                storeListeners.dispatchStoreUpdated()
            }
        } catch (e: Exception) {
            // Catches failures outside the per-item handlers, such as the event lookup, so that
            // the flag reset below still runs.
            logException(e)
        }

        restoring = false
    }

    /**
     * Handles the billing client's purchase update: it resolves each purchase to a StoreItem, logs
     * the outcome, handles error codes, and then credits or records each purchase by state.
     */
    override suspend fun handlePurchaseUpdate(
        billingResult: BillingResult,
        purchaseResultList: List<Purchase>?
    ) {
        // Purchases whose first product id is not one of the configured in-app products are
        // dropped. A null list stays null.
        val purchases = purchaseResultList?.filter { purchase ->
            // NOTE: inapp 결제만 처리하도록 한다.
            InappPurchaseType.values().map { it.product }.contains(purchase.skus[0])
        }
        // Logging only; nothing here changes state.
        purchases?.forEach {
            val productId = it.skus[0]
            val purchaseState = it.purchaseState
            val purchaseStateName = purchaseState.purchaseStateToString()
            val orderId = it.orderId
            DebugLogger.log("GemStore: handlePurchaseUpdate $productId:, purchaseState: $purchaseStateName, orderId: $orderId")
        }

        // A local copy of pendingItem, so every purchase of the requested SKU in this list matches
        // it, even after the field is cleared below.
        val requestedItem = pendingItem

        // 1) 구매한 목록 중 필요한 아이템만 정리하고, StoreItem 을 구매 아이템에 맵핑한다.
        val filteredResult =
            purchases?.map { purchase ->
                val item: StoreItem = withContext(Dispatchers.IO) {
                    // The item is resolved in three steps: first a pending item saved for this
                    // order id, then the requested item if the SKU matches (clearing pendingItem),
                    // and otherwise the catalogue entry for the product id.
                    purchaseRepository.getPendingItem(purchase.orderId)
                } ?: if (requestedItem != null && purchase.skus[0] == requestedItem.skuDetails?.sku) {
                    // PURCHASE SUCCESS
                    pendingItem = null
                    requestedItem
                } else {
                    PurchaseItems.findItemByProductId(purchase.skus[0])
                }

                Pair(purchase, item)
            }

        // 2) 분석 및 로그
        if (filteredResult.isNullOrEmpty()) {
            // When no purchase survives filtering, for example on a user cancel, one analytics
            // event is logged for the requested item, if there is one.
            if (requestedItem != null) {
                StatisticsFacade.logEventWithBundle(
                    "on_purchase_finished",
                    bundleOf(
                        "product_id" to requestedItem.skuDetails?.sku,
                        "is_success" to (billingResult.responseCode == BillingClient.BillingResponseCode.OK),
                        "response" to billingResult.responseCode.responseCodeToString(),
                        "bonus_type" to requestedItem.bonusType,
                        "purchase_source" to StatisticsContextHolder.statisticsSource
                    )
                )
            }
        } else {
            // Otherwise one event is logged for each mapped purchase, all with the same response
            // code.
            for (result in filteredResult) {
                StatisticsFacade.logEventWithBundle(
                    "on_purchase_finished",
                    bundleOf(
                        "product_id" to result.first.skus[0],
                        "is_success" to (billingResult.responseCode == BillingClient.BillingResponseCode.OK),
                        "response" to billingResult.responseCode.responseCodeToString(),
                        "bonus_type" to result.second.bonusType,
                        "purchase_source" to StatisticsContextHolder.statisticsSource
                    )
                )
            }
        }

        // The error path. No purchase in it is credited or consumed.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (filteredResult.isNullOrEmpty()) {
                // A user cancel is expected and is not reported as an exception.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                    logException(Exception("handlePurchaseUpdate / Error purchasing with ${requestedItem?.skuDetails?.sku}, ${billingResult.responseCode.responseCodeToString()}, ${billingResult.debugMessage}"))
                }
                return
            }

            filteredResult.forEach {
                val (purchase, item) = it

                // Every mapped item is removed from the listeners before the response code is
                // examined.
                storeListeners.dispatchItemRemoved(item)

                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                    }

                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        try {
                            // A failure while showing the toast is logged and does not stop the
                            // handling that follows.
                            Toast.makeText(context, R.string.store_purchase_error_duplicated, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            logException(e)
                        }

                        // For an already owned non-consumable, the item is marked purchased
                        // locally and its code is sent to the GLAM server in a fire-and-forget
                        // call. A consumable gets only the toast.
                        if (!item.consumable) {
                            item.setPurchased(true)
                            ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM)
                                .create(GlamApiStore::class.java)
                                .syncPurchasedProducts(listOf(item.code))
                                .enqueue(RemoteCallback(null))
                            storeListeners.dispatchItemUpdated(item)
                        }
                    }

                    else -> {
                        logException(Exception("handlePurchaseUpdate / Error purchasing with ${purchase.skus[0]}, isAcknowledged ${purchase.isAcknowledged}: ${billingResult.responseCode.responseCodeToString()}, ${billingResult.debugMessage}"))
                    }
                }
            }
            return
        }

        // Reached with an OK code; a null list leaves nothing to process.
        if (filteredResult == null) {
            return
        }

        // 3) 결제 정보가 들어있는 목록을 순회
        //   - 결제 정보가 존재 하면 결제(구매/복원) 완료 되었음을 알린다.
        filteredResult.forEach {
            val (purchase, item) = it

            try {
                // PURCHASED purchases are credited, PENDING ones are recorded, and every other
                // state is ignored.
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // If the state is PURCHASED, acknowledge the purchase.
                        // 새로운 구매 확인
                        storeListeners.dispatchItemConsumed(item)
                        // Credits the purchase on the GLAM server, then settles it at the Play
                        // Store.
                        consume(purchase, item)
                    }
                    Purchase.PurchaseState.PENDING -> {
                        // Marks the product as pending and saves the purchase with its resolved
                        // item. A later update or restore can then find the same item by order id.
                        consumedProductIds.add(purchase.skus[0])
                        withContext(Dispatchers.IO) {
                            purchaseRepository.addPendingPurchase(purchase, item)
                        }
                        storeListeners.dispatchPurchaseCompleted(purchase)
                        StatisticsFacade.logEventWithBundle(
                            "pending_purchase",
                            bundleOf(
                                "receipt_code" to purchase.orderId,
                                "product_id" to purchase.skus[0]
                            )
                        )
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Each purchase has its own catch, so one failure does not stop the others.
                logException(e)
            }
        }
    }

    /**
     * Logs the request, then starts the billing flow only if the client is ready, the item is
     * available and its SKU details are loaded. Otherwise the method returns after the analytics
     * event. The result arrives later through handlePurchaseUpdate.
     */
    override fun launchPurchase(activity: Activity, item: StoreItem) {
        DebugLogger.log("GemStore: purchase ${item.skuDetails?.sku}, bonusType: ${item.bonusType}, bonusPoint: ${item.bonusPoint}")

        try {
            val isStoreAvailable = billingClient.isReady
            val isItemAvailable = item.isAvailable()
            val skuDetails = item.skuDetails
            // "로그: 플레이스토어 아이템(isReady, isItemAvailable) / 결제 화면 진입 시도"
            StatisticsFacade.logEventWithBundle(
                "request_purchase",
                bundleOf(
                    "product_id" to skuDetails?.sku,
                    "is_store_available" to isStoreAvailable,
                    "is_item_available" to isItemAvailable,
                    "purchase_source" to StatisticsContextHolder.statisticsSource,
                    "debug_gem_code" to item.code,
                    "debug_gem_purchase_code" to item.purchaseCode,
                    "debug_gem_event_code" to item.eventCode
                )
            )

            // All three checks must pass before the listeners are told about the item or
            // pendingItem is set.
            if (isStoreAvailable && isItemAvailable && skuDetails != null) {
                // Notify purchase item added
                storeListeners.dispatchItemAdded(item)

                // Launch the billing flow
                pendingItem = item
                val myUserId = profileRepository.myUserId
                // The returned code reports only whether the flow opened, not the outcome of the
                // purchase.
                val billingResult = billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(myUserId.sha1())
                        .build()
                )

                // On a failed launch only pendingItem is cleared. The earlier dispatchItemAdded is
                // not reversed here.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    logException(Exception("purchase / Error launching purchase flow : ${billingResult.responseCode.responseCodeToString()}, ${billingResult.debugMessage}"))
                    // Fail to launch billing flow
                    pendingItem = null
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Acknowledges a non-consumable purchase and tells listeners the store has changed. Failures
     * are logged inside, so callers carry on as if it had succeeded.
     */
    private suspend fun acknowledgeAtPlayStore(purchase: Purchase) {
        DebugLogger.log("GemStore: acknowledgeAtPlayStore ${purchase.skus[0]}")

        try {
            val billingResult = withContext(Dispatchers.IO) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                // The suspending acknowledgePurchase extension runs on the IO dispatcher.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams)
            }

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                storeListeners.dispatchStoreUpdated()
            } else {
                throw Exception("acknowledgeAtPlayStore / Error while consuming: ${billingResult.responseCode.responseCodeToString()}, ${billingResult.debugMessage}")
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Consumes a purchase so that the product can be bought again, and resets the catalogue item's
     * purchased flag. As with acknowledgement, errors are logged and not rethrown.
     */
    private suspend fun consumeAtPlayStore(purchase: Purchase) {
        DebugLogger.log("GemStore: consumeAtPlayStore ${purchase.skus[0]} ${purchase.purchaseToken}")

        try {
            val consumeResult = withContext(Dispatchers.IO) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient.consumePurchase(consumeParams)
            }

            // The consume result is destructured. Only its billing result is used, and the
            // purchase token is ignored.
            val (billingResult, _) = consumeResult
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val productId = purchase.skus[0]
                val item = PurchaseItems.findItemByProductId(productId)
                // The flag is reset only for a catalogue item that reports itself available.
                if (item.isAvailable()) {
                    item.setPurchased(false)
                }

                storeListeners.dispatchStoreUpdated()
            } else {
                throw Exception("consumeAtPlayStore / Error while consuming: ${billingResult.responseCode.responseCodeToString()}, ${billingResult.debugMessage}")
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Credits a newly purchased item on the GLAM server, shows the gem message, settles the
     * purchase at the Play Store, and clears its pending record. Listeners paused at the start are
     * resumed on each path after the server call.
     */
    private suspend fun consume(purchase: Purchase, item: StoreItem) {
        DebugLogger.log("GemStore: consume ${item.skuDetails?.sku}, bonusType: ${item.bonusType}, bonusPoint: ${item.bonusPoint}")

        val skuDetails = item.skuDetails
        val purchaseCode = item.purchaseCode
        val code = item.code

        // ITEM CHECK
        if (skuDetails == null || purchaseCode.isNullOrEmpty() || code.isNullOrEmpty()) {
            // An item missing SKU details, purchase code or code is skipped quietly. The purchase
            // stays unsettled and the listeners are never paused.
            return
        }

        val request =
            createPurchaseRequest(purchase, purchaseCode, item.eventId, item.eventCode, item.bonusType)
        // The listeners stay paused until the server call returns or fails.
        purchaseListeners.pauseAll()
        // REPORT EVENT
        LoadingTimeTracker.markLoadingStart(StatisticsScreen.ExchangeProduct)

        try {
            // RUN
            val result = consumeAtGlam(request)

            purchaseListeners.resumeAll()
            // LOG: 플레이 스토어에서 구매한 아이템 Glam 서버에서 재화 지급 성공
            //  - Glam 인증 처리 완료
            LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.ExchangeProduct)

            // Marked purchased before settlement; for a consumable, consumeAtPlayStore then resets
            // the flag.
            item.setPurchased(true)
            storeListeners.dispatchPointsRemaining(
                item,
                result.remain_points.remains
            )

            statisticsRepository.logPurchase(
                purchase, skuDetails
            )
            StatisticsFacade.setCustomProperty(
                "num_of_gems",
                result.remain_points.remains
            )
            StatisticsFacade.trackPurchase(purchase, item)

            // 3. GLAM 서버 인증 완료 후 잼 획득 메시지 노출
            showGemIncreaseMessage(result.total_increase, item.restoring)

            // 4. PLAY STORE CONSUME/ACCEPT - 재화 지급 과정 후 구매 아이템 소비 처리
            if (item.consumable) {
                // Whether the item is consumable decides between consuming and acknowledging at
                // the Play Store.
                consumeAtPlayStore(purchase)
            } else {
                acknowledgeAtPlayStore(purchase)
            }

            // Clearing the pending mark and the saved record only after settlement lets a failure
            // before this point be retried by restoreConsume.
            consumedProductIds.remove(purchase.skus[0])
            withContext(Dispatchers.IO) {
                purchaseRepository.removePendingPurchase(purchase.orderId)
            }
            storeListeners.dispatchPurchaseCompleted(purchase)
        } catch (e: LegacyRemoteApiException) {
            // RESUME
            purchaseListeners.resumeAll()
            when (e.errorCodeResponse.error) {
                // The server already credited this order, so it is settled at the Play Store
                // without a message or a points update.
                ErrorType.DUPLICATE -> {
                    if (item.consumable) {
                        consumeAtPlayStore(purchase)
                    } else {
                        acknowledgeAtPlayStore(purchase)
                    }

                    // These steps are the same as the success path, so a duplicate leaves nothing
                    // pending.
                    consumedProductIds.remove(purchase.skus[0])
                    withContext(Dispatchers.IO) {
                        purchaseRepository.removePendingPurchase(purchase.orderId)
                    }
                    storeListeners.dispatchPurchaseCompleted(purchase)
                }
                else -> {
                    // LOG: 구글 스토어에서는 구매를 완료하였지만 GLAM 서버의 인증이 실패한 케이스
                    StatisticsFacade.logEventWithBundle(
                        "fail_consume_purchase",
                        bundleOf(
                            "receipt_code" to purchase.orderId,
                            "product_id" to purchase.skus[0],
                            "error_type" to e.errorCodeResponse.error.name
                        )
                    )
                    // Any other server error leaves the purchase unsettled and its pending record
                    // in place.
                    logException(e)
                    // ERROR DIALOG
                    purchaseListeners.refreshAll()
                }
            }
        } catch (e: Exception) {
            // Unexpected errors resume the listeners and then ask them to refresh.
            logException(e)
            purchaseListeners.resumeAll()
            purchaseListeners.refreshAll()
        }
    }

    /**
     * Shows the gem increase and resyncs the gem count. A total of zero or less does nothing at
     * all, including no sync.
     */
    private fun showGemIncreaseMessage(totalIncreaseGem: Int, showPopup: Boolean) {
        if (totalIncreaseGem > 0) {
            val message = resources.getString(
                R.string.tag_alert_gems_purchase_on_popup,
                totalIncreaseGem
            )
            try {
                // The popup goes through the resume-to-pause event bus as a PendingPurchase
                // notification; otherwise a short toast is shown.
                if (showPopup) {
                    EventBusUtils.getFromResumeToPauseEventBus()
                        .post(
                            NotificationEvent(
                                NotificationData(
                                    _message = message,
                                    type = NotificationType.PendingPurchase
                                )
                            )
                        )
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                logException(e)
            }

            // Runs even if showing the message failed, because that failure is caught above.
            storeRepository.syncGemCount()
        }
    }

    // PURCHASE SUCCESS: 구매 성공 시 호출될 GLAM API
    private suspend fun consumeAtGlam(purchaseRequest: PurchaseRequest): PurchaseResultResponse.Data {
        // Sends the purchase to the GLAM server and returns the response data, which holds the
        // remaining points and the total increase.
        DebugLogger.log("GemStore: consumeAtGlam")

        // execute() blocks, so it runs on the IO dispatcher.
        val response = withContext(Dispatchers.IO) {
            ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM)
                .create(
                    GlamApiStore::class.java
                ).purchase(purchaseRequest).execute()
        }
        // The exception is built from the error body. Callers read its error code to tell
        // DUPLICATE apart from other errors.
        if (!response.isSuccessful) {
            // Glam 서버의 CASH RECEIPT 인증 과정에서 예외 발생.
            throw LegacyRemoteApiException(response.errorBody())
        }
        // The body is initialized before its data is read. A null body or null data throws
        // RuntimeException, which callers handle as a generic failure.
        return (response.body() as PurchaseResultResponse?)?.apply { initialize() }?.data
            ?: throw RuntimeException()
    }

    /**
     * Chooses which PurchaseRequest constructor to use. A bonus type takes priority over an event:
     * bonusType "b" with event "e1"/"c1" sends the bonus form. With a null bonusType, a non-empty
     * event id and code send the event form. Anything else sends the bonus form with a null bonus.
     */
    private fun createPurchaseRequest(
        purchase: Purchase,
        purchaseCode: String,
        eventId: String?,
        eventCode: String?,
        bonusType: String?
    ): PurchaseRequest {
        return when {
            bonusType != null -> {
                PurchaseRequest(
                    purchaseCode,
                    purchase.orderId,
                    purchase.originalJson,
                    bonusType
                )
            }

            // An event needs both its id and its code to be non-empty. Either one missing falls
            // through to the last branch.
            !eventId.isNullOrEmpty() && !eventCode.isNullOrEmpty() -> {
                PurchaseRequest(
                    purchaseCode,
                    purchase.orderId,
                    purchase.originalJson,
                    eventId,
                    eventCode
                )
            }

            else -> {
                PurchaseRequest(
                    purchaseCode,
                    purchase.orderId,
                    purchase.originalJson,
                    bonusType
                )
            }
        }
    }
}
