/*
 * Returns the profile's school unchanged; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class SchoolMapper : Function<UserProfile, String?> {
    override fun apply(input: UserProfile?) = input!!.school
}
