package app.profile

import com.jallelor.cupist.profile.data.remote.RelatedUser

/**
 * 리스트 중 특정 연관 사용자 객체를 필터링하기 위한 클래스.
 */
class RelatedUserMatcher(private val user: RelatedUser) : Function1<RelatedUser, Boolean> {
    override fun invoke(it: RelatedUser): Boolean {
        // Matches by userId only, so copies with other differing fields still match.
        return it.userId == this.user.userId
    }
}
