/*
 * Holds the string resource ids for the boost section titles and builds the dialog shown on
 * network errors.
 */
package app.boost

import android.content.Context
import android.content.res.Resources
import app.base.MessageDialog
import com.jallelor.cupist.R

class BoostResourceStore(private val context: Context, val resource: Resources = context.resources) {

    val receivedLikesTitleRes = R.string.station_section_header_received_likes
    val profileListTitleRes = R.string.station_view_profile_list_title
    val highRatedHeaderRes = R.string.station_section_header_high_rated_from

    /**
     * Returns a new TOGGLE_CONFIRM dialog on each call, tagged with the network-error string id.
     */
    fun networkErrorAlert(): MessageDialog {
        val messageType = MessageDialog.MessageType.TOGGLE_CONFIRM
        val tag = R.string.tag_alert_network_error
        return MessageDialog(messageType, tag)
    }
}
