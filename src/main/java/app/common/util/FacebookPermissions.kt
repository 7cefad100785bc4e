package app.common.util

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest

/**
 * The Facebook read permissions the app logs in with (profile and friends, for blocking
 * acquaintances), and the "me" request that renews the stored Facebook token.
 */
object FacebookPermissions {
    @JvmField
    val READ_PERMISSIONS = arrayOf("public_profile", "user_friends")

    @JvmField
    val readPermissions = READ_PERMISSIONS

    /**
     * Asks the Graph API for the given fields of the logged-in user; the SDK extends the token on
     * the way. Without a Facebook login nothing is sent.
     */
    @JvmStatic
    fun requestMe(fields: String, callback: GraphRequest.GraphJSONObjectCallback?) {
        val token = AccessToken.getCurrentAccessToken() ?: return
        val request = GraphRequest.newMeRequest(token, callback)
        request.parameters = Bundle().apply { putString("fields", fields) }
        request.executeAsync()
    }

    @JvmStatic
    fun requestPermissions(fields: String, callback: GraphRequest.GraphJSONObjectCallback?) = requestMe(fields, callback)
}
