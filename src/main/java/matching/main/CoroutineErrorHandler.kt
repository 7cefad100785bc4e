/*
 * A coroutine exception handler registered under the key the caller passes in. For any uncaught
 * exception it prints the stack trace, logs the exception and then stops the view model's loading.
 */
package matching.main

import kotlinx.coroutines.CoroutineExceptionHandler

import app.logging.AppLogger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: MainMatchingViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        AppLogger.logException(exception)
        // Runs after logging, so a failed job does not leave the view model in its loading state.
        viewModel.stopLoading()
    }

}
