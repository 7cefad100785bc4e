package app.feed

/**
 * 피드에 대한 댓글을 달 수 없는 상태
 */
data class CommentDisabledForFeedErrorData(
    val unit: Unit? = null
) : FeedErrorData()
