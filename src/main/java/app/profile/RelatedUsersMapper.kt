/*
 * Returns the profile's related users unchanged; the input type allows null, but a null profile
 * throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile
import com.jallelor.cupist.profile.data.remote.RelatedUser

class RelatedUsersMapper : Function <UserProfile?, ArrayList<RelatedUser>?> {
    override fun apply(input : UserProfile?) = input!!.relatedUsers
}
