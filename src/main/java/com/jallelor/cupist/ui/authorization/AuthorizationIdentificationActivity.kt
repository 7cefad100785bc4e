/*
 * Sets a fixed layout on top of BaseActivity's set-up and holds a CredentialHelper for the code
 * running inside it. createIntent builds the intent that starts it. Reading credentialManager
 * before it has been assigned throws, as it does for any lateinit property.
 */
package com.jallelor.cupist.ui.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth.credential.CredentialHelper
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.BaseActivity

/**
 * The e-mail step after a phone verification on the login screen (LoginViewModel stores the
 * verification id and number first). Its layout hosts IdentificationFragment.
 */
class AuthorizationIdentificationActivity : BaseActivity() {

    /** The quick-login credential store (IdentificationActivityInjector sets it). */
    lateinit var credentialManager: CredentialHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authorization_identification_activity)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, clearTask: Boolean): Intent =
            Intent(context, AuthorizationIdentificationActivity::class.java).apply {
                // With clearTask, the screen starts a fresh task with every earlier activity
                // removed, so back has no screen to return to.
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
