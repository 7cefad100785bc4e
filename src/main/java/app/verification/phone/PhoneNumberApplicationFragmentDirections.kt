/*
 * Builds navigation directions for the phone-number entry screen, one to the country list and one
 * to code entry, each wrapping a fixed action id with no arguments.
 */
package app.verification.phone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class PhoneNumberApplicationFragmentDirections {
    companion object {
        fun toCountryList(): NavDirections = ActionOnlyNavDirections(R.id.action_phoneNumberApplicationFragment_to_countryListFragment)
        fun toVerificationCode(): NavDirections = ActionOnlyNavDirections(R.id.action_phoneNumberApplicationFragment_to_verificationCodeFragment)
    }
}
