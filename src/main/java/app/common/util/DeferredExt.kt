/*
 * Awaits the Deferred; any thrown Exception is logged and becomes null.
 */
package app.common.util

import app.logging.AppLogger
import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.awaitOrNull(): T? {
    return try {
        await()
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
        return null
    }
}
