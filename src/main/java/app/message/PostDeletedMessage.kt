/*
 * Carries only the id of a deleted post, as a PostEvent.
 */
package app.message

data class PostDeletedMessage(val postId: String) : PostEvent()
