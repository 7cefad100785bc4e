package app.station.ui

import app.ext.TimeAgoFormatter
import app.station.StationRepository
import com.jallelor.cupist.time.data.source.TimeDataSource
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.data.RatingDataSource
import app.logging.AppLogger
import app.profile.lookedlist.BaseStationViewHolder
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.ReceivedLike
import com.jallelor.cupist.like.data.response.LikeAcceptResponse
import com.jallelor.cupist.like.exception.RequestDuplicateException
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.matching.data.EventBusNeedRefreshMessage
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.response.StationResponse
import com.jallelor.cupist.station.exception.IllegalRequestParmeterException
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ListViewModel(
    private val resources: Resources,
    private val likeManager: ActivityLikeManager,
    private val stationRepository: StationRepository,
    private val ratingRepository: RatingDataSource,
    private val timeRepository: TimeDataSource,
    private val profileRepository: ProfileDataSource,
    private val featureRepository: FeatureRepository,
    private val preferences: PrefManager,
) : ViewModel() {

    private val stations: MutableList<Station> = mutableListOf()

    private suspend fun acceptLikeCoroutine(station: Station, holder: BaseStationViewHolder?) {
        try {
            val rl = ReceivedLike(
                station.safeId,
                station._like?.pathOrEmpty,
                station.liked,
                "station",
                station.cursor,
            )
            val result: LikeAcceptResponse? = likeManager.acceptLike(rl, station.toStatistics())

            // A null result leaves the station and the holder untouched. Otherwise the header text
            // is set, the holder count goes to 2, the like is removed and listeners are told to
            // refresh.
            result?.let {
                val position = stations.indexOf(station)
                station.headerText = it.chatChannelUrl
                holder?.onCountChanged(2)
                removeLikeFromStation(station)
                EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusNeedRefreshMessage(0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // Every failure is logged and swallowed. The holder changes only for a
            // RequestResultException with INVALID_USER_STATE or INVALID_REQUEST, where its count
            // goes to 3.
            when (e) {
                is IllegalRequestParmeterException -> {}
                is RequestDuplicateException -> {}
                is RequestResultException -> {
                    when (e.errorType) {
                        ErrorType.INVALID_USER_STATE, ErrorType.INVALID_REQUEST ->
                            holder?.onCountChanged(3)
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    private suspend fun checkLikeSingleCoroutine(station: Station) {
        val listOfIds = listOf(station.safeId)

        try {
            // The check runs on the IO dispatcher.
            val response = withContext(Dispatchers.IO) {
                likeManager.likeDataSource.checkLike(listOfIds)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            if (e is RequestResultException) {
                when (e.errorType) {
                    else -> {}
                }
            }
        }
    }

    private suspend fun checkLikeBatchCoroutine(stationList: List<Station>) {
        val ids = stationList.map { s -> s.safeId }
        // An empty station list sends no request.
        if (ids.isEmpty()) return

        try {
            val resp = withContext(Dispatchers.IO) {
                likeManager.likeDataSource.checkLike(ids)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            if (e is RequestResultException) {
                when (e.errorType) {
                    else -> {}
                }
            }
        }
    }

    private suspend fun fetchServerTime(): Date {
        // Falls back to the device's current time, converted with TimeAgoFormatter.toUtc, when the
        // time repository gives no time.
        return timeRepository.getTime()?.time ?: TimeAgoFormatter.toUtc(Date())
    }

    private suspend fun fetchLikeFromResponse(cursor: String): StationResponse? {
        return stationRepository.fetchLikeFrom("like_from", cursor)
    }

    /** An accepted like leaves the list (it became a match). */
    private fun removeLikeFromStation(station: Station) {
        stations.remove(station)
    }

    /** The stations of a category read on the server show as read. */
    private fun onStationRead(name: String) {
        stations.filter { it.categoryType == name }.forEach { it.visible = true }
    }

    // Reads all stations in parallel, then marks each of them as read.
    private suspend fun readStationsCoroutine(stationNames: ArrayList<String>) {
        // If any read throws, await rethrows it, the other reads are cancelled and no station is
        // marked as read; marking starts only after every read has finished.
        coroutineScope {
            val jobs = stationNames.map { name ->
                async(Dispatchers.IO) { stationRepository.read(name) }
            }
            for (job in jobs) {
                job.await()
            }
            for (name in stationNames) {
                onStationRead(name)
            }
        }
    }

    /**
     * Matches only the "like_from" category, the same category that fetchLikeFromResponse
     * requests.
     */
    object LikeFromStationFilterA : (Station) -> Boolean {
        override fun invoke(station: Station): Boolean =
            station.categoryType == "like_from"
    }

    object LikeFromStationFilterB : (Station) -> Boolean {
        override fun invoke(s: Station): Boolean =
            s.categoryType == "like_from"
    }

    class StationNameStatusPredicate(private val statusType: String) : (Station) -> Boolean {
        /**
         * Needs both the given category and a viewType of 2 or 3.
         */
        override fun invoke(s: Station): Boolean =
            s.categoryType == statusType && (s.viewType == 3 || s.viewType == 2)
    }

    class StationIdMatchPredicate(private val errorId: String) : (Station) -> Boolean {
        override fun invoke(station: Station): Boolean =
            station.safeId == errorId
    }

    class StationIdMatchPredicateB(private val targetId: String) : (Station) -> Boolean {
        override fun invoke(it: Station): Boolean =
            it.safeId == targetId
    }

    /**
     * Registers under the key it is given, so pass CoroutineExceptionHandler.Key for coroutines to
     * use it as their exception handler.
     */
    class ErrorLoggingHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            throwable.printStackTrace()
            AppLogger.logException(throwable)
        }
    }

    class SetConsumingStateAction(private val button: GlamConsumeButton?) : () -> Unit {
        override fun invoke() {
            // Does nothing when the button is null.
            button?.state = GlamConsumeButton.ButtonState.CONSUMING
        }
    }
}
