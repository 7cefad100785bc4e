/*
 * Activity that sets the verification_center_activity layout and then runs base-class setup, with
 * a companion factory for an explicit intent to itself.
 */
package com.jallelor.cupist.verification.center

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

class VerificationCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.verification_center_activity)
        createLoadingTimer()
        init()
    }

    companion object {
        /**
         * The intent carries no extras, so the activity receives no arguments.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VerificationCenterActivity::class.java)
        }
    }
}
