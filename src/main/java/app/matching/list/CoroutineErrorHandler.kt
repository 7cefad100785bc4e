/*
 * Coroutine context element that serves as an exception handler for uncaught coroutine failures,
 * printing each stack trace and passing the exception to the app logger.
 */
package app.matching.list

import app.logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        AppLogger.logException(exception)
    }
}
