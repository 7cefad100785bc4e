/*
 * Declares the station data operations: a paged station Flow, lookups keyed by a previous id,
 * delete and cancel-delete calls keyed by category and user id, and notification fetch, read and
 * delete calls. It also declares a text lookup from a profile. Many results are nullable and typed
 * only as Any?.
 */
package app.station

import com.jallelor.cupist.profile.data.UserProfile
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.StationTeldeRoDetail
import com.jallelor.cupist.station.data.response.StationNotificationResponse
import com.jallelor.cupist.station.data.response.StationResponse
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import paging.PagingResponse
import androidx.paging.PagingData

interface StationRepository {
    /**
     * Unlike the other members, which each return one result, this returns a Flow of PagingData.
     */
    fun getBelteNexList(): Flow<PagingData<Station>>
    fun getTeldeRoDetails(previousId: String?): PagingResponse<List<StationTeldeRoDetail>>?
    fun deleteBelteNex(category: String, userId: String): Any?
    @Throws(IOException::class)
    fun recordProfileView(id: String): Any?
    fun deleteProfileView(id: String): Any?
    fun cancelDeleteStation(category: String, userId: String): Any?
    fun fetchLikeFrom(category: String, lastStationId: String?): StationResponse?
    fun markNotificationsRead(ids: List<String>): Any?
    fun deleteNotifications(ids: List<String>): Any?
    fun fetchNotifications(previousId: String?): StationNotificationResponse?
    fun read(category: String): Any?
    fun getNearestStationText(profile: UserProfile): String
}
