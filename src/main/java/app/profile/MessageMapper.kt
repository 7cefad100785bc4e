/*
 * Returns the profile's message text unchanged; a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class MessageMapper : Function<UserProfile, String?> {
    override fun apply(input: UserProfile?) = input!!.message
}
