/*
 * Emits the repository's small profile picture into the given LiveData scope.
 */
package app.profile

import androidx.lifecycle.LiveDataScope

suspend fun UserProfileViewModel.myPictureFlow(flowScope: LiveDataScope<String?>) {
	flowScope.emit(repository.getProfilePictureSmall())
}
