/*
 * Navigation directions for the verification-help screen, each a fixed action id with no
 * arguments: one pops back, the other leads to phone-number entry.
 */
package app.verification.phone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class PhoneVerificationHelpFragmentDirections {
    companion object {
        fun popBack(): NavDirections = ActionOnlyNavDirections(R.id.action_phoneVerificationHelpFragment_pop)
        fun toPhoneNumberApplication(): NavDirections = ActionOnlyNavDirections(R.id.action_phoneVerificationHelpFragment_phoneNumberApplicationFragment)
    }
}
