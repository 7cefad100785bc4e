/*
 * Maps a profile to VISIBLE only for the FriendRequested or FriendRecommended relationships. Any
 * other type, or a null relationship, gives GONE. A null profile throws at !!.
 */
package app.profile

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.data.types.RelationshipType
import com.jallelor.cupist.profile.data.UserProfile

class RelationshipVisibility : Function<UserProfile, Int> {
    override fun apply(input: UserProfile?): Int = input!!.run {
        relationship?.let {
            when (it) {
                RelationshipType.FriendRequested, RelationshipType.FriendRecommended -> View.VISIBLE
                else -> View.GONE
            }
        }
            ?: View.GONE
    } // apply
} // class
