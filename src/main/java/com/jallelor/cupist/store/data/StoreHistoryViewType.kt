/*
 * Limits Int values to the history row kinds header 0, history 1 and loading 2, which is checked
 * only at compile time through @IntDef.
 */
package com.jallelor.cupist.store.data

import androidx.annotation.IntDef

@IntDef(StoreHistoryViewType.TYPE_HEADER, StoreHistoryViewType.TYPE_HISTORY, StoreHistoryViewType.TYPE_LOADING)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class StoreHistoryViewType {
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_HISTORY = 1
        const val TYPE_LOADING = 2
    }
}
