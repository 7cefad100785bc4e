package com.jallelor.cupist.ui.user

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity
import com.jallelor.cupist.message.data.MessageContext

/**
 * Tells a blocked member why the account is blocked. Only its entry point is here yet; the part
 * that owns it adds the screen, which reads the reasons from KEY_REASONS.
 */
class UserBlockActivity : BaseActivity() {

    companion object {
        const val KEY_FROM_SPLASH = "KEY_FROM_SPLASH"
        const val KEY_REASONS = "KEY_REASONS"

        @JvmStatic
        fun newIntent(context: Context, clearTask: Boolean, fromSplash: Boolean, reasons: ArrayList<MessageContext>): Intent =
            Intent(context, UserBlockActivity::class.java).apply {
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_FROM_SPLASH, fromSplash)
                putExtra(KEY_REASONS, reasons)
            }
    }
}
