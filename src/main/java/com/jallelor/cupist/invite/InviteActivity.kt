/*
 * Hosts the friend-invite screen and builds the intent that opens it, tagging it with the
 * InviteSource it was opened from.
 */
package com.jallelor.cupist.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R
import tab.InviteSource

class InviteActivity : BaseActivity() {

    companion object {
        private const val KEY_FROM_TAG = "KEY_FROM_TAG"

        fun createIntent(context : Context, fromTag : InviteSource, newTask : Boolean) : Intent {
            val intent = Intent(context, InviteActivity::class.java).apply {
                if(newTask)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The source is stored as its path string under KEY_FROM_TAG; newTask adds
                // FLAG_ACTIVITY_NEW_TASK, which is needed when the context is not an Activity.
                putExtra(KEY_FROM_TAG, fromTag.path)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invite_activity)
        bindViews()
        observeState()
        init()
    }

}
