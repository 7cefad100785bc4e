package app.station

import app.logging.AppLogger
import app.station.di.StationApi
import com.jallelor.cupist.station.data.Station
import paging2.s0_2
import paging2.t0_2

class BelteNexPagingSource(
    private val remote: StationApi,
) : s0_2<String, Station>() {

    override fun c(state: t0_2<String, Station>): String? {
        return null
    }

    override suspend fun e(params: s0_2.a_2<String>): s0_2.b_2<String, Station> {
        // Any exception is logged and returned as a result rather than rethrown.
        try {
            // A missing key means the first page is requested
            val key = params.a()
            val response =
                if (key == null) remote.getSentLikes() else remote.getSentLikesAfter(key)
            // A missing body or data gives an empty list. Every returned station is tagged
            // "like_to".
            val listing = response.a()?.getDataOrEmpty()?.apply {
                forEach { it.categoryType = "like_to" }
            } ?: arrayListOf()
            // This is null when the listing is empty.
            val lastItemId: String? = listing.lastOrNull()?.getStationInfo()?.getIdOrEmpty()
            return s0_2.b_2.b_3(listing, null, lastItemId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            return s0_2.b_2.a_2(e)
        }
    }

}
