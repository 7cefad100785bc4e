package kotlin.jvm.internal

/**
 * Adds an arity property on top of kotlin.Function for implementers to supply.
 */
interface g_2<R>: kotlin.Function<R> {
    val arity: Int
}
