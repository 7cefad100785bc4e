/*
 * Reports a failed network call: it prints and logs the error, then posts a one-shot dialog event
 * to the view model.
 */
package matching.main

import com.jallelor.cupist.R

import app.base.MessageDialog

import app.livedata.Event

import app.logging.AppLogger

class NetworkErrorAlerter(private val error: Throwable, private val viewModel: MainMatchingViewModel) {
    suspend operator fun invoke() {
        error.printStackTrace()
        AppLogger.logException(error)
        // The event wraps a TOGGLE_CONFIRM message dialog that shows the network error text.
        viewModel.getDialogEvent().setValue(Event(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.tag_alert_network_error)))
    }
}
