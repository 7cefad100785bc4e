/*
 * Carries only the id of a removed post, as a PostEvent.
 */
package app.message

data class PostRemovedMessage(val postId: String) : PostEvent()
