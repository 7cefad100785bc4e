/*
 * Gives a navigation action with no arguments, going from the additional screen to the attraction
 * screen.
 */
package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class AdditionalFragmentDirections {
    companion object {

        fun toAttractionFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_additionalFragment_to_attractionFragment,
        )
    }
    
}
