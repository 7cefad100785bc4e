/*
 * Keeps one quick-login credential in the preferences, as JSON plus an out-at key.
 * createPreparedCredential writes it. loadPreparedCredential reads it back only while validate
 * accepts it. clearCredential removes both keys.
 */
package app.auth.credential

import androidx.appcompat.app.AppCompatActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.PreparedCredential
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.types.AuthorizationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sign-in data this device keeps for a quick login (PreparedCredential, as JSON in the
 * preferences): loaded on the login screen, written after each login, cleared on log out.
 */
class CredentialHelper(
    private val activity: AppCompatActivity,
    private val prefManager: PrefManager
) {
    /** The saved credential, or null when there is none or it has expired (PreparedCredential.validate). */
    suspend fun loadPreparedCredential(): PreparedCredential? = withContext(Dispatchers.IO) {
        // The preference read runs on Dispatchers.IO because it is disk access; the caller resumes
        // on its own dispatcher.
        val json = prefManager.getString(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON)
        // An empty string counts as no credential, so the JSON constructor only ever sees
        // non-empty text.
        if (json.isNullOrEmpty()) null else PreparedCredential(json).takeIf { it.validate() }
    }

    /** Saves the login just made (with the member state of its gateway) and returns it. */
    fun createPreparedCredential(
        identification: String,
        password: String,
        authorizationType: AuthorizationType,
        gatewayResponse: GatewayResponse?
    ): PreparedCredential {
        // The authorization type is stored by its code, not as the enum itself.
        val credential = PreparedCredential(identification, password, authorizationType.code, gatewayResponse)
        prefManager.update(credential)
        return credential
    }

    fun prepareCredential(
        identification: String,
        password: String,
        authType: AuthorizationType,
        gatewayResponse: GatewayResponse?
    ) {
        // This is the same save as createPreparedCredential, with the returned credential dropped.
        createPreparedCredential(identification, password, authType, gatewayResponse)
    }

    fun clearCredential() {
        // Once the JSON key is gone, loadPreparedCredential returns null at once; the out-at key
        // is removed along with it.
        prefManager.remove(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON)
        prefManager.remove(PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT)
    }
}
