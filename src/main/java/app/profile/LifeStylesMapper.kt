/*
 * Returns the profile's life styles list, which may itself be null; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class LifeStylesMapper : Function <UserProfile, MutableList<String?>?> {
    override fun apply(input : UserProfile?) = input!!.lifeStyles
}
