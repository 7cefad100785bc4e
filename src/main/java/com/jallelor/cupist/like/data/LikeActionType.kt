/*
 * Source-only annotation marking values that must be one of the two action strings in its
 * companion.
 */
package com.jallelor.cupist.like.data

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE
)
annotation class LikeActionType {
    companion object {
        const val TYPE_FREE = "spend_free_count"

        const val TYPE_PAY = "spend_point"
    }
}
