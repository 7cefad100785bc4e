/*
 * Writes debug lines to logcat, under a fixed tag or the caller's tag; a null message is logged as
 * the text "null".
 */
package app.common.util

import android.util.Log

/**
 * Debug trace lines of the app (logcat); callers pass a ready message, or a tag and a message.
 */
object DebugLogger {
    private const val TAG = "GlamDebug"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message ?: "null")
    }

    @JvmStatic
    fun logWithTag(tag: String, message: String?) {
        Log.d(tag, message ?: "null")
    }
}
