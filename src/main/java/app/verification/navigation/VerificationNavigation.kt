/*
 * Supplies the argument-free navigation action from the verification examine screen to the
 * verification decline screen.
 */
package app.verification.navigation

import com.jallelor.cupist.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class VerificationNavigation {
    companion object {
        fun toDeclineFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_verificationExamineFragment_to_verificationDeclineFragment
        )
    }
}
