/*
 * Sets up the capture screen: after the base class runs, it sets the layout, then calls
 * createLoadingTimer and init in that order.
 */
package com.jallelor.cupist.capture

import android.os.Bundle
import android.view.View
import app.base2.BaseActivity
import com.jallelor.cupist.R

class CaptureActivity : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.capture_activity)

        createLoadingTimer()
        init()
    }

    companion object {

    }
}
