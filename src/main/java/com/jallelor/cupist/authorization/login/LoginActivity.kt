package com.jallelor.cupist.authorization.login

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity

/**
 * The login screen, host of LoginFragment. Only its entry point is here yet; the login part adds
 * the fragment, which reads the two flags below from its arguments.
 */
class LoginActivity : BaseActivity() {

    companion object {
        const val KEY_FROM_ACCOUNT_OUT = "KEY_FROM_ACCOUNT_OUT"
        const val KEY_IS_SKIP_REPEAT_SECTION = "KEY_IS_SKIP_REPEAT_SECTION"

        @JvmStatic
        fun buildIntent(context: Context, clearTask: Boolean, fromAccountOut: Boolean, skipRepeatSection: Boolean): Intent =
            Intent(context, LoginActivity::class.java).apply {
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_FROM_ACCOUNT_OUT, fromAccountOut)
                putExtra(KEY_IS_SKIP_REPEAT_SECTION, skipRepeatSection)
            }
    }
}
