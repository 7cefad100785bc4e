/*
 * Builds argument-free navigation actions for the nickname step. The private constructor leaves
 * the companion's functions as the only way in, each returning a new ActionOnlyNavDirections.
 */
package gender

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

/**
 * Navigation actions leaving the nickname step of the join graph (join_browser): on to the
 * pictures, or back to the gender.
 */
class NicknameFragmentDirections private constructor() {
    companion object {
        fun toNextStep(): NavDirections = ActionOnlyNavDirections(R.id.action_joinNicknameFragment_to_brabeRoSelectFragment)

        fun toPreviousStep(): NavDirections = ActionOnlyNavDirections(R.id.action_joinNicknameFragment_to_joinGenderFragment)
    }
}
