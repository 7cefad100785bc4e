/*
 * Navigation directions out of the code-entry screen to the help, success and failure screens,
 * each wrapping a fixed action id and carrying no arguments, so no data reaches the destinations
 * through them.
 */
package app.verification.phone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class VerificationCodeFragmentDirections {
    companion object {
        fun toPhoneVerificationHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_verificationCodeFragment_to_phoneVerificationHelpFragment)
        fun toPhoneVerificationSuccess(): NavDirections = ActionOnlyNavDirections(R.id.action_verificationCodeFragment_to_phoneVerificationSuccessFragment)
        fun toPhoneVerificationFail(): NavDirections = ActionOnlyNavDirections(R.id.action_verificationCodeFragment_to_phoneVerificationFailFragment)
    }
}
