/*
 * Hosts the store history screen: onCreate sets the layout, then runs initViews,
 * createLoadingTimer and init from BaseActivity in that order.
 */
package com.jallelor.cupist.store.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

class StoreHistoryActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.store_history_activity)
        initViews()
        createLoadingTimer()

        init()
    }

    companion object Launcher {
        /**
         * Callers use this intent to open the screen.
         */
        fun createIntent(context: Context): Intent = Intent(context, StoreHistoryActivity::class.java)
    }
}
