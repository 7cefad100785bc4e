/*
 * Loads pages of stations for the Paging library, keyed by a station name. The first page comes
 * from the latest-sent-likes call, and later pages from the sent-likes call with the previous
 * page's last station name. Each loaded station is tagged with category type "like_to".
 */
package app.station

import app.logging.AppLogger
import app.station.di.StationApi
import com.jallelor.cupist.station.data.Station
import androidx.paging.PagingSource
import androidx.paging.PagingState

class BelteNexPagingSource(
    private val remote: StationApi,
) : PagingSource<String, Station>() {

    override fun getRefreshKey(state: PagingState<String, Station>): String? {
        // With no refresh key, a refresh always reloads from the first page.
        return null
    }

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, Station> {
        try {
            // A missing key means the first page is requested
            val key = params.key
            val response =
                if (key == null) remote.getLatestSentLikes() else remote.getSentLikes(key)
            // A missing body or missing data yields an empty page instead of an error.
            val listing = response.body()?.data?.apply {
                forEach { it.categoryType = "like_to" }
            } ?: arrayListOf()
            val lastItemId: String? = listing.lastOrNull()?.stationName
            // There is no previous key, so paging only moves forward. With stations A, B, C the
            // next key is C's stationName, and an empty page gives null, which ends paging.
            return PagingSource.LoadResult.Page(listing, null, lastItemId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            return PagingSource.LoadResult.Error(e)
        }
    }

}
