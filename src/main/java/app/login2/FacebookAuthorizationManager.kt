/*
 * Connects the Facebook SDK login flow to the app's authorization repository. The host passes its
 * activity results to handleActivityResult, and the CallbackManager routes them to the callback
 * set up in registerLoginCallback. That wrapper updates the repository or cleans up before it
 * passes each outcome on to the caller's own callback.
 */
package app.login2

import android.content.Intent
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import app.logging.AppLogger

class FacebookAuthorizationManager(
    facebookLoginManager: LoginManager,
    facebookCallbackManager: CallbackManager,
    authorizationRepository: AuthorizationRepository
) {

    private val loginManager: LoginManager = facebookLoginManager
    private val callbackManager: CallbackManager = facebookCallbackManager
    private val authorizationRepository: AuthorizationRepository = authorizationRepository

    /**
     * Without this forwarding the SDK never gets the login activity's result, so none of the
     * registered callbacks would fire.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Register before starting a login: the caller's callback is wrapped, not handed to the SDK
     * directly.
     */
    fun registerLoginCallback(callback: FacebookCallback<LoginResult>){
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The repository gets the new Facebook access token before the caller's onSuccess
                // runs, so the caller can already depend on the renewed authorization.
                authorizationRepository.renewFacebookAuthorization(result.accessToken)
                callback.onSuccess(result)
            }

            override fun onCancel() {
                callback.onCancel()
            }

            // On error the exception is logged and the Facebook session is logged out before the
            // caller hears of it, so a new attempt starts without a leftover login state.
            override fun onError(error: FacebookException) {
                AppLogger.logException(error)
                loginManager.logOut()
                callback.onError(error)
            }

        })
    }
}
