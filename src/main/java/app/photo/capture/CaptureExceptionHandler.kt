/*
 * Builds a coroutine exception handler that passes any uncaught coroutine failure to AppLogger and
 * also prints its stack trace to standard error.
 */
package app.photo.capture

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.logging.AppLogger

internal fun createCaptureExceptionHandler(): CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.logException(exception)
        exception.printStackTrace()
    }
}
