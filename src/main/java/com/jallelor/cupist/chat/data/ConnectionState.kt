/*
 * Lists the three one-letter codes a connection state string may hold; with source retention the
 * StringDef check applies only during lint, not at run time.
 */
package com.jallelor.cupist.chat.data

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@StringDef(ConnectionState.TYPE_UNOPENED, ConnectionState.TYPE_OPENED, ConnectionState.TYPE_CLOSED)
annotation class ConnectionState {
    companion object {
        const val TYPE_UNOPENED = "N"
        const val TYPE_OPENED = "O"
        const val TYPE_CLOSED = "X"
    }
}
