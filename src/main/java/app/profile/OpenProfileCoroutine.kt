/*
 * Opens a related user's profile, sending locked users to the locked navigator or to an intro
 * request.
 */
package app.profile

import com.jallelor.cupist.profile.data.remote.RelatedUser
import com.jallelor.cupist.ui.widget.GlamConsumeButton

suspend fun UserProfileViewModel.openProfile(
    relatedUser: RelatedUser,
    button: GlamConsumeButton?
) = relatedUser.run {
    if (isLock) {
        // Once this flag on listLive is set, locked users go to requestRelatedUserIntro instead of
        // the locked navigator.
        if (listLive.haveBeenOpenRelatedUser)
            requestRelatedUserIntro(relatedUser, button)
        else {
            listLive.haveBeenOpenRelatedUser = true
            lockedNavigator.open(relatedUser)
        } // else
    } // if
    else profileNavigator.open(relatedUser)
} // open profile
