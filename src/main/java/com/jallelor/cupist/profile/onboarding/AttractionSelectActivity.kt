/*
 * Sets up a screen from the attraction_select_activity layout and then runs the base class's
 * initBase and init; createIntent builds the explicit Intent that opens this activity.
 */
package com.jallelor.cupist.profile.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jallelor.cupist.R
import app.base2.BaseActivity

class AttractionSelectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.attraction_select_activity)
        initBase()
        init()
    }


    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, AttractionSelectActivity::class.java)
        }
    }
}
