/*
 * Marker type for a no-argument function returning T; adds no members.
 */
package app.concurrency

interface Provider2<T> : () -> T
