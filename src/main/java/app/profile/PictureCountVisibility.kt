/*
 * Shows a view only when the profile has two or more pictures, so 3 pictures gives VISIBLE and 0
 * or 1 gives GONE.
 */
package app.profile

import android.view.View
import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile

class PictureCountVisibility : Function<UserProfile, Int> {
    override fun apply(input: UserProfile?) = input!!.run {
        when (pictures.size) {
            0, 1 -> View.GONE
            else -> View.VISIBLE
    } // when
  }
}
