/*
 * Integer tier constants from Diamond at 0 to unranked at 4, used by TierUtils. The annotation is
 * kept only in source.
 */
package com.jallelor.cupist.profile.data

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE,
)
annotation class TierType {
    companion object {
        const val TYPE_DIAMOND = 0
        const val TYPE_GOLD = 1
        const val TYPE_SILVER = 2
        const val TYPE_BRONZE = 3
        const val TYPE_UNRANK = 4
    }
}
