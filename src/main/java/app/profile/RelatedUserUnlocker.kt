package app.profile

import com.jallelor.cupist.profile.data.remote.RelatedUser

/**
 * 특정 연관 사용자의 잠금 해제(Unlock)를 요청하는 확장 함수.
 */
fun UserProfileViewModel.relatedUserUnlocker(user: RelatedUser): Boolean = repository.unlockRelatedUser(user.userId)
