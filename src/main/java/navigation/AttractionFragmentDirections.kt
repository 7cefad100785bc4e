/*
 * Gives a navigation action with no arguments, going from the attraction screen to the interest
 * screen.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class AttractionFragmentDirections {
    companion object {

        fun toInterestFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_attractionFragment_to_interestFragment,
        )
    }
    
}
