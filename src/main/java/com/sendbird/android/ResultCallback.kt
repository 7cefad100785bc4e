/*
 * Callback that receives a single result of type T.
 */
package com.sendbird.android

internal interface ResultCallback<T> {
    fun onResult(result: T)
}
