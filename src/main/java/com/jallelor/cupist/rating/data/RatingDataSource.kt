/*
 * Contract for loading rating candidates, tracking how many remain live, and calling the rating
 * and result endpoints.
 */
package com.jallelor.cupist.rating.data

import com.jallelor.cupist.data.model.glam.request.RatingRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.rating.data.remote.RatingResultResponse
import com.jallelor.cupist.rating.data.remote.RewardRateData
import java.io.IOException

interface RatingDataSource {

    val currentLiveCount: Int

    fun removeLive(userId: String)

    /**
     * skipLocal defaults to false, so callers read stored entries first unless they ask to bypass
     * them.
     */
    fun requestRatingList(skipLocal: Boolean = false): List<Introduce>?

    fun requestRewardRate(
        userId: String,
        ratingRequest: RatingRequest,
        source: String
    ): RewardRateData?

    fun readResult(ratingId: String): Any?

    fun requestMyResult(): RatingResultResponse?

    @Throws(IOException::class)
    fun retry(): Any?

}
