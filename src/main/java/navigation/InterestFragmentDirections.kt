/*
 * Gives a navigation action with no arguments, going from the interest screen to the lifestyle
 * screen.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class InterestFragmentDirections {
    companion object {

        fun toLifeStyleFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_interestFragment_to_lifeStyleFragment,
        )
    }
    
}
