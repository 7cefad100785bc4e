/*
 * Returns the profile's distance text unchanged; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class DistanceMapper: Function <UserProfile, String?> {
    override fun apply(input : UserProfile?) = input!!.distance
}
