/*
 * Declares the nearby feature's data contract: participation count, join flag and join commands,
 * activity status reads, writes and a change stream, users near coordinates, and hiding users.
 */
package app.nearby.repository

import app.nearby.NearbyUser
import kotlinx.coroutines.flow.Flow

interface NearbyRepository {
    fun getParticipationCount(): Int
    fun updateStatus(status: String?): String
    fun refreshJoinState()
    fun setNearbyJoin(value: Boolean)
    fun getNearbyUsers(lat: Double?, lon: Double?): ArrayList<NearbyUser>

    fun introduceUser(userId: String)

    //Flow: 상태 변경을 수신
    fun observeStatus(): Flow<String>

    //상태 가져오기
    fun getStatus(): String

    fun isNearbyJoin(): Boolean

    fun joinParticipation()

    fun updateParticipation(value: Boolean)
}
