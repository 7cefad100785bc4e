/*
 * Represents one row of a matching list: one MatchTargetType for ITEM, a list for BANNER, or
 * neither for ADDITIONAL. viewType says which kind it is, and the companion factories build each
 * kind.
 */
package com.jallelor.cupist.matching.data

import com.jallelor.cupist.data.types.MatchTargetType

data class TargetMatchingItem(
    /**
     * 전체 아이템
     */
    val matchingType: MatchTargetType? = null,
    /**
     * 캐러셀용 리스트
     */
    val list: List<MatchTargetType> = arrayListOf(),
    @TargetMatchingItemType val viewType: Int
) {
    /**
     * Equal only when the runtime class matches and matchingType, list and viewType all match;
     * lists compare element by element through List.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TargetMatchingItem

        if (matchingType != other.matchingType) return false
        if (list != other.list) return false

        return viewType == other.viewType
    }

    /**
     * Combines the same three fields with multiplier 31, so equal items hash equally; a null
     * matchingType contributes 0.
     */
    override fun hashCode(): Int {
        var result = matchingType?.hashCode() ?: 0
        result = 31 * result + list.hashCode()
        result = 31 * result + viewType
        return result
    }

    companion object {
        fun createItem(data: MatchTargetType) = TargetMatchingItem(
            matchingType = data,
            viewType = TargetMatchingItemType.ITEM
        )

        fun createAdditional() = TargetMatchingItem(
            viewType = TargetMatchingItemType.ADDITIONAL
        )

        fun createBanner(list: List<MatchTargetType>) = TargetMatchingItem(
            list = list,
            viewType = TargetMatchingItemType.BANNER
        )
    }
}
