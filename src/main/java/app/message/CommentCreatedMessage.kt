/*
 * Wraps a newly created PostComment as a CommentEvent for the comments channel.
 */
package app.message

import app.community.repository.PostComment

data class CommentCreatedMessage(val comment: PostComment) : CommentEvent()
