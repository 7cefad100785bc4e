package com.jallelor.cupist.matching.data.request

// 선택한 희망 만남 목록을 서버에 전송용 데이터.
data class PreferenceRequest (
    val desired_meetings : List<String> = arrayListOf()
)
