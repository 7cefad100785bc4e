package com.jallelor.cupist.rating.data.remote

import com.jallelor.cupist.data.model.glam.request.RatingRequest
import gm.b_2
import jm.a_2
import jm.f_2
import jm.o_2
import jm.s_2
import jm.t_2

/**
 * Every call returns b_2; path placeholders must match the s_2 names.
 */
interface RatingApi {

    @f_2("/api/v6/ratings")
    fun ratings(): b_2<RatingsResponse>

    @f_2("/api/v4/users/me/ratings")
    fun requestMyResult(): b_2<RatingResultResponse>

    @o_2("/api/v1/users/me/ratings/{ratingId}/read")
    fun readResult(@s_2("ratingId") ratingId: String): b_2<Any>

    @o_2("/api/v2/users/me/ratings/retry")
    fun retry(): b_2<Any>

    /**
     * Sends ratingRequest as the body and parses the answer into RewardRateResponse.
     */
    @o_2("/api/v8/ratings/{userId}")
    fun rateWithReward(
        @s_2("userId") userId: String,
        @a_2 ratingRequest: RatingRequest
    ): b_2<RewardRateResponse>

    @f_2("/api/v1/users/last_activity_at")
    fun getLastActivityAt(@t_2("ids") ids: String): b_2<LastActivityAtResponse>
}
