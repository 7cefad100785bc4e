package com.jallelor.cupist.matching.data.request

// 소개카드 읽음 트래킹 요청
data class IntroduceReadRequest (
    val introduction_ids : List<String> = arrayListOf()
)
