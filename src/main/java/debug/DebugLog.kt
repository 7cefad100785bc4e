/*
 * Logs every message under the single tag "debug".
 */
package debug

import android.util.Log

/** Writes a debug line to the device log. */
fun logd(message: String) {
    Log.d("debug", message)
}
