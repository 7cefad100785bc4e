/*
 * Gives each usage type a Korean display label (context) and a broader label (contextGroup) that
 * types can share. Gender appears only in the constant's prefix, f_/m_ or female_/male_, and the
 * two sides often repeat the same labels. So the strings alone cannot tell which gender a type
 * belongs to.
 */
package com.jallelor.cupist.statistics.data

import androidx.annotation.Keep

@Keep
enum class StatisticsUsageType(val context: String, val contextGroup: String) {
    /**
     * In each f_/m_ entry the context and contextGroup strings are identical, so grouping by
     * contextGroup gives the same buckets as grouping by context.
     */
    f_like("좋아요", "좋아요"),
    m_like("좋아요", "좋아요"),
    f_like_today("좋아요", "좋아요"),
    m_like_today("좋아요", "좋아요"),
    f_like_old("좋아요", "좋아요"),
    m_like_old("좋아요", "좋아요"),
    f_special_like("스페셜 좋아요", "스페셜 좋아요"),
    m_special_like("스페셜 좋아요", "스페셜 좋아요"),
    f_chat("대화 열기", "대화 열기"),
    m_chat("대화 열기", "대화 열기"),
    f_retry("티어 측정 받기", "티어 측정 받기"),
    m_retry("티어 측정 받기", "티어 측정 받기"),
    f_more_card("추가 추천", "추가 추천"),
    m_more_card("추가 추천", "추가 추천"),
    f_change_nickname("닉네임 변경", "닉네임 변경"),
    m_change_nickname("닉네임 변경", "닉네임 변경"),
    f_unlock_high("나를 높게 평가 잠금해제", "나를 높게 평가 잠금해제"),
    m_unlock_high("나를 높게 평가 잠금해제", "나를 높게 평가 잠금해제"),
    f_blind_call_unlock("블라인드 콜 잠금해제", "블라인드 콜 잠금해제"),
    m_blind_call_unlock("블라인드 콜 잠금해제", "블라인드 콜 잠금해제"),
    f_mbti_unlock("MBTI 매칭 잠금해제", "MBTI 매칭 잠금해제"),
    m_mbti_unlock("MBTI 매칭 잠금해제", "MBTI 매칭 잠금해제"),
    f_like_bonus("좋아요 기반 추천", "좋아요 기반 추천"),
    m_like_bonus("좋아요 기반 추천", "좋아요 기반 추천"),
    f_relevance_unlock("유사한 상대 추천", "유사한 상대 추천"),
    m_relevance_unlock("유사한 상대 추천", "유사한 상대 추천"),
    f_add_intro_unlock("추가 추천 잠금해제", "추가 추천 잠금해제"),
    m_add_intro_unlock("추가 추천 잠금해제", "추가 추천 잠금해제"),
    /**
     * m_profile_view_unlock has no f_ counterpart, unlike the entries around it.
     */
    m_profile_view_unlock("내 프로필 조회 잠금해제", "내 프로필 조회 잠금해제"),
    f_profile_boost("프로필 부스팅", "프로필 부스팅"),
    m_profile_boost("프로필 부스팅", "프로필 부스팅"),
    /**
     * From here on, each female_/male_ entry has its own context label, but all of them share the
     * group 맞춤 추천. Grouping by contextGroup merges every one of them into a single bucket. The two
     * lists are not exact mirrors: for example, female_volume has no male_ entry and male_ripped
     * has no female_ one.
     */
    female_diamond("최상위 매력", "맞춤 추천"),
    female_volume("볼륨감 있는 체형", "맞춤 추천"),
    female_improvisation("즉흥적인 만남 선호", "맞춤 추천"),
    /**
     * Height labels use different thresholds by gender: 160cm and 166cm here and in female_high,
     * and 180cm in male_high.
     */
    female_low("160cm 이하", "맞춤 추천"),
    female_slim("슬림한 체형", "맞춤 추천"),
    female_high("166cm 이상", "맞춤 추천"),
    female_lovely("애교 넘치는", "맞춤 추천"),
    female_drinking("술을 즐기는", "맞춤 추천"),
    female_religion_buddhism("종교가 불교인", "맞춤 추천"),
    female_religion_catholic("종교가 천주교인", "맞춤 추천"),
    female_job_ceo("사업가 ・ CEO로 일하는", "맞춤 추천"),
    female_religion_christian("종교가 기독교인", "맞춤 추천"),
    female_ideal_often_communication("자주 연락하는걸 좋아하는", "맞춤 추천"),
    female_cooking("요리 솜씨가 좋은", "맞춤 추천"),
    female_job_design("디자이너로 일하는", "맞춤 추천"),
    female_sporting("운동 좋아하는", "맞춤 추천"),
    female_fashion("패션 센스 있는", "맞춤 추천"),
    female_gaming("게임 좋아하는", "맞춤 추천"),
    female_petLover("반려 동물을 좋아하는", "맞춤 추천"),
    female_living_alone("자취하는", "맞춤 추천"),
    female_living_pet("반려 동물을 키우는", "맞춤 추천"),
    female_job_public("공무원으로 일하는", "맞춤 추천"),
    female_divorced("돌싱", "맞춤 추천"),
    female_sports_watching("스포츠 관람을 즐기는", "맞춤 추천"),
    male_job_legal("법조계에서 일하는", "맞춤 추천"),
    male_religion_buddhism("종교가 불교인", "맞춤 추천"),
    male_religion_catholic("종교가 천주교인", "맞춤 추천"),
    male_job_ceo("사업가 ・ CEO로 일하는", "맞춤 추천"),
    male_job_food("요리사 ・ 파티시에로 일하는", "맞춤 추천"),
    male_religion_christian("종교가 기독교인", "맞춤 추천"),
    male_ideal_often_communication("자주 연락하는걸 좋아하는", "맞춤 추천"),
    male_job_design("디자이너로 일하는", "맞춤 추천"),
    male_job_medical("의사 ・ 약사로 일하는", "맞춤 추천"),
    male_rich("경제력 있는", "맞춤 추천"),
    male_drinking("술을 즐기는", "맞춤 추천"),
    male_sporting("운동 좋아하는", "맞춤 추천"),
    male_job_finance("금융 업계에서 일하는", "맞춤 추천"),
    male_job_it("IT업계에서 일하는", "맞춤 추천"),
    male_gaming("게임 좋아하는", "맞춤 추천"),
    male_petLover("반려 동물을 좋아하는", "맞춤 추천"),
    male_living_alone("자취하는", "맞춤 추천"),
    male_living_pet("반려 동물을 키우는", "맞춤 추천"),
    male_lovely("애교 넘치는", "맞춤 추천"),
    male_high("180cm 이상", "맞춤 추천"),
    male_ripped("근육질 체형", "맞춤 추천"),
    male_fashion("패션 센스 있는", "맞춤 추천"),
    male_cooking("요리 솜씨가 좋은", "맞춤 추천"),
    male_diamond("최상위 매력", "맞춤 추천"),
    male_prestige_school("명문대 출신", "맞춤 추천"),
    male_job_public("공무원으로 일하는", "맞춤 추천"),
    male_divorced("돌싱", "맞춤 추천"),
    male_improvisation("즉흥적인 만남 선호", "맞춤 추천"),
    male_sports_watching("스포츠 관람을 즐기는", "맞춤 추천"),
    male_thick_eyebrows("짙은 눈썹", "맞춤 추천"),

    /**
     * The two video call entries differ in context but share the group 라이브. Only video_call has
     * matching context and group strings.
     */
    video_call("라이브", "라이브"),
    video_call_gender_filter("라이브_성별필터", "라이브")
}
