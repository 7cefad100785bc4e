/*
 * Implements StoreDataSource by running each API call synchronously with execute(), so every
 * method blocks its caller's thread. The gem balance is kept in _gemCount, which getRemainGem
 * overwrites and getGemCount and getGem read. syncGemCount only raises a flag. A running getGem
 * collector sees that flag on its next one-second poll, refetches on Dispatchers.IO and emits the
 * new value if it changed.
 */
package com.jallelor.cupist.store.data.source

import com.jallelor.cupist.data.model.glam.response.store.EventResponse
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.purchase.data.CountryProductIds
import com.jallelor.cupist.store.data.SpendableUtils
import com.jallelor.cupist.store.data.StoreHistory
import com.jallelor.cupist.store.data.StoreHistoryResult
import com.jallelor.cupist.store.data.remote.FreeStoreApi
import com.jallelor.cupist.store.data.remote.FreeStoreRequest
import com.jallelor.cupist.store.data.remote.FreeStoreResponse
import com.jallelor.cupist.store.data.remote.SpendableResponse
import com.jallelor.cupist.store.data.remote.StoreApi
import com.jallelor.cupist.store.data.remote.StoreRequest
import com.jallelor.cupist.store.data.remote.StoreResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.ui.store.StoreBannerProvider
import app.common.util.DateUtils
import java.io.IOException

class StoreRepository(
        private val resource: StoreBannerProvider,
        private val remote: StoreApi,
        private val legacy: GlamApiStore,
        private val freeStoreApi: FreeStoreApi,
        private val profile: ProfileDataSource
) : StoreDataSource {

    /**
     * The last known gem balance, starting at 0 until getRemainGem first runs.
     */
    private var _gemCount: Int = 0

    private var _isNeedSyncCharmCount = false

    /**
     * Set by syncGemCount. getGem's loop clears it before fetching and sets it again if the fetch
     * throws, so a failed refresh is retried on the next poll.
     */
    private var _isNeedSyncGemCount = false

    override fun checkYoutubeSubscribe(): FreeStoreResponse? {
        val response = freeStoreApi.checkYoutubeSubscribe().execute()
        // A non-success response throws with its error body. A successful response with no body
        // returns null.
        if (!response.isSuccessful) throw RequestResultException(response.errorBody())
        return response.body()
    }

    /**
     * initialize() runs only when a body is present. A missing body yields null.
     */
    override fun getEventsFromLegacy(): EventResponse? {
        return legacy.getEvent().execute()
                .body()
                ?.apply { initialize() }
    }

    override fun getGemStore(deviceId: String, deviceIdEncoding: String): StoreResponse? {
        return remote.getStore(StoreRequest(deviceId, deviceIdEncoding))
                .execute()
                .body()
    }

    /**
     * A missing body or remainPoint becomes 0, and that 0 is still stored in _gemCount, so a
     * failed lookup resets the cached balance.
     */
    override fun getRemainGem(): Int {
        return (remote.getRemainPoint()
                .execute()
                .body()
                ?.remainPoint
                ?: 0)
                .also { _gemCount = it }
    }

    /**
     * A null cursor requests page "1". For example, if page 2 reports hasNext, the result ends
     * with a loading row and has cursor "3". On the last page there is no loading row and the
     * cursor is "".
     */
    override fun getStoreHistory(mode: String, cursor: String?): StoreHistoryResult? {
        return remote.getGemHistory(cursor ?: "1")
                .execute()
                .body()
                ?.let { response ->
                    val list = mutableListOf<StoreHistory>().apply {
                        // Each item gets an empty id, 0 for null counts, and updatedAt formatted
                        // as yy-MM-dd. A null _data adds nothing.
                        addAll(response._data?.map { history ->
                            StoreHistory(
                                    id = "",
                                    context = history.convertHistoryPointType(),
                                    increase = history._increase ?: 0,
                                    decrease = history._decrease ?: 0,
                                    timestamp = DateUtils.formatDate(
                                            pattern = "yy-MM-dd",
                                            dateText = history._updatedAt ?: ""
                                    ),
                                    remainPoints = history._remainPoints?._remains ?: 0
                            )
                        } ?: emptyList())
                    }
                    if (response.hasNext) {
                        list.add(StoreHistory.createLoading())
                    }
                    StoreHistoryResult(
                            list = list,
                            cursor = if (response.hasNext) response.currentPage.plus(1)
                                    .toString() else ""
                    )
                }
    }

    override fun registerYoutubeSubscribe(deviceId: String, deviceIdEncoding: String) {
        // Any non-success response throws RequestResultException. On success the body is ignored.
        freeStoreApi.registerYoutubeSubscribe(FreeStoreRequest(deviceId, deviceIdEncoding)).execute().apply {
            if (!isSuccessful) throw RequestResultException(errorBody())
        }
    }

    override fun spendable(type: Int): SpendableResponse? {
        // If toCodeString cannot map the type with the user's gender, no request is sent and null
        // is returned.
        return SpendableUtils
                .toCodeString(type, profile.getMyGender())
                ?.let { remote.spendable(it).execute().body() }
    }

    override fun getCountryProductIds(): CountryProductIds {
        // A missing body falls back to a default CountryProductIds().
        return remote.getCountryProductIds().execute().body() ?: CountryProductIds()
    }

    /**
     * This is a cold flow, so each collector has its own before and its own endless loop, which
     * ends only when the collector is cancelled at delay. The cached value is emitted first.
     * Because before starts at -1, the first pass emits it again: a cached 5 is emitted twice.
     */
    override fun getGem(): Flow<Int> = flow {
        var before = -1
        emit(_gemCount)
        while (true) {
            if (_isNeedSyncGemCount) {
                _isNeedSyncGemCount = false
                try {
                    // getRemainGem blocks, so it runs on the IO dispatcher. It updates _gemCount
                    // through also.
                    withContext(Dispatchers.IO) {
                        getRemainGem()
                    }
                } catch (e: Exception) {
                    // Catches every exception, so a failed refresh never ends the flow.
                    _isNeedSyncGemCount = true
                }
            }

            if (before != _gemCount) {
                before = _gemCount
                emit(before)
            }
            delay(1 * 1000)
        }
    }

    override fun getGemCount(): Int = _gemCount

    @Throws(IOException::class)
    override fun isUserHasPurchased(): Boolean {
        // Returns true only when the body, _data and the flag are all present and the flag is
        // true. Any null gives false.
        return remote.getStorePoint().execute().body()?._data?._isUserHasPurchased == true
    }

    override fun syncGemCount() {
        // Nothing is fetched here. Without an active getGem collector, the flag stays set and
        // _gemCount is not refreshed.
        _isNeedSyncGemCount = true
    }
}
