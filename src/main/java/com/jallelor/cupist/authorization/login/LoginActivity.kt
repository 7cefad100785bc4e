/*
 * Hosts the login screen from a layout and builds the intents that open it. Every builder comes
 * down to the four-argument buildIntent, which stores the two flags as extras. Factory and factory
 * give callers the three-argument form as an object and a field.
 */
package com.jallelor.cupist.authorization.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth.credential.CredentialHelper
import app.base2.BaseActivity
import com.jallelor.cupist.R
import javax.inject.Inject

/**
 * The login screen: its layout hosts LoginFragment, which reads the two flags below from the
 * intent's extras. Its credential store is set by LoginActivityMembersInjector.
 */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var credentialManager: CredentialHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
    }

    /** The builder that Kotlin callers reach as LoginActivity.factory. */
    object Factory {
        fun buildIntent(context: Context?, clearBackStack: Boolean, transitionLogo: Boolean): Intent =
            LoginActivity.buildIntent(context, clearBackStack, transitionLogo)
    }

    companion object {
        const val KEY_FROM_ACCOUNT_OUT = "KEY_FROM_ACCOUNT_OUT"
        const val KEY_IS_SKIP_REPEAT_SECTION = "KEY_IS_SKIP_REPEAT_SECTION"

        @JvmField
        val factory = Factory

        @JvmStatic
        fun buildIntent(context: Context?, clearTask: Boolean, fromAccountOut: Boolean, skipRepeatSection: Boolean): Intent =
            Intent(context, LoginActivity::class.java).apply {
                // The login becomes the only activity of a fresh task.
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_FROM_ACCOUNT_OUT, fromAccountOut)
                putExtra(KEY_IS_SKIP_REPEAT_SECTION, skipRepeatSection)
            }

        /**
         * Opens the login screen from inside the app (log out, sign-up cancelled): the intro video
         * skips its repeating section only when the logo transition is not played.
         */
        @JvmStatic
        fun buildIntent(context: Context?, clearBackStack: Boolean, transitionLogo: Boolean): Intent =
            buildIntent(context, clearBackStack, false, !transitionLogo)

        @JvmStatic
        fun createIntent(context: Context?, clearTask: Boolean, fromAccountOut: Boolean, skipRepeatSection: Boolean): Intent =
            buildIntent(context, clearTask, fromAccountOut, skipRepeatSection)

        @JvmStatic
        fun newIntent(context: Context?, clearTask: Boolean, fromAccountOut: Boolean): Intent =
            buildIntent(context, clearTask, fromAccountOut, true)
    }
}
