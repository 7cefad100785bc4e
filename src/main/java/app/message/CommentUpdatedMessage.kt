/*
 * Wraps an updated PostComment as a CommentEvent for the comments channel.
 */
package app.message

import app.community.repository.PostComment

data class CommentUpdatedMessage(val comment: PostComment) : CommentEvent()
