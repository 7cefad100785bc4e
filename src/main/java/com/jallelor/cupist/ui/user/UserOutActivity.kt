package com.jallelor.cupist.ui.user

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity

/**
 * Shown to a member whose account is leaving, with the time it was left. Only its entry point is
 * here yet; the part that owns it adds the screen.
 */
class UserOutActivity : BaseActivity() {

    companion object {
        const val KEY_FROM_SPLASH = "KEY_FROM_SPLASH"
        const val KEY_OUT_AT = "KEY_OUT_AT"

        @JvmStatic
        fun newIntent(context: Context, clearTask: Boolean, fromSplash: Boolean, outAt: Long): Intent =
            Intent(context, UserOutActivity::class.java).apply {
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_FROM_SPLASH, fromSplash)
                putExtra(KEY_OUT_AT, outAt)
            }
    }
}
