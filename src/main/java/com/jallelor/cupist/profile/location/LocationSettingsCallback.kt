/*
 * Dialog button listener: the negative button starts the system location-source settings screen
 * through the dialog, and the positive button does nothing.
 */
package com.jallelor.cupist.profile.location

import android.content.Intent
import android.provider.Settings
import bottomsheet.MessageDialog

class LocationSettingsCallback(private val dialog: MessageDialog): MessageDialog.ButtonListener {
    override fun onPositive() {
        // Do nothing
    }

    override fun onNegative() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        dialog.startActivity(intent)
    }
}
