package app.profile

import com.jallelor.cupist.data.model.glam.request.RatingRequest
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.rating.data.remote.RewardRateData

/**
 * 프로필 평점 보상 요청을 처리하는 확장 함수.
 */
fun UserProfileViewModel.ratingRewardRequester(rate: Float): RewardRateData? = ratingRepository.requestRewardRate(
    getUserId(),
    RatingRequest(
        rate,
        false,
        true,
        userProfileManager.likePath == LikePath.ProfileBoost.code
    ),
    "profile"
)
