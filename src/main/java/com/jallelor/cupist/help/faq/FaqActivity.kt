/*
 * Hosts the FAQ screen from faq_activity and closes itself when its FaqStore emits a message
 * event.
 */
package com.jallelor.cupist.help.faq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R
import faq.FaqStore

class FaqActivity : BaseActivity() {

    override fun observeState() {
        super.observeState()

        // Any message event whose content was not yet handled finishes the activity, whatever that
        // content is.
        viewModel.messageEvents.observe(this) {
            it?.getContentIfNotHandled()?.let {
                finish()
            }
        }
    }

    lateinit var viewModel : FaqStore

    companion object {
        @JvmStatic
        fun createIntent(context : Context) = Intent(context, FaqActivity::class.java)
    }
    /**
     * viewModel must be set before observeState runs, since observeState reads
     * viewModel.messageEvents.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        onSetup()
        bindViews()
        observeState()
        init()
    }

    override fun onSetup() {}

}
