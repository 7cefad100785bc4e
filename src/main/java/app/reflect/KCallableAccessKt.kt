/*
 * Toggles Java accessibility on the JVM members behind a Kotlin callable. It resolves fields,
 * getters, setters, methods and constructors through the extension accessors in this package, and
 * null results are skipped with safe calls.
 */
package app.reflect

import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import fj.i0_2
import java.lang.reflect.AccessibleObject

fun KCallable<*>.setAccessible(value: Boolean) {
    // Order matters: a callable matching several branches takes only the first, so KFunction has to stay
    // last.
    when(this) {
        is KMutableProperty<*> -> {
            // The cast only exposes the KProperty accessors. A mutable property opens its backing
            // field, its getter and its setter.
            val property = this as KProperty<*>
            property.javaField?.setAccessible(value)
            property.javaGetter?.setAccessible(value)
            javaSetter?.setAccessible(value)
        }

        is KProperty<*> -> {
            val property = this as KProperty<*>
            property.javaField?.setAccessible(value)
            property.javaGetter?.setAccessible(value)
        }

        is KProperty.Getter<*> -> {
            // Accessors reach the backing field through their owning property, then open their own
            // method through the KFunction view.
            property.javaField?.setAccessible(value)
            (this as KFunction<*>).javaMethod?.setAccessible(value)
        }

        is KMutableProperty.Setter<*> -> {
            property.javaField?.setAccessible(value)
            (this as KFunction<*>).javaMethod?.setAccessible(value)
        }

        is KFunction<*> -> {
            val function = this as KFunction<*>
            // javaMethod and javaConstructor come from the same lookup with different safe casts,
            // so at most one of the two calls below acts.
            function.javaMethod?.setAccessible(value)
            // The default-arguments caller is always opened, regardless of value
            when (val member = i0_2.b(function)?.A()?.b()) {
                is AccessibleObject -> member.setAccessible(true)
            }
            function.javaConstructor?.setAccessible(value)
        }

        else -> throw UnsupportedOperationException("Unknown callable: $this (${javaClass})")
    }
}
