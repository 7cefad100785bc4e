/*
 * Sealed base for feed error payloads, so a when over them can be exhaustive.
 */
package app.feed

sealed class FeedErrorData
