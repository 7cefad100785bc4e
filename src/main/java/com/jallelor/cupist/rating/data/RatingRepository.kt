/*
 * Implements RatingDataSource over a local GlamDatabase and the RatingApi service, all through
 * blocking execute() calls. requestRatingList serves stored ratings when any exist and otherwise
 * fetches from the server, stores the result and converts it. currentLiveCount is reset to the
 * size of each loaded list and drops by one on each removeLive. When the display preference is on,
 * activity times are shifted by deltaTime, the gap between the local clock and the time service.
 */
package com.jallelor.cupist.rating.data

import app.di.time.TimeApi
import app.ext.parseDate
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.RatingRequest
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.convert
import com.jallelor.cupist.rating.data.database.Rating
import com.jallelor.cupist.rating.data.remote.LastActivityAt
import com.jallelor.cupist.rating.data.remote.RatingApi
import com.jallelor.cupist.rating.data.remote.RatingResultResponse
import com.jallelor.cupist.rating.data.remote.RewardRateData
import java.io.IOException

class RatingRepository(
    private val glamDatabase: GlamDatabase,
    private val ratingApi: RatingApi,
    private val timeApi: TimeApi,
    private val preferences: PrefManager
) : RatingDataSource {

    /**
     * Not floored at zero; more removeLive calls than loaded entries make it negative.
     */
    override var currentLiveCount: Int = 0
        private set

    override fun requestRewardRate(
        userId: String,
        ratingRequest: RatingRequest,
        source: String
    ): RewardRateData? {
        // Runs before the request, so the local entry and the count are dropped even when the call
        // fails and null is returned.
        removeLive(userId)
        return try {
            ratingApi.rateWithReward(userId, ratingRequest).execute().body()?.data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun readResult(ratingId: String): Any? {
        return ratingApi.readResult(ratingId).execute().body()
    }

    override fun requestMyResult(): RatingResultResponse? {
        return ratingApi.requestMyResult().execute().body()
    }

    val deltaTime: Long
        get() {
            val oneTime = try {
                // A failed call or an empty body makes the !! throw, which also lands in the
                // fallback.
                timeApi.getTime().execute().body()?.time!!.time
            } catch (e: Exception) {
                // With this fallback the result is always exactly 32400000 ms.
                System.currentTimeMillis() - 32400000
            }

            // Example: local clock 1_000_500 and server time 1_000_000 give a delta of 500, which
            // is added to each parsed activity time.
            return System.currentTimeMillis() - oneTime
        }

    @Throws(IOException::class)
    override fun retry(): Any? {
        return ratingApi.retry().execute().body()
    }

    override fun removeLive(userId: String) {
        currentLiveCount--
        glamDatabase.deleteUserData(userId)
    }

    override fun requestRatingList(skipLocal: Boolean): List<Introduce>? {

        val localRatings = if (!skipLocal) {
            glamDatabase.ratingDao.getRatings()
        } else {
            null
        }

        val displayDate = preferences.getBoolean(PrefManager.KEY.BL_DISPLAY_LAST_ACTIVITY_AT)
        // Covers skipLocal, a null result and an empty table alike.
        if (localRatings.isNullOrEmpty()) {
            try {
                val response = ratingApi.ratings().execute().body()

                // Fetched entries are stored so the next call without skipLocal reads them
                // locally.
                response?.data?.map { Rating.create(it) }?.let {
                    glamDatabase.ratingDao.insertAll(it)
                }

                currentLiveCount = response?.data?.size ?: 0

                return if (displayDate) {
                    val deltaTime = deltaTime
                    response?.data?.map {
                        it.convert("RATING_USER", 5).apply {
                            if (it._lastActivityAt != null) {
                                // Example: a parsed time of 10_000 with a delta of 500 becomes
                                // 10_500.
                                val dateTime = it._lastActivityAt.parseDate().time.plus(deltaTime)
                                lastActivityAt = dateTime
                            }
                        }
                    }
                } else {
                    response?.data?.map { it.convert("RATING_USER", 5) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // An earlier insertAll may already have stored data, and the count may already be
                // updated when this empty list comes back.
                return emptyList()
            }
        } else {
            currentLiveCount = localRatings.size
            if (displayDate) {
                val deltaTime = deltaTime
                // All stored user ids are sent in a single comma-joined request.
                val idJoiner = localRatings.joinToString(",") { it.userId }
                var lastActivityAt: List<LastActivityAt>? = null
                try {
                    lastActivityAt =
                        ratingApi.getLastActivityAt(idJoiner).execute().body()?.data
                } catch (e: Exception) {
                    // A failed lookup leaves every entry with only the value from convert.
                    lastActivityAt = null
                }

                return localRatings.map {
                    val viewModel = it.convert()

                    // Entries are matched by userId; users absent from the response keep the value
                    // from convert.
                    lastActivityAt?.firstOrNull { data ->
                        data.id == viewModel.userId
                    }?.lastActivityAt?.let { date ->
                        viewModel.lastActivityAt = date.parseDate().time.plus(deltaTime)
                    }

                    viewModel
                }
            } else {
                return localRatings.map { it.convert() }
            }
        }
    }

}
