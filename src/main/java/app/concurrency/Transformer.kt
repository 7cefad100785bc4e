/*
 * Marker type for a one-argument function from P to R; adds no members.
 */
package app.concurrency

interface Transformer<P, R> : (P) -> R
