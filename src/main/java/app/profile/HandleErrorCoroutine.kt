/*
 * Logs and prints the exception, then clears the view model's post-loading and like-in-progress
 * flags.
 */
package app.profile

import app.logging.AppLogger

suspend fun UserProfileViewModel.handleErrorSf(exception: Throwable) {
    AppLogger.logException(exception)
    exception.printStackTrace()
    isPostLoading = false
    isLikeInProgress = false
}
