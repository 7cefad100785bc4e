/*
 * A coroutine exception handler for chat room work: on an uncaught failure it clears the view
 * model's loading flag, then logs and prints the exception.
 */
package app.chat.room

import app.logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Its key is CoroutineExceptionHandler, so adding it to a context replaces any other handler
 * there.
 */
class ErrorHandler(private val viewModel: ChatRoomViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.setLoading(false)
        AppLogger.logException(exception)
        exception.printStackTrace()
    }
}
