/*
 * Sealed base for comment events carried on the comment message channel.
 */
package app.message

sealed class CommentEvent
