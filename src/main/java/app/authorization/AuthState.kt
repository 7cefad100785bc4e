/*
 * Mutable holder for sign-in input fields and a loading flag.
 */
package app.authorization

class AuthState {
    var identification: String? = null
    var countryCode: String = ""
    var phoneNumber: String = ""
    var loading: Boolean = false
}
