package kotlin.jvm.internal

/**
 * arity is a plain Int that every implementer must report.
 */
interface g_2<R>: li.c_2<R> {
    val arity: Int
}
