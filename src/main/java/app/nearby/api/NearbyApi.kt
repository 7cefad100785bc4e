package app.nearby.api

import com.jallelor.cupist.nearby.data.remote.ActivityResponse
import com.jallelor.cupist.nearby.data.remote.NearbyParticipationCountResponse
import com.jallelor.cupist.nearby.data.remote.NearbyParticipationStateResponse
import com.jallelor.cupist.nearby.data.remote.NearbyUserResponse
import gm.b_2
import jm.c_2
import jm.e_2
import jm.f_2
import jm.p_2
import jm.t_2

interface NearbyApi {
    @f_2("/api/rex/v1/nearby/participation/count")
    fun getParticipationCount(): b_2<NearbyParticipationCountResponse>

    /**
     * Joining and leaving use the same path as the state query, told apart by the HTTP method.
     */
    @p_2("/api/rex/v1/nearby/participation")
    fun joinNearby(): b_2<Any>

    @f_2("/api/rex/v1/nearby/participation")
    fun getParticipationState(): b_2<NearbyParticipationStateResponse>

    @jm.b_2("/api/rex/v1/nearby/participation")
    fun leaveNearby(): b_2<Any>

    /**
     * Granting and revoking the location permission share this path and differ only by method.
     */
    @p_2("/api/v1/permissions/location")
    fun grantLocationPermission(): b_2<Any>

    @jm.b_2("/api/v1/permissions/location")
    fun revokeLocationPermission(): b_2<Any>

    @f_2("/api/rex/v2/nearby/activities/me")
    fun getStatus(): b_2<ActivityResponse>

    /**
     * Null lat or lon leaves that query parameter out of the request.
     */
    @f_2("/api/v2/nearby/users")
    fun getNearbyUsers(@t_2("lat") lat: Double?, @t_2("lon") lon: Double?): b_2<NearbyUserResponse>

    /**
     * Form-encoded POST, so status is sent as a form field.
     */
    @e_2
    @p_2("/api/rex/v2/nearby/activities")
    fun updateNearbyActivities(@c_2("status") status: String): b_2<Any>
}
