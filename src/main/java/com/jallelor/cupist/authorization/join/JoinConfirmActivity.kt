package com.jallelor.cupist.authorization.join

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity

/**
 * The join review screen, host of JoinConfirmFragment. Only its entry point is here yet; the join
 * part adds the fragment.
 */
class JoinConfirmActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, JoinConfirmActivity::class.java).apply {
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
