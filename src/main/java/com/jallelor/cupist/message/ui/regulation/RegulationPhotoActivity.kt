/*
 * Shows regulation_photo_activity through BaseActivity's setContentLayout, then runs
 * createLoadingTimer and init in that order; createIntent builds the explicit intent that opens
 * this screen.
 */
package com.jallelor.cupist.message.ui.regulation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

class RegulationPhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.regulation_photo_activity)
        createLoadingTimer()
        init()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, RegulationPhotoActivity::class.java)
    }
}
