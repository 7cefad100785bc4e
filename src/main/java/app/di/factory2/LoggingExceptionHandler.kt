/*
 * Coroutine exception handler that prints each uncaught exception's stack trace and sends it to
 * the app logger. The caller supplies the context key.
 */
package app.di.factory2

import kotlinx.coroutines.CoroutineExceptionHandler
import app.logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        AppLogger.logException(exception)
    }
}
