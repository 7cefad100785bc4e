/*
 * Turns a profile's ratedScore into a short text label.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class RatedScoreMapper<I, O> : Function<UserProfile, String> {
    override fun apply(userProfile: UserProfile): String {
        if (!(userProfile.ratedScore > 0.0)) {
            return ""
        }
        // Truncates toward zero, e.g. 87.5 / 20 = 4.375 gives "4".
        val rounded = (userProfile.ratedScore / 20).toInt()
        return rounded.toString()
    }
}
