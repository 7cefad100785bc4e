/*
 * Maps a spend type and a gender code to a product code string: gender 1 gives the "f_" codes, any
 * other gender gives the "m_" codes, and an unknown spend type gives null.
 */
package com.jallelor.cupist.store.data

object SpendableUtils {

    /**
     * 좋아요 소비 결제 타입 및 성별에 따른 상품 식별 코드
     */
    fun toCodeString(@SpendableType spendable: Int, gender: Int): String? =
        when (spendable) {
            SpendableType.TYPE_LIKE -> {
                when (gender) {
                    1 -> "f_like_old"
                    else -> "m_like_old"
                }
            }
            SpendableType.TYPE_SPECIAL_LIKE -> {
                when (gender) {
                    1 -> "f_special_like"
                    else -> "m_special_like"
                }
            }
            else -> null
        }
}
