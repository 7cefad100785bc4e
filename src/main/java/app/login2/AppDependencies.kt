/*
 * Builds a FacebookAuthorizationManager from the Facebook SDK's login manager, a fresh callback
 * manager and the object returned by AuthorizationRepository.getInstance().
 */
package app.login2

import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

class AppDependencies() {
    fun createFacebookLoginHelper(): FacebookAuthorizationManager {
        return FacebookAuthorizationManager(
            LoginManager.getInstance(),
            CallbackManager.Factory.create(),
            AuthorizationRepository.getInstance()
        )
    }
}
