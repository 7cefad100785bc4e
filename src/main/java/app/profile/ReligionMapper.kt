/*
 * Returns the profile's religion unchanged; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class ReligionMapper : Function<UserProfile, String?> {
    override fun apply(input: UserProfile?) = input!!.religion
}
