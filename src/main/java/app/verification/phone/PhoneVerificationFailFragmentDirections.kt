/*
 * Wraps the fixed, argument-free action id for leaving the verification-failure screen.
 */
package app.verification.phone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class PhoneVerificationFailFragmentDirections {
    companion object {
        fun popBack(): NavDirections = ActionOnlyNavDirections(R.id.action_phoneVerificationFailFragment_pop)
    }
}
