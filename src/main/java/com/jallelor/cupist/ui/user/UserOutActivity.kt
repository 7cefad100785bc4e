/*
 * Reads the withdrawal time from the intent and shows it formatted. Its two buttons either leave
 * the app or ask UserRepository.outCancel to undo the withdrawal. Only a successful cancel
 * restarts the app: SplashActivity opens as a fresh task and this screen finishes. A failed cancel
 * does nothing, so the screen stays and the button can be tapped again.
 */
package com.jallelor.cupist.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonObject
import com.jallelor.cupist.R
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.user.UserRepository
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.ui.BaseActivity
import java.text.DateFormat
import java.util.Date

/**
 * Shown to a member whose account is being deleted: that the deletion was requested and when
 * (KEY_OUT_AT, epoch millis; 0 when unknown). Closing it leaves the app; cancelling the withdrawal
 * (UserRepository.outCancel, with the member's session) restores the account and starts the app over.
 */
class UserOutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_out_activity)

        // A null intent or a missing extra both give 0.
        val outAt = intent?.getLongExtra(KEY_OUT_AT, 0L) ?: 0L
        findViewById<TextView>(R.id.textOutAt)!!.text =
            if (outAt > 0) DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(Date(outAt)) else ""
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity.
        findViewById<Button>(R.id.buttonOutClose)!!.setOnClickListener { finishAffinity() }
        findViewById<Button>(R.id.buttonOutCancel)!!.setOnClickListener {
            UserRepository.getInstance().outCancel(object : LoadDataCallBack<JsonObject> {
                override fun onDataLoaded(response: JsonObject?) {
                    // NEW_TASK with CLEAR_TASK wipes the current stack, so the splash screen
                    // starts the app over as its only screen.
                    startActivity(Intent(this@UserOutActivity, SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }

                // On failure nothing changes, and the member can try the cancel again.
                override fun onDataNotAvailable(errorType: ErrorType?) {}
            })
        }
    }

    companion object {
        const val KEY_FROM_SPLASH = "KEY_FROM_SPLASH"
        const val KEY_OUT_AT = "KEY_OUT_AT"

        @JvmStatic
        fun newIntent(context: Context?, clearTask: Boolean, fromSplash: Boolean, outAt: Long): Intent =
            Intent(context, UserOutActivity::class.java).apply {
                // With clearTask the leaving screen becomes the only screen of a new task, as
                // AccountOutActivity asks for.
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_FROM_SPLASH, fromSplash)
                putExtra(KEY_OUT_AT, outAt)
            }

        /**
         * Same as newIntent; both names build the identical intent.
         */
        @JvmStatic
        fun createIntent(context: Context?, clearTask: Boolean, fromSplash: Boolean, outAt: Long): Intent =
            newIntent(context, clearTask, fromSplash, outAt)
    }
}
