/*
 * Builds an argument-free NavDirections for action_drinkingFragment_to_smokingFragment; the
 * private constructor leaves the companion factory as the only entry.
 */
package app.profile.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class DrinkingToSmokingDirections private constructor() {
    companion object {
        fun toAction(): NavDirections = ActionOnlyNavDirections(R.id.action_drinkingFragment_to_smokingFragment)
    }
}
