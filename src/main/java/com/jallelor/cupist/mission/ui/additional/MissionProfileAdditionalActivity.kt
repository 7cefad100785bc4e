/*
 * Inflates its layout binding, shows the binding's root as content, then runs the base setup hooks
 * initViews, initObservers and init in that order.
 */
package com.jallelor.cupist.mission.ui.additional

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import app.databinding.MissionProfileAdditionalBinding

class MissionProfileAdditionalActivity : BaseActivity() {

    lateinit var bindings: MissionProfileAdditionalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings = MissionProfileAdditionalBinding.inflate(layoutInflater)
        setContentView(bindings.rootView)
        initViews()
        initObservers()

        init()
    }

    companion object Launcher {

        /**
         * Builds an explicit intent with no extras, so the screen needs no input to start.
         */
        fun createIntent(context: Context) =
            Intent(context, MissionProfileAdditionalActivity::class.java)
    }
}
