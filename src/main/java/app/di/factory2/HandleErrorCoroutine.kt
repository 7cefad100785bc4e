/*
 * Logs the error to the app logger and prints its stack trace. It then sends the view model a
 * toggle-warning dialog with the network-error string, whatever the error's type.
 */
package app.di.factory2

import nearby.NearbyViewModel

import com.jallelor.cupist.R
import app.base.MessageDialog
import app.logging.AppLogger

suspend fun handleErrorCoroutine(error: Throwable, vm: NearbyViewModel) {
    AppLogger.logException(error)
    error.printStackTrace()
    vm.onMessageReceived(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error))
}
