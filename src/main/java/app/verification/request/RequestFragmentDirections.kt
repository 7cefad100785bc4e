/*
 * Supplies the argument-free navigation action that moves from the request screen to the capture
 * screen.
 */
package app.verification.request

import com.jallelor.cupist.R
import androidx.navigation.NavDirections

class RequestFragmentDirections {
    companion object {
        fun actionToCaptureFragment(): NavDirections {
            return androidx.navigation.ActionOnlyNavDirections(R.id.action_requestFragment_to_captureFragment)
        }
    }
}
