package com.jallelor.cupist.matching.data.source

import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.request.PreferenceRequest
import com.jallelor.cupist.matching.data.response.AdditionalIntroductionResponse
import com.jallelor.cupist.matching.data.response.GeneralIntroductionResponse
import com.jallelor.cupist.matching.data.response.MainMatchingResponse
import com.jallelor.cupist.matching.data.response.RelationResponse
import java.io.IOException

/**
 * Contract for matching data calls. Most methods block on a network call, so call them off the
 * main thread; a null response means no body was returned.
 */
interface MatchingDataSource {
    /**
     * 소개 받기 (페이지네이션 불가)
     */
    fun requestIntroduction(): MainMatchingResponse?

    /**
     * 소개 페이지네이션
     */
    @Throws(IOException::class)
    fun requestIntroduction(afterId: String, topIds: List<String>): MainMatchingResponse?

    /**
     * buzz 호출
     */
    @Throws(IOException::class)
    fun buzz()

    /**
     * 내 성별에 맞는 매칭 대상 타입 목록을 가져옴.
     */
    fun getTargetMatchingList(): List<MatchTargetType>

    /**
     * 성별에 따른 매칭 대상 타입 목록
     */
    fun getTargetMatchingList(gender: GenderType?): List<MatchTargetType>

    /**
     * 소개 삭제하기
     */
    fun deleteIntroduction(introduce: Introduce): Boolean

    /**
     * 소개 쪽지 삭제 취소하기
     */
    @Throws(IOException::class)
    fun cancelDeleteIntroduction(introduce: Introduce): Boolean

    /**
     * 일반 소개에서 유저 숨기기
     */
    fun hideIntroduction(userId: String): Boolean

    /**
     * 소개 읽었다고 보내주기
     */
    @Throws(IOException::class)
    fun readIntroduction(introductionIds: List<String>)

    /**
     * Returns the like relation state with the given user, or null when the response has no body.
     */
    fun relations(userId: String): RelationResponse?

    /**
     * 추가 소개 요청
     */
    fun requestAdditionalIntroduction(): AdditionalIntroductionResponse?

    fun unlockAdditionalIntroduction(userId: String): Boolean

    /**
     * 소셜/라이브 소개를 원하는지 확인.
     */
    @Throws(IOException::class)
    fun isDesiredSocialAndLive(): Boolean

    /**
     * A null searchAfter requests the first page; pass the value from the previous response to
     * continue.
     */
    fun requestGeneralIntroduction(searchAfter: String? = null): GeneralIntroductionResponse?

    @Throws(IOException::class)
    fun updatePreference(preference: PreferenceRequest)
}
