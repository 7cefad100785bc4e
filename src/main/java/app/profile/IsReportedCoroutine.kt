package app.profile

/**
 * Whether this member was reported (the report repository, by the member's id).
 */
suspend fun UserProfileViewModel.isReported() = reportRepository.isReported(getUserId())
