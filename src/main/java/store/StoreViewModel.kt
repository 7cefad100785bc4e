/*
 * Holds the state of the store screen. loadStore fetches server time and the gem store, then
 * publishes the response into storeResponseLiveData, from which most screen values are derived
 * through map and switchMap. mapEventType decides which event, if any, is still active, and
 * eventType drives the visibility flags, banners, section header and sky/cyan products. remainTime
 * counts down per response and calls loadStore when time runs out, which restarts the chain. The
 * YouTube methods update youtubeSubscribed and then reassign storeResponseLiveData to itself so
 * storeItems is rebuilt.
 */
package store

import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.feature.FeatureRepository
import app.logging.AppLogger
import app.ui.store.StoreBannerProvider
import com.jallelor.cupist.R
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.InappPurchaseType
import com.jallelor.cupist.data.types.StoreEventType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.store.data.remote.EventInfoResponse
import com.jallelor.cupist.store.data.remote.StoreResponse
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import reward.FreeGemItem
import reward.StoreListItem
import reward.StoreListItem.StoreListItemType
import reward.TitleItem
import app.livedata.Event
import app.livedata.SingleLiveEvent
import purchase.PurchaseItems
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 스토어 화면 뷰모델
 */
class StoreViewModel(
    val storeRepository: StoreDataSource,
    val authorizationRepository: AuthorizationDataSource,
    val timeRepository: TimeDataSource,
    val statisticRepository: StatisticsCallback,
    val resourceStore: StoreBannerProvider,
    val prefManager: PrefManager,
    private val featureRepository: FeatureRepository
) : ViewModel() {

    /**
     * Read by the storeItems builder: while true, the YouTube free-gem entry is left out. It is
     * set by checkYoutubeSubscribe, and by registerYoutubeSubscribe on ALREADY_DONE.
     */
    var youtubeSubscribed = false

    /**
     * Returns the event category only while it is still active, otherwise null. Both targeted
     * categories drop out once both welcome items are purchased, and any other category maps to
     * null.
     */
    private fun mapEventType(
        eventInfo: EventInfoResponse,
    ): StoreEventType? {
        return when (eventInfo.category) {
            StoreEventType.SPECIAL -> {
                val serverDateUtc = Date(prefManager.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC))
                // The comparison is strict. With stored server time 1,000 and endDate 5,000 this
                // gives SPECIAL, while equal times give null.
                if (serverDateUtc.time < eventInfo.endDate.time) {
                    StoreEventType.SPECIAL
                } else {
                    null
                }
            }
            StoreEventType.TARGET_WELCOME -> {
                val sky = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_SKY)
                val cyan = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_CYAN)

                when {
                    sky.isPurchased() && cyan.isPurchased() -> null
                    else -> StoreEventType.TARGET_WELCOME
                }
            }
            StoreEventType.TARGET_FIRST_PURCHASE -> {
                val sky = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_SKY)
                val cyan = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_CYAN)

                when {
                    sky.isPurchased() && cyan.isPurchased() -> null
                    else -> StoreEventType.TARGET_FIRST_PURCHASE
                }
            }
            else -> null
        }
    }

    val storeResponseLiveData = MutableLiveData<StoreResponse>()

    /**
     * Lazy, so the gem flow is only turned into LiveData when the view first reads it. Each
     * emitted gem count becomes text.
     */
    val countLiveData: LiveData<String> by lazy {
        storeRepository.getGem()
            .asLiveData()
            .map { it.toString() }
    }

    /**
     * Emits 0 each time a store response is published.
     */
    val emptyCount = storeResponseLiveData.map { 0 }

    private val eventInfo = storeResponseLiveData.map { it.eventInfo }
    val eventImage = storeResponseLiveData.map { it.eventInfo.imagePath }

    /**
     * switchMap swaps in a fresh countdown block for each published response and stops observing
     * the previous one.
     */
    val remainTime = storeResponseLiveData.switchMap { store ->
        liveData {
            // Server time is read once when the block starts, and each branch measures its
            // remaining time against it.
            val utcServerDate = Date(prefManager.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC))
            when (mapEventType(store.eventInfo)) {
                StoreEventType.SPECIAL -> {
                    val dateFormat = SimpleDateFormat("HH:mm:ss")
                    // Turns the server-relative remainder into a deadline on the device clock.
                    // With endDate 10:00 and server time 9:00, the deadline is now + 3,600,000 ms,
                    // whatever the device clock says.
                    var time = System.currentTimeMillis() + (store.eventInfo.endDate.time - utcServerDate.time)
                    while (time > System.currentTimeMillis()) {
                        val diff = time - System.currentTimeMillis()
                        // Days are floored. A diff of 129,600,000 ms (1.5 days) shows "D-1".
                        if (DateUtils.DAY_IN_MILLIS <= diff) {
                            val day = diff / DateUtils.DAY_IN_MILLIS
                            emit("D-$day")
                        } else {
                            // The remainder is formatted as a UTC instant, so HH:mm:ss reads as
                            // hours, minutes and seconds. This only holds under one day, which
                            // this branch ensures: 3,723,000 ms gives "01:02:03".
                            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                            emit(dateFormat.format(Date(diff)))
                        }
                        // Each tick recomputes diff from the clock, so the delay length does not
                        // make the shown time drift.
                        delay(300)
                    }
                    // After expiry the text is cleared and the store reloaded. The new response
                    // re-runs mapEventType and this switchMap.
                    emit("")
                    loadStore()
                }
                StoreEventType.TARGET_FIRST_PURCHASE -> {
                    // The deadline comes from the first-purchase sky item's remaining time
                    // relative to the stored server time.
                    val remain = PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_SKY).getRemainingTime(utcServerDate)
                    var time = System.currentTimeMillis() + remain

                    while (time > System.currentTimeMillis()) {
                        // Whole seconds with hours not capped at 24. For example, 90,061 s gives
                        // hour 25, minutes 1 and seconds 1, so "25:01:01".
                        var diff = (time - System.currentTimeMillis()) / 1000
                        val hour = diff / 3600
                        val minutes = (diff / 60) % 60
                        diff %= 60
                        // This local time shadows the deadline; the loop condition still reads the
                        // outer deadline.
                        val time = String.format("%02d", hour) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", diff)
                        val title = resourceStore.getTimerHeader(time)
                        emit(title)
                        delay(300)
                    }
                    emit("")
                    loadStore()
                }
                StoreEventType.TARGET_WELCOME -> {
                    // Same countdown as above, but the deadline is taken from the welcome sky
                    // item.
                    val remain = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_SKY).getRemainingTime(utcServerDate)
                    var time = System.currentTimeMillis() + remain

                    while (time > System.currentTimeMillis()) {
                        var diff = (time - System.currentTimeMillis()) / 1000
                        val hour = diff / 3600
                        val minutes = (diff / 60) % 60
                        diff %= 60
                        val time = String.format("%02d", hour) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", diff)
                        val title = resourceStore.getTimerHeader(time)
                        emit(title)
                        delay(300)
                    }
                    emit("")
                    loadStore()
                }
                // No active event: the text is cleared once and nothing is reloaded.
                null -> {
                    emit("")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Picks the detail whose language matches the device's default language, or null if none
     * matches.
     */
    val eventDetail = storeResponseLiveData.map { store ->
        store.eventInfo.eventDetails.find { it.language == Locale.getDefault().language }?.comment
    }

    val eventType = storeResponseLiveData.map { mapEventType(it.eventInfo) }

    /**
     * showEventView and showSpecialView are always opposite, so exactly one of the two views is
     * visible.
     */
    val showEventView = eventType.map { if (it == StoreEventType.SPECIAL) View.GONE else View.VISIBLE }

    val showSpecialView = eventType.map { if (it == StoreEventType.SPECIAL) View.VISIBLE else View.GONE }

    /**
     * Rebuilt for every published response, including the self-reassignments done by the YouTube
     * methods. Gem products sorted by point, highest first, come before the notice, title and
     * free-gem rows.
     */
    val storeItems = storeResponseLiveData.switchMap { store ->
        liveData<List<StoreListItem<*>>> {
            val storeItems = PurchaseItems
            .allItems
            .sortedByDescending { it.point }
            .map { StoreListItem(it, StoreListItemType.Gem) }

        val notices = mutableListOf<StoreListItem<*>>()
        // The upper-cased region is compared with "KR", so a lower-case stored region still shows
        // the notice. The YouTube check below compares the raw string.
        if (prefManager.getString(PrefManager.KEY.STR_USER_REGION).toUpperCase() == Locale.KOREA.country) {
            notices += StoreListItem(Unit, StoreListItemType.Notice)
        }

        val titleItem = mutableListOf<StoreListItem<*>>()
        titleItem += StoreListItem(TitleItem(R.string.store_section_subtitle_free_gem), StoreListItemType.Title)

        // The invite entry is always present; its reward comes from the stored earning point.
        val freeGem = mutableListOf<StoreListItem<*>>(
            StoreListItem(FreeGemItem(R.string.store_free_gem_invite_friends, R.drawable.ic_invite_friends_16x16, PrefManager.getInstance().getEarningPoint(UsagePointType.FREE_POINT_RECOMMAND), FreeGemItem.RewardType.Invite), StoreListItemType.FreeGem),
        )

        // The YouTube entry needs all three: the server does not hide it, the region is exactly
        // "KR", and the user is not yet marked subscribed.
        if(!store.hiddenYoutubeSubscribe &&
                PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_REGION) == "KR" &&
                !youtubeSubscribed
        ) {
            freeGem += StoreListItem(FreeGemItem(R.string.store_free_gem_youtube_subscribe, R.drawable.ic_youtube_16x16, PrefManager.getInstance().getEarningPoint(UsagePointType.FREE_YOUTUBE_SUBSCRIBE), FreeGemItem.RewardType.Youtube), StoreListItemType.FreeGem)
        }

        // The rating entry always carries a reward of 1.
        freeGem += StoreListItem(FreeGemItem(R.string.button_profile_rating, R.drawable.ic_charm_black_16x16, 1, FreeGemItem.RewardType.Rating), StoreListItemType.FreeGem)

        // Final row order: products, optional notice, free-gem title, free-gem entries.
        emit(storeItems + notices + titleItem + freeGem)
        }
    }

    /**
     * The header and banners are also requested for a null event type.
     */
    val priceText = eventType.map { resourceStore.getSectionHeader(it) }

    val eventProducts = eventType.map { resourceStore.getBanners(it) }

    /**
     * Welcome maps to the welcome sky item, first purchase to the first sky item, and anything
     * else to null.
     */
    val skyProduct = eventType.map { type ->
        when (type) {
            StoreEventType.TARGET_WELCOME -> {
                PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_SKY)
            }
            StoreEventType.TARGET_FIRST_PURCHASE -> {
                PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_SKY)
            }
            else -> {
                null
            }
        }?.copy()
    }

    val cyanProduct = eventType.map { type ->
        when (type) {
            StoreEventType.TARGET_WELCOME -> {
                PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_CYAN)
            }
            StoreEventType.TARGET_FIRST_PURCHASE -> {
                PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_CYAN)
            }
            else -> {
                null
            }
        }?.copy()
    }

    /**
     * Visible for either targeted event and hidden for SPECIAL or no event.
     */
    val targetFirstOrWelcome = eventType.map {
        when (it) {
            StoreEventType.TARGET_WELCOME -> View.VISIBLE
            StoreEventType.TARGET_FIRST_PURCHASE -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Posted by checkYoutubeSubscribe when a positive reward comes back.
     */
    val dialogState = MutableLiveData<Event<MessageDialog>>()
    /**
     * Holds View visibility constants, shown and hidden around registerYoutubeSubscribe.
     */
    val progressLiveData = MutableLiveData<Int>()

    val youtubeSubscribeEvent = SingleLiveEvent<Unit>()

    val refreshEvent = SingleLiveEvent<Unit>()
    val selectModeEvent = SingleLiveEvent<String>()

    /**
     * Runs on Main and switches to IO for each request. A failed time request is only logged, so
     * the store request still runs. A failed store request leaves the last published response in
     * place.
     */
    fun loadStore() = viewModelScope.launch(Dispatchers.Main) {
        storeRepository.syncGemCount()
        try {
            withContext(Dispatchers.IO) {
                timeRepository.getTime()
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
        }

        var storeResponse: StoreResponse? = null
        try {
            storeResponse = withContext(Dispatchers.IO) {
                storeRepository.getGemStore(
                    authorizationRepository.deviceId,
                    authorizationRepository.deviceIdEncoding
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
        }

        if (storeResponse != null) {
            // Runs before publishing because observers react synchronously to the new value. The
            // PurchaseItems lookups made by the mappers should see this response's event info.
            PurchaseItems.updateStoreEventInfo(storeResponse.eventInfo)
            storeResponseLiveData.value = storeResponse
        }
    }

    fun refresh() {
        // Only raises refreshEvent; reloading is left to its observer.
        refreshEvent.sendNull()
    }

    fun selectMode(mode: String) {
        selectModeEvent.value = mode
    }

    /**
     * If the device id or its encoding is empty, the current response is republished and no
     * request is sent. On success youtubeSubscribeEvent fires. ALREADY_DONE marks the user
     * subscribed so the entry disappears, and other failures keep it.
     */
    fun registerYoutubeSubscribe() = viewModelScope.launch(Dispatchers.Main) {
        val id = authorizationRepository.deviceId
        val encoding = authorizationRepository.deviceIdEncoding
        if (id.isEmpty() || encoding.isEmpty()) {
            storeResponseLiveData.value = storeResponseLiveData.value
            return@launch
        }
        progressLiveData.value = View.VISIBLE
        try {
            withContext(Dispatchers.IO) {
                storeRepository.registerYoutubeSubscribe(id, encoding)
            }
            youtubeSubscribeEvent.sendNull()
        } catch (e: RequestResultException) {
            e.printStackTrace()

            AppLogger.logException(e)

            when (e.errorType) {
                ErrorType.ALREADY_DONE -> {
                    youtubeSubscribed = true
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
        }
        // Reached on every path after the try, so the progress indicator is always hidden again
        // before the list is rebuilt.
        progressLiveData.value = View.GONE
        storeResponseLiveData.value = storeResponseLiveData.value
    }

    /**
     * The user is marked subscribed before the request, so the YouTube entry is hidden whatever
     * the result.
     */
    fun checkYoutubeSubscribe() = viewModelScope.launch(Dispatchers.Main) {
        youtubeSubscribed = true
        try {
            val point = withContext(Dispatchers.IO) {
                val youtubeEvent = storeRepository.checkYoutubeSubscribe()
                // A null result counts as 0 points, so no dialog is shown and the gem count is not
                // synced.
                youtubeEvent?.point ?: 0
            }
            if (point > 0) {
                dialogState.value = Event(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resourceStore.getSubscribeRewardText(point)))

                storeRepository.syncGemCount()
            }
        } catch (e: Exception) {
            // failures are ignored; the store list is refreshed below either way
        }
        storeResponseLiveData.value = storeResponseLiveData.value
    }
}
