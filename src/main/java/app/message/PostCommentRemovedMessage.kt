/*
 * Comment event that identifies one removed comment by its post ID and comment ID.
 */
package app.message

data class PostCommentRemovedMessage(
    val postId: String,
    val commentId: String
) : CommentEvent()
