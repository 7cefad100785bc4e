/*
 * Returns the profile's post items; the input type allows null, but a null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import app.community.repository.PostItem
import com.jallelor.cupist.profile.data.UserProfile

class PostItemsMapper : Function <UserProfile?, ArrayList<PostItem>?> {
    override fun apply(input : UserProfile?) = input!!.postItems
}
