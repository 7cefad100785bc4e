/*
 * Coroutine exception handler that forwards each exception it receives to the view model's
 * handleError, registered under whatever key the constructor is given.
 */
package app.profile

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: UserProfileViewModel) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.handleError(exception)
    }
}
