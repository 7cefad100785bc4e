/*
 * Dialog button listener: the negative button calls GemDrawableFactory.openAppSettings with the
 * dialog's activity, and the positive button does nothing.
 */
package com.jallelor.cupist.profile.location

import bottomsheet.MessageDialog
import app.common.util.GemDrawableFactory

class PermissionSettingsCallback(private val dialog: MessageDialog): MessageDialog.ButtonListener {
    override fun onPositive() {
        // Do nothing
    }

    override fun onNegative() {
        GemDrawableFactory.openAppSettings(dialog.activity)
    }
}
