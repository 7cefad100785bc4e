/*
 * Hosts the mission screen: onCreate sets the mission_activity layout and then calls the base
 * class's loading-timer and init hooks, while createIntent builds the explicit intent that opens
 * it.
 */
package com.jallelor.cupist.mission.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

class MissionActivity: BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.mission_activity)
        createLoadingTimer()
        init()
    }
    
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MissionActivity::class.java)
        }
    }
}
