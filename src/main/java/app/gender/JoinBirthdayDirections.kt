/*
 * Supplies navigation directions for the birthday step of joining: each factory wraps one
 * navigation action id in an ActionOnlyNavDirections, which carries no arguments, leading to the
 * gender or nickname screen.
 */
package app.gender

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class JoinBirthdayDirections {
    companion object{
        fun toGenderFragment() : NavDirections{
            return ActionOnlyNavDirections(
                R.id.action_joinBirthdayFragment_to_joinGenderFragment
            )
        }
        fun toNicknameFragment() : NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_joinBirthdayFragment_to_joinNicknameFragment
            )
        }
    }
}
