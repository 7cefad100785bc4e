package kotlin.jvm.internal

/**
 * Adds a Class accessor on top of cj.f_2.
 */
interface d_2: cj.f_2 {
    fun f(): Class<*>
}
