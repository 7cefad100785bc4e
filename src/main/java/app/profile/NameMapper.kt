/*
 * Returns the profile's name unchanged; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class NameMapper : Function<UserProfile, String?> {
    override fun apply(input: UserProfile?) = input!!.name
}
