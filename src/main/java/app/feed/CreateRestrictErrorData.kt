package app.feed

/**
 * 피드를 작성할 수 없는 상태입니다.
 */
data class CreateRestrictErrorData(
        val remainTimeMillis: Long
) : FeedErrorData()
