package app.profile

/**
 * Delegates to countVisibleLive using the current value of relatedUserFlag.
 */
suspend fun UserProfileViewModel.isReported() = countVisibleLive.isReported(relatedUserFlag)
