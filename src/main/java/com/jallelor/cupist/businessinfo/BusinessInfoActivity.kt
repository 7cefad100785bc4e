/*
 * Hosts the business-info screen. It sets its layout through the base class, then watches the view
 * model's error event and finishes the activity whenever getContentIfNotHandled yields content.
 */
package com.jallelor.cupist.businessinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base2.BaseActivity
import com.jallelor.cupist.R
import app.livedata.Event
import app.businessinfo.BusinessInfoViewModel

class BusinessInfoActivity : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.business_info_activity)

        // viewModel is lateinit, so it must be assigned before this line runs or the access
        // throws. Using the activity as owner ties the observer to its lifecycle.
        viewModel.errorEvent.observe(this) { finishOnLoaded(this, it) }
    }

    lateinit var viewModel: BusinessInfoViewModel

    private fun finishOnLoaded(activity: BusinessInfoActivity, event: Event<Unit>?) {
        event?.getContentIfNotHandled()?.let {
            activity.finish()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, BusinessInfoActivity::class.java)
    }
}
