/*
 * Returns false when the relationship is Request, Watching or Blocked, and true for every other
 * value, e.g. FriendRequested. A null profile throws at !!.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.data.types.RelationshipType
import com.jallelor.cupist.profile.data.UserProfile

class RelationshipEnabledMapper : Function<UserProfile, Boolean> {
    override fun apply(input: UserProfile?): Boolean = input!!.run {
        relationship.let {
            when (it) {
                RelationshipType.Request, RelationshipType.Watching, RelationshipType.Blocked -> false
                else -> true
            }
        }
    } // apply
}
