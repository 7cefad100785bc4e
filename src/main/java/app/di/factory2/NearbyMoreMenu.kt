/*
 * Shows a selection dialog for one nearby user with a delete entry and a report entry, then sends
 * the tapped entry to the caller's onHide or onReport callback. The report entry changes with the
 * user's selected flag.
 */
package app.di.factory2

import android.app.Activity

import app.guide.dialog.SelectionGuideDialog
import app.guide.model.AbstractSelectionItem
import app.guide.model.ResourceSelectionItem
import app.nearby.NearbyUser

import com.jallelor.cupist.R

object NearbyMoreMenu {

    fun show(
        activity: Activity,
        nearby: NearbyUser,
        onHide: (NearbyUser) -> Unit,
        onReport: (NearbyUser) -> Unit,
    ) {
        val res = activity.resources

        val source = ArrayList<AbstractSelectionItem>()

        val hide = ResourceSelectionItem(res,
            R.string.button_deletion,
            R.string.button_deletion,
            R.color.guide_red,
            0)
        source.add(hide)

        // A selected user gets a grey, disabled "reported" entry, whose id matches no branch in
        // the listener, so tapping it calls nothing.
        if (nearby.selected) {
            val report = ResourceSelectionItem(res,
                R.string.button_reported,
                R.string.button_reported,
                R.color.guide_gray_2,
                0).apply { enabled = false }
            source.add(report)
        } else {
            val report = ResourceSelectionItem(res,
                R.string.button_report,
                R.string.button_report,
                R.color.guide_black,
                0)
            source.add(report)
        }

        val dialog = SelectionGuideDialog(activity, source)
        dialog.setDismissOnTouchOutside(true)

        // item.index is compared with the string resource ids used to build each entry.
        dialog.setListener { _, item ->
            when (item.index) {
                R.string.button_deletion -> {
                    onHide(nearby)
                }
                R.string.button_report -> {
                    onReport(nearby)
                }
            }
        }

        dialog.show()
    }

}
