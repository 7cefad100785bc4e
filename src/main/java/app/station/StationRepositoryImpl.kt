package app.station

import app.station.di.StationApi
import com.jallelor.cupist.profile.data.UserProfile
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.StationTeldeRoDetail
import com.jallelor.cupist.station.data.request.StationNotificationDeleteRequest
import com.jallelor.cupist.station.data.request.StationNotificationReadRequest
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import paging.PagingResponse
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

/**
 * Every call except the paging flow runs its request synchronously through execute(). Each returns
 * the result of body() on the response.
 */
class StationRepositoryImpl(
    private val remote: StationApi
) : StationRepository {

    /**
     * Returns null when body() yields null. Otherwise data and meta are wrapped together.
     */
    override fun getTeldeRoDetails(previousId: String?): PagingResponse<List<StationTeldeRoDetail>>? {
        val response = remote.getProfileViewed(previousId).execute().body()
        return response?.run { PagingResponse(data, meta) }
    }

    override fun getBelteNexList(): Flow<PagingData<Station>> {
        // Pages of 10, starting without a key
        return Pager(
            PagingConfig(10),
            null,
            {
                // Each invalidation gets a fresh source instance.
                BelteNexPagingSource(remote)
            }
        ).flow
    }

    override fun deleteBelteNex(category: String, userId: String) = remote.deleteStation(category, userId).execute().body()

    @Throws(IOException::class)
    override fun recordProfileView(id: String) = remote.recordProfileView(id).execute().body()

    override fun deleteProfileView(id: String) = remote.deleteProfileView(id).execute().body()

    override fun cancelDeleteStation(category: String, userId: String) = remote.cancelDeleteStation(category, userId).execute().body()

    /**
     * The single category is sent as a one-element array.
     */
    override fun fetchLikeFrom(category: String, lastStationId: String?) = remote.getStations(arrayOf(category), lastStationId).execute().body()

    override fun markNotificationsRead(ids: List<String>) = remote.markNotificationsRead(StationNotificationReadRequest(ids)).execute().body()

    override fun deleteNotifications(ids: List<String>) = remote.deleteNotifications(StationNotificationDeleteRequest(ids)).execute().body()

    /**
     * The first argument is always false here.
     */
    override fun fetchNotifications(previousId: String?) = remote.getNotifications(false, previousId).execute().body()

    override fun read(category: String) = remote.read(category).execute().body()

    /** How near the user is, as the profile already words it (its distance text, "" when hidden). */
    override fun getNearestStationText(profile: UserProfile): String = profile.distance

}
