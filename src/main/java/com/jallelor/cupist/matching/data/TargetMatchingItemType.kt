/*
 * Source-retained annotation whose constants 0, 1 and 2 name the allowed viewType values of
 * TargetMatchingItem.
 */
package com.jallelor.cupist.matching.data

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class TargetMatchingItemType {

    companion object {
        const val ITEM = 0
        const val BANNER = 1
        const val ADDITIONAL = 2
    }
}
