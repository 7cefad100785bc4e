/*
 * Holds one store history list row, which storeHistoryViewType may instead mark as a header or
 * loading row; the getters format the amounts.
 */
package com.jallelor.cupist.store.data

import util.format

class StoreHistory(
    val id: String = "",
    val context: String = "",
    val increase: Int = 0,
    val decrease: Int = 0,
    val timestamp: String = "",
    val remainPoints: Int = 0,

    // 리스트 표시용
    val storeHistoryViewType: Int = StoreHistoryViewType.TYPE_HISTORY
) {

    fun getDecreaseText(): String = "-" + decrease.format()
    fun getIncreaseText(): String = "+" + increase.format()
    fun getRemainPointText(): String = remainPoints.format()

    companion object {
        // A header row carries only the remaining points; every other field keeps its empty
        // default.
        fun createHeader(remainPoints: Int
        ) = StoreHistory(
            remainPoints = remainPoints,
            storeHistoryViewType = StoreHistoryViewType.TYPE_HEADER
        )

        fun createLoading() = StoreHistory(storeHistoryViewType = StoreHistoryViewType.TYPE_LOADING)
    }
}
