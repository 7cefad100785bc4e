package com.jallelor.cupist.profile.location

import bottomsheet.MessageDialog
import app.base.ChatTextFormatter

/**
 * The settings intent is launched from the negative button.
 */
class PermissionSettingsCallback(private val dialog: MessageDialog): MessageDialog.ButtonListener {
    override fun onPositive() {
        // Do nothing
    }

    override fun onNegative() {
        dialog.startActivity(ChatTextFormatter.getInstance().createSettingsIntent())
    }
}
