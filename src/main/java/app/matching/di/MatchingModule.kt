/*
 * Builds the introduction API through the shared GlamApiBuilder and wires it, with the like, user
 * and preference APIs, into the matching data source. The IntroduceApi passed to
 * provideMatchingDataSource can be the one returned by provideIntroduceApi.
 */
package app.matching.di

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import com.jallelor.cupist.matching.data.source.MatchingRepository
import com.jallelor.cupist.user.data.remote.UserApi
import app.like.LikeApi
import api.preference.PreferenceApi

class MatchingModule {

    // ── 소개/매칭 API ──
    fun provideIntroduceApi(apiBuilder: GlamApiBuilder): IntroduceApi =
        apiBuilder.createMoshi(IntroduceApi::class.java)

    // ── 매칭 데이터 소스 ─────────
    fun provideMatchingDataSource(
        like: LikeApi,
        introduceApi: IntroduceApi,
        userApi: UserApi,
        matchSetting: PreferenceApi,
    ): MatchingDataSource {
        // Callers see only the MatchingDataSource type, while MatchingRepository is the concrete
        // object returned.
        return MatchingRepository(like, introduceApi, userApi, matchSetting)
    }

}
