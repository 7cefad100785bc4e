/*
 * Builds a Google sign-in client that requests an ID token for the web client ID resource plus the
 * email, and keeps it so logout can sign it out; logout does nothing unless login ran first.
 */
package com.jallelor.cupist.authorization.data

import android.content.Context
import com.jallelor.cupist.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

object GoogleClientManager {
    /**
     * Holds only the client from the most recent login, so an earlier client is no longer
     * reachable for sign-out; cleared on logout.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    @JvmStatic
    fun login(context: Context): GoogleSignInClient {
        val idToken = context.getString(R.string.default_web_client_id)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(idToken)
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(context, gso).also { googleSignInClient = it }
    }

    @JvmStatic
    fun logout() {
        googleSignInClient?.signOut()
        googleSignInClient = null
    }
}
