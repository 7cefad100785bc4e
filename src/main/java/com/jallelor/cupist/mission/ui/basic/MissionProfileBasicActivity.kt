/*
 * Hosts the mission profile input flow. onCreate inflates the view binding, sets its root as the
 * content view, and then runs the BaseActivity steps bindViews, createLoadingTimer and init in
 * that order.
 */
package com.jallelor.cupist.mission.ui.basic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import app.databinding.MissionProfileBasicActivityBinding

class MissionProfileBasicActivity : BaseActivity() {

    lateinit var bindings: MissionProfileBasicActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = MissionProfileBasicActivityBinding.inflate(layoutInflater)
        setContentView(bindings.root)
        bindViews()
        createLoadingTimer()
        init()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MissionProfileBasicActivity::class.java)
        }
    }
}
