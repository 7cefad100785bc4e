/*
 * Returns the profile's interests list as is; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class InterestsMapper : Function<UserProfile, MutableList<String?>> {
    override fun apply(input: UserProfile?) = input!!.interests
}
