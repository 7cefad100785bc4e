/*
 * Lets LazyValue and Provider2 back `by` properties; every read invokes the function again.
 */
package app.concurrency

import kotlin.reflect.KProperty

// Property delegate operators
operator fun <T> LazyValue<T>.getValue(thisRef: Any?, p: KProperty<*>): T {
    return this()
}

operator fun <T> Provider2<T>.getValue(thisRef: Any?, p: KProperty<*>): T {
    return this()
}
