/*
 * Builds its text once in onCreate from the MessageContext list carried in the intent. The close
 * button calls finishAffinity. The companion supplies the intent keys, and two identical factory
 * methods accept an optional task reset.
 */
package com.jallelor.cupist.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.jallelor.cupist.R
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.ui.BaseActivity

/**
 * Tells a blocked member why the account is blocked: one line per reason of KEY_REASONS. Closing
 * it leaves the app, since a blocked account can go nowhere else.
 */
class UserBlockActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_block_activity)

        // getParcelableArrayListExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val reasons = intent?.getParcelableArrayListExtra<MessageContext>(KEY_REASONS).orEmpty()
        findViewById<TextView>(R.id.textBlockReasons)!!.text =
            reasons.map { it.desc.ifEmpty { it.code } }.joinToString("\n")
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity.
        findViewById<Button>(R.id.buttonBlockClose)!!.setOnClickListener { finishAffinity() }
    }

    companion object {
        const val KEY_FROM_SPLASH = "KEY_FROM_SPLASH"
        const val KEY_REASONS = "KEY_REASONS"

        @JvmStatic
        fun newIntent(context: Context?, clearTask: Boolean, fromSplash: Boolean, reasons: ArrayList<MessageContext>): Intent =
            Intent(context, UserBlockActivity::class.java).apply {
                // With clearTask the block screen becomes the only screen of a new task.
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_FROM_SPLASH, fromSplash)
                putExtra(KEY_REASONS, reasons)
            }

        /**
         * Same as newIntent; both names build the identical intent.
         */
        @JvmStatic
        fun createIntent(context: Context?, clearTask: Boolean, fromSplash: Boolean, reasons: ArrayList<MessageContext>): Intent =
            newIntent(context, clearTask, fromSplash, reasons)
    }
}
