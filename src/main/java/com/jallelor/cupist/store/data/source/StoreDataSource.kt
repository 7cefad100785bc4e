/*
 * Declares the store data contract: gem balance, the gem store, paged gem history, the
 * YouTube-subscribe reward, spendable items and per-country product ids. Most members are blocking
 * calls that return nullable responses. getGem streams the balance, and syncGemCount asks that
 * stream to refresh it.
 */
package com.jallelor.cupist.store.data.source

import com.jallelor.cupist.data.model.glam.response.store.EventResponse
import com.jallelor.cupist.purchase.data.CountryProductIds
import com.jallelor.cupist.store.data.StoreHistoryResult
import com.jallelor.cupist.store.data.remote.FreeStoreResponse
import com.jallelor.cupist.store.data.remote.SpendableResponse
import com.jallelor.cupist.store.data.remote.StoreResponse
import kotlinx.coroutines.flow.Flow
import java.io.IOException

interface StoreDataSource {
    fun checkYoutubeSubscribe(): FreeStoreResponse?
    fun getCountryProductIds(): CountryProductIds
    fun getEventsFromLegacy(): EventResponse?
    fun getGem(): Flow<Int>
    fun getGemCount(): Int
    fun getGemStore(deviceId: String, deviceIdEncoding: String): StoreResponse?
    fun getRemainGem(): Int
    fun getStoreHistory(mode: String, cursor: String?): StoreHistoryResult?
    @Throws(IOException::class)
    fun isUserHasPurchased(): Boolean
    fun registerYoutubeSubscribe(deviceId: String, deviceIdEncoding: String)
    fun spendable(type: Int): SpendableResponse?
    fun syncGemCount()

    companion object {
        // Equals 86,400,000, the number of milliseconds in 24 hours, which fits in an Int.
        const val HOUR_24 = 24 * 60 * 60 * 1000
    }
}
