/*
 * Generic interface over K and V that declares no members at all.
 */
package app.concurrency

interface ValueMap<K, V>
