/*
 * Hosts the target-matching screen: onCreate sets the content layout, then runs setupContent and
 * init in that order, and createIntent builds a launch intent that carries no extras.
 */
package com.jallelor.cupist.matching.target

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity2
import com.jallelor.cupist.R

class TargetMatchingActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.target_matching_activity)
        setupContent()
        init()
    }

    /** Nothing on this screen depends on a purchase. */
    override fun onPurchaseCompleted() {}

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, TargetMatchingActivity::class.java)
            return intent
        }
    }
}
