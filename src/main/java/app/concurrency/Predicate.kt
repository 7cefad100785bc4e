/*
 * A one-argument function that also exposes a Boolean test on its parameter.
 */
package app.concurrency

interface Predicate<P, R> : (P) -> R {
    fun test(param: P): Boolean
}
