package app.profile

import com.jallelor.cupist.data.model.glam.request.RatingRequest
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.rating.data.remote.RewardRateData

/**
 * 프로필 평점 보상 요청을 처리하는 확장 함수.
 */
fun UserProfileViewModel.ratingRewardRequester(rate: Float): RewardRateData? = idLive.requestRewardRate(
    userId,
    RatingRequest(
        rate,
        userProfileManager.myUserId,
        true,
        userProfileManager.currentLikePath == LikePath.ProfileBoost.code
    ),
    "profile"
)
