/*
 * Sealed base for post events, such as updated posts, sent on the post channel.
 */
package app.message

sealed class PostEvent
