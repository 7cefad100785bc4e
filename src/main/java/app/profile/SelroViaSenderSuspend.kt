package app.profile

/**
 * 특별 좋아요 전송 로직을 처리하는 확장 함수.
 */
suspend fun UserProfileViewModel.selroViaSenderSuspend(): String = selroViaSender.send(userId)
