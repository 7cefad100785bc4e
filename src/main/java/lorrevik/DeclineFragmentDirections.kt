/*
 * Builds the argument-free NavDirections for the navigation graph action from declineFragment to
 * captureFragment.
 */
package lorrevik

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class DeclineFragmentDirections {

    companion object {
        fun toCaptureFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_declineFragment_to_captureFragment)
    }

}
