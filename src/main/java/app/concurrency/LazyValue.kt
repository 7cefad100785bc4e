/*
 * A value-producing function that can also report whether it is initialized.
 */
package app.concurrency

interface LazyValue<T> : () -> T {
    fun isInitialized(): Boolean
}
