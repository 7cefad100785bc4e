/*
 * Host screen for boost results, opened with a boost id in its intent extras. BoostResultFragment
 * reads KEY_BOOST_ID from this activity's intent when it has no arguments of its own.
 */
package com.jallelor.cupist.boost.ui.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity2
import com.jallelor.cupist.R

class BoostResultActivity : BaseActivity2() {
    companion object {
        const val KEY_BOOST_ID = "KEY_BOOST_ID"

        fun createIntent(context: Context, boostId: String): Intent {
            return Intent(context, BoostResultActivity::class.java).apply {
                putExtra(KEY_BOOST_ID, boostId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.boost_result_activity)

        bindObservers()
        init()
    }

    /** Nothing on this screen depends on a purchase. */
    override fun onPurchaseCompleted() {}
}
