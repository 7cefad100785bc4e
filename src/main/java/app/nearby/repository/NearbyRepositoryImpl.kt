/*
 * Wraps the nearby, introduce and preference sources behind blocking execute() calls that turn
 * missing or mismatched bodies into defaults. The join flag is cached in PrefManager under
 * BL_NEARBY_JOIN: refreshJoinState and setNearbyJoin write it, and isNearbyJoin reads it. Status
 * values pass through statusChannel. That channel exists only once a collector of observeStatus
 * has started, so updateStatus and getStatus reach observers only after that point.
 */
package app.nearby.repository

import app.logging.AppLogger
import app.matching.di.IntroduceApi
import app.nearby.NearbyUser
import app.nearby.api.NearbyApi
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.nearby.data.remote.ActivityResponse
import com.jallelor.cupist.nearby.data.remote.NearbyParticipationCountResponse
import com.jallelor.cupist.nearby.data.remote.NearbyParticipationStateResponse
import com.jallelor.cupist.nearby.data.remote.NearbyUserResponse
import com.jallelor.cupist.profile.data.RelationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class NearbyRepositoryImpl(
    private val remoteApi: NearbyApi,
    private val introduceApi: IntroduceApi,
    private val prefManager: PrefManager
) : NearbyRepository {

    override fun getParticipationCount(): Int {
        val result = remoteApi.getParticipationCount().execute().body()
        // A null body or one of another type yields 0.
        return (result as? NearbyParticipationCountResponse)?.data?.count ?: 0
    }

    /**
     * Stays null until observeStatus is collected. Each new collection replaces it, so only the
     * latest collector receives sends.
     */
    private var statusChannel: Channel<String>? = null

    override fun updateStatus(status: String?): String {
        // A null status is sent to the server and the channel as an empty string.
        val value = status ?: ""
        val result = remoteApi.updateNearbyActivities(value).execute().body()
        // Success is judged only by a non-null body. A null body throws RuntimeException and
        // nothing is sent.
        if (result != null) {
            try {
                // trySend never suspends. With the default rendezvous Channel() the value arrives
                // only if the collector is waiting at that moment.
                statusChannel?.trySend(value)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(Exception("offer/emit fail", e))
            }
        } else {
            throw RuntimeException()
        }
        return value
    }

    override fun refreshJoinState() {
        val result = remoteApi.getParticipationState().execute().body()
        // An unreadable response stores false, so a failed read clears the cached flag.
        val isJoin = (result as? NearbyParticipationStateResponse)?.data?.join_nearby ?: false
        prefManager.putBoolean(PrefManager.KEY.BL_NEARBY_JOIN, isJoin)
    }

    //  서버로 참여 명령 전달
    override fun setNearbyJoin(value: Boolean) {

        val result = if (value) {
            remoteApi.joinNearby().execute().body()
        } else {
            remoteApi.leaveNearby().execute().body()
        }

        // The cache changes only on a non-null body, so a failed call leaves the previous flag.
        if (result != null) {
            prefManager.putBoolean(PrefManager.KEY.BL_NEARBY_JOIN, value)
        }
    }

    // 서버 응답 기반 리턴 구조
    override fun getNearbyUsers(lat: Double?, lon: Double?): ArrayList<NearbyUser> {

        val result = remoteApi.getNearbyUsers(lat, lon).execute().body()
        // A null or mismatched body returns an empty list.
        val dataEntities = (result as? NearbyUserResponse)?.data ?: return arrayListOf()

        val resultValues = ArrayList<NearbyUser>(dataEntities.size)

        dataEntities.forEachIndexed { index, data ->

            val firstPhoto = data.pictures?.getOrNull(0)?.path ?: ""
            val secondPhoto = data.pictures?.getOrNull(1)?.path ?: ""


            val user = NearbyUser(
                data.id ?: "",
                data.nickname ?: "",
                data.age ?: 0,
                data.gender ?: "",
                firstPhoto,
                secondPhoto,
                data.distance ?: 0,
                activityStatus = data.activityStatus ?: "",
                relation = RelationUtils.toRelation(data.relationship ?: ""),
                likePath = data.like?.path,
                isSelroVia = data.like?.isSpecial ?: false,
                chatChannelUrl = data.connections?.chatServerUrl,
                isPhotoVerified = data.selfVerifications?.photo?.isVerified ?: false
            )

            // The rank is 1-based and follows server order, so the third entry gets rank 3.
            user.rank = index + 1
            resultValues.add(user)
        }
        return resultValues
    }


    // 소개하기 기능 API 호출만 담당
    override fun introduceUser(userId: String) {
        // The response is ignored and the source is tagged "nearby".
        introduceApi.hideUsers(listOf(userId), "nearby").execute()
    }

    // ⚡️ 상태 변경을 Flow로 제공
    override fun observeStatus(): Flow<String> = flow {
        // Each collection creates a fresh channel. consumeEach then emits until the channel closes
        // or the collector is cancelled.
        statusChannel = Channel()
        statusChannel?.let { channel ->
            channel.consumeEach { jd ->
                emit(jd)
            }
        }

    }

    override fun getStatus(): String {
        var value = ""
        // Any exception is swallowed, leaving value as "".
        try {
            val response = remoteApi.getStatus().execute()
            val result = response.body()
            val parsedResult = result as? ActivityResponse
            val dataEntity = parsedResult?.data

            val activityStatus = dataEntity?.status
            if (activityStatus != null) {
                value = activityStatus
            }
        } catch (e: Exception) {
        }

        // Sends even the empty fallback value.
        try {
            statusChannel?.trySend(value)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(Exception("offer/emit fail", e))
        }

        return value
    }


    override fun isNearbyJoin(): Boolean {
        return prefManager.getBoolean(PrefManager.KEY.BL_NEARBY_JOIN)
    }

    override fun joinParticipation() {
        // Fire-and-forget: returns before either call finishes, and failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Permission is granted before joining. If the grant throws, setNearbyJoin is
                // skipped.
                updateParticipation(true)
                setNearbyJoin(true)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    override fun updateParticipation(value: Boolean) {
        // The response is ignored in both branches.
        if (value) remoteApi.grantLocationPermission().execute()
        else remoteApi.revokeLocationPermission().execute()
    }
}
