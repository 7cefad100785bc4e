/*
 * Implements MatchingDataSource by making blocking calls on four injected API objects and
 * returning the parsed body, a fixed true, or nothing. Network errors from execute reach the
 * caller as IOException. The matching-target lists for each gender are built once per instance.
 * The no-argument getTargetMatchingList picks one of those lists through GenderType.
 */
package com.jallelor.cupist.matching.data.source

import app.like.LikeApi
import app.matching.di.IntroduceApi
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.request.IntroduceReadRequest
import com.jallelor.cupist.matching.data.request.PreferenceRequest
import com.jallelor.cupist.matching.data.response.AdditionalIntroductionResponse
import com.jallelor.cupist.matching.data.response.GeneralIntroductionResponse
import com.jallelor.cupist.matching.data.response.MainMatchingResponse
import com.jallelor.cupist.matching.data.response.RelationResponse
import com.jallelor.cupist.user.data.remote.UserApi
import preference.PreferenceKey
import api.preference.PreferenceApi
import java.io.IOException

class MatchingRepository(
    val like: LikeApi,
    val introduceApi: IntroduceApi,
    val userApi: UserApi,
    val matchSettingApi: PreferenceApi
) : MatchingDataSource {
    /**
     * 메인 매칭 소개 가져오기
     *
     * 사용자에게 소개를 가져오는 API
     */
    override fun requestIntroduction(): MainMatchingResponse? {
        // Returns null when the response is not successful, because body is only filled for
        // successful responses.
        return introduceApi.getHome().execute().body()
    }

    override fun unlockAdditionalIntroduction(userId: String): Boolean {
        // Never returns false. An unsuccessful response throws RequestResultException carrying the
        // error body, and an IOException from execute also propagates.
        val response = userApi.unlockUser(
            userId = userId,
            category = "AddIntro"
        ).execute()
        // Throw when the request failed
        if (response.isSuccessful.not()) {
            throw RequestResultException(response.errorBody())
        }
        return true
    }

    /**
     * Each gender gets the opposite-gender list. Null or any other value yields a new empty list.
     */
    override fun getTargetMatchingList(gender: GenderType?): List<MatchTargetType> = when (gender) {
        GenderType.MALE -> femaleList
        GenderType.FEMALE -> maleList
        else -> ArrayList()
    }

    @Throws(IOException::class)
    override fun requestIntroduction(
        afterId: String,
        topIds: List<String>
    ): MainMatchingResponse? {
        return introduceApi.getHomeAfter(afterId, topIds)
            .execute()
            .body()
    }

    @Throws(IOException::class)
    override fun buzz() {
        introduceApi.buzz().execute()
    }

    @Throws(IOException::class)
    override fun cancelDeleteIntroduction(introduce: Introduce): Boolean {
        // The response body is discarded, so true only means execute returned without throwing.
        introduceApi.cancelDelete(introduce.id).execute().body()
        return true
    }

    override fun deleteIntroduction(introduce: Introduce): Boolean {
        introduceApi.deleteIntroduction(introduce.id).execute().body()
        return true
    }

    override fun hideIntroduction(userId: String): Boolean {
        // The hide category is fixed to general_introduction, and true is returned whatever the
        // response code.
        introduceApi.hideUsers(listOf(userId), "general_introduction").execute()
        return true
    }

    @Throws(IOException::class)
    override fun readIntroduction(introductionIds: List<String>) {
        introduceApi.markIntroductionRead(IntroduceReadRequest(introductionIds)).execute()
    }

    override fun relations(userId: String): RelationResponse? = like.relations(userId)
        .execute()
        .body()

    /**
     * 추가 소개 요청
     */
    override fun requestAdditionalIntroduction(): AdditionalIntroductionResponse? {
        return introduceApi.getMorePicks().execute().body()
    }

    override fun requestGeneralIntroduction(searchAfter: String?): GeneralIntroductionResponse? =
        introduceApi.getGeneralIntroductions(searchAfter)
            .execute()
            .body()

    @Throws(IOException::class)
    override fun updatePreference(preference: PreferenceRequest) {
        matchSettingApi.updatePreference(requestBody = preference).execute()
    }

    override fun getTargetMatchingList(): List<MatchTargetType> = getTargetMatchingList(
        GenderType.getMeGenderType(true)
    )

    @Throws(IOException::class)
    override fun isDesiredSocialAndLive(): Boolean {
        matchSettingApi.getPreference()
            .execute()
            .body()
            ?.data
            ?.desiredMeetings
            ?.forEach {
                // This is a non-local return from the inline forEach, so the first entry equal to
                // SocialLive's value ends the search. A null body, data or desiredMeetings falls
                // through to false.
                if (it == PreferenceKey.SocialLive.value) return true
            }
        return false
    }

    /**
     * Built during construction, so makeList runs once per repository and every later call shares
     * the same lists.
     */
    private val femaleList = makeList(
        MatchTargetType.getSelectableTypes(GenderType.FEMALE)
    )

    private val maleList = makeList(
        MatchTargetType.getSelectableTypes(GenderType.MALE)
    )

    /**
     * HOT, 아이콘 있음, 그 외로 묶어 나열합니다. HOT이 아닌 묶음은 역순으로 넣습니다.
     */
    private fun makeList(types: Array<MatchTargetType>): List<MatchTargetType> {
        // Keys are 0 for hot types, 1 for non-hot types with a drawable resource, and 2 for the
        // rest. groupBy keeps the groups in the order their first member appears.
        val groupType = types.toList().groupBy {
            when {
                it.hot -> 0
                it.drawableRes != 0 -> 1
                else -> 2
            }
        }
        val list = ArrayList<MatchTargetType>()

        // Example: types [A hot, B icon, C plain, D icon] give groups 0=[A], 1=[B, D] and 2=[C],
        // so the result is [A, D, B, C]. Group order follows the input, not the key value.
        groupType.forEach { (groupId, targetList) ->
            if (groupId != 0) {
                list.addAll(targetList.reversed())
            } else {
                list.addAll(targetList)
            }
        }

        return list
    }
}
