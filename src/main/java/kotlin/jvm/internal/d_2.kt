package kotlin.jvm.internal

/**
 * Adds a Class accessor on top of kotlin.reflect.KDeclarationContainer.
 */
interface d_2: kotlin.reflect.KDeclarationContainer {
    fun f(): Class<*>
}
