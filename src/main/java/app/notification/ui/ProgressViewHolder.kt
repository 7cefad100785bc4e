/*
 * Footer row that spins a progress wheel while bound and asks the view model for the notifications
 * after the given item; detaching stops the spin.
 */
package app.notification.ui

import android.view.View
import com.jallelor.cupist.R
import com.jallelor.cupist.station.data.StationNotification
import station.notification.StationNotificationViewModel
import com.pnikosis.materialishprogress.ProgressWheel
import app.recycler.BaseViewHolder

class ProgressViewHolder(
    view: View,
    private val viewModel: StationNotificationViewModel
) : BaseViewHolder<StationNotification>(view) {
    private val progressWheel = view.findViewById<ProgressWheel>(R.id.progress)!!

    override fun onDetached() {
        super.onDetached()

        progressWheel.stopSpinning()
    }

    override fun bind(data: StationNotification) {
        progressWheel.spin()
        // Every bind of this row sends a new request.
        viewModel.requestNotificationsNext(data)
    }
}
