/*
 * Maps a profile to VISIBLE only when isPhotoVerified is true and to GONE for any other value; a
 * null profile throws.
 */
package app.profile

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class PhotoVerifiedVisibility : Function<UserProfile, Int> {
    override fun apply(input: UserProfile?) = when (input!!.isPhotoVerified) {
        true -> View.VISIBLE
        else -> View.GONE
    }
}
