/*
 * Declares getOrPut, which supplies defaultValue lazily for a missing key.
 */
package app.concurrency

interface LazyMap<K, V> {
    fun getOrPut(key: K, defaultValue: () -> V): V
}
