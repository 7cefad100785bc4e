/*
 * Restricts annotated String values to the two connection action codes below: spending a free
 * count or spending points. With SOURCE retention only lint enforces this, not the runtime.
 */
package com.jallelor.cupist.chat.data

import androidx.annotation.StringDef

@StringDef(
    value = [ConnectionActionType.TYPE_FREE, ConnectionActionType.TYPE_PAY])
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class ConnectionActionType {

    companion object{
        const val TYPE_FREE = "spend_free_count"
        const val TYPE_PAY = "spend_point"

    }

}
