package com.jallelor.cupist.authorization.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

/**
 * The join review screen: its layout hosts JoinConfirmFragment, which shows the review state of
 * the member's profile.
 */
class JoinConfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.join_confirm_activity)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, JoinConfirmActivity::class.java).apply {
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
