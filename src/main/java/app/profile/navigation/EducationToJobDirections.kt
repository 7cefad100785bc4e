/*
 * Builds an argument-free NavDirections for action_educationFragment_to_jobFragment; the private
 * constructor leaves the companion factory as the only entry.
 */
package app.profile.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class EducationToJobDirections private constructor() {
    companion object {
        fun toAction(): NavDirections = ActionOnlyNavDirections(R.id.action_educationFragment_to_jobFragment)
    }
}
