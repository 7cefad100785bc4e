package app.profile

import com.jallelor.cupist.profile.data.remote.RelatedUser

/**
 * 연관 사용자(Related User) 정보를 불러오는 로직을 처리하는 확장 함수.
 */
fun UserProfileViewModel.relatedUserLoader(): ArrayList<RelatedUser>? =
    repository.getRelatedUser(getUserId())?.let { ArrayList(it) }
