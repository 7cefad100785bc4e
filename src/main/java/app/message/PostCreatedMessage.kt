/*
 * Wraps a newly created Post as a PostEvent for the posts channel.
 */
package app.message

import app.community.repository.Post

data class PostCreatedMessage(val post: Post) : PostEvent()
