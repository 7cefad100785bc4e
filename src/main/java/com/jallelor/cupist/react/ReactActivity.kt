/*
 * Shows a single React Native screen. onCreate builds the container in code and, on first
 * creation, places a ReactFragment in it. Back presses that React Native does not consume end in
 * invokeDefaultOnBackPressed, which closes the activity.
 */
package com.jallelor.cupist.react

import android.os.Bundle
import android.widget.FrameLayout
import app.base2.BaseActivity
import com.jallelor.cupist.R
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * Host of the React Native screens; callers pick the screen with the "route" extra, which goes on
 * to [ReactFragment] with the other extras as its arguments (React Native's initial props).
 */
class ReactActivity : BaseActivity(), DefaultHardwareBackBtnHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets a fixed id, so the transaction can target it and the fragment manager
        // can restore into it after recreation.
        setContentView(FrameLayout(this).apply { id = R.id.reactContainer })
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns. Without extras the fragment
            // gets an empty Bundle rather than null.
            supportFragmentManager.beginTransaction()
                .replace(R.id.reactContainer, ReactFragment().apply { arguments = intent.extras ?: Bundle() })
                .commitNow()
        }
    }

    override fun invokeDefaultOnBackPressed() {
        finish()
    }
}
