/*
 * Builds an argument-free NavDirections for action_basicFragment_to_heightFragment; the private
 * constructor leaves the companion factory as the only entry.
 */
package app.profile.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class BasicToHeightDirections private constructor() {
    companion object {
        fun toAction(): NavDirections = ActionOnlyNavDirections(R.id.action_basicFragment_to_heightFragment)
    }
}
