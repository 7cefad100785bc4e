/*
 * Holds a comment author's user id, nickname and picture path as read-only values, plus a private
 * commentId.
 */
package app.community.repository

/**
 * Authoring user info
 */
class CommentAuthor(
        id: String = "",
        picturePath: String = "",
        nickname: String = "",
        commentId: String = ""
) {
    val userId: String = id
    val nickname: String = nickname
    val picturePath: String = picturePath
    private val commentId: String = commentId

}
