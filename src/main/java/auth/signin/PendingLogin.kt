package auth.signin

import com.jallelor.cupist.data.types.AuthorizationType

/**
 * A sign-in the server refused until a phone number is verified; LoginViewModel keeps it and
 * retries it with the verification id once the phone is verified.
 */
data class PendingLogin(
    val identification: String,
    val password: String,
    val type: AuthorizationType
)
