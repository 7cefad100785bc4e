/*
 * Operator contract that lets an implementing class serve as a Kotlin `by` property delegate.
 */
package delegate

import kotlin.reflect.KProperty

internal interface ReadWriteProperty<T, V: Any> {
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
