/*
 * Hands back a profile's userPicture unchanged, null included, as a Function mapping.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class UserPictureMapper<I, O> : Function<UserProfile, String?> {
    override fun apply(user: UserProfile): String? {
        return user.userPicture
    }
}
