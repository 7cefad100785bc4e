/*
 * Suspends on the view model's blocking repository to block the given user id.
 */
package app.profile

suspend fun UserProfileViewModel.blockUser(userId: String) =
	blockingRepository.block(userId)
