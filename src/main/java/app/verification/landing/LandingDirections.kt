/*
 * Navigation actions out of the landing screen, each a NavDirections holding only an action ID and
 * no arguments, for use with NavController.navigate.
 */
package app.verification.landing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class LandingDirections {
    companion object {
        /**
         * ActionOnlyNavDirections carries an empty argument Bundle, so the target fragment
         * receives no extras.
         */
        fun toRequestFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_landingFragment_to_requestFragment)
        }

        fun toDeclineFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_landingFragment_to_declineFragment)
        }

        fun toCaptureFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_landingFragment_to_captureFragment)
        }

        fun toExamineFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_landingFragment_to_examineFragment)
        }
    }
}
