/*
 * Limits Int values to the two spend types through @IntDef, checked only at compile time because
 * retention is SOURCE; getSpendableType maps a boolean to one of them.
 */
package com.jallelor.cupist.store.data

import androidx.annotation.IntDef

@IntDef(SpendableType.TYPE_LIKE, SpendableType.TYPE_SPECIAL_LIKE)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class SpendableType {
    companion object {
        const val TYPE_LIKE = 0

        const val TYPE_SPECIAL_LIKE = 1

        fun getSpendableType(isSelroVia: Boolean) = when (isSelroVia) {
            true -> TYPE_SPECIAL_LIKE
            false -> TYPE_LIKE
        }
    }
}
