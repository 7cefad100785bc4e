package verification

/**
 * A phone number the user proved by SMS: the verification and its code, the number as the server
 * holds it (with the country code), the number typed, and whether an account already uses it.
 */
data class VerificationResult(
    val verificationId: Int,
    val verificationCode: String,
    val countryCodeWithPhoneNumber: String,
    val phoneNumber: String,
    val isRegisteredByPhone: Boolean
)
