package com.jallelor.cupist.authorization.login.data

/**
 * Remote Config value listing the regions whose login screen hides the phone button.
 */
data class LoginPhoneButtonDisabledCountries(
    val value: List<String>? = null
)
