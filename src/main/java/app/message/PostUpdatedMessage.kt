/*
 * Post event carrying an updated post; isFromEditor defaults to false.
 */
package app.message

import app.community.repository.Post

data class PostUpdatedMessage(val post: Post, val isFromEditor: Boolean = false) : PostEvent()
