/*
 * Hosts the positive-feedback screen and builds the Intent that opens it.
 */
package com.jallelor.cupist.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

class FeedbackGoodActivity : BaseActivity() {

    companion object {
        private fun newIntent(
            context: Context,
            newTask: Boolean
        ): Intent = Intent(context, FeedbackGoodActivity::class.java).apply {
            // With newTask set, the screen starts in a new task and any activities already in that
            // task are cleared.
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        /**
         * Lets Java callers call this as a static method on the class.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            newTask: Boolean
        ): Intent = newIntent(context, newTask)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_good_activity)
        setupViews()
        setupObservers()
        init()
    }
}
