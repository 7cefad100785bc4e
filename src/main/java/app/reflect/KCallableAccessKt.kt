package app.reflect

import cj.c_2
import cj.g_2
import cj.h_2
import cj.l_2
import fj.i0_2
import java.lang.reflect.AccessibleObject

/**
 * Applies the flag to each backing JVM member that resolves; members that resolve to null are
 * skipped.
 */
fun c_2<*>.setAccessible(value: Boolean) {
    // Order matters: a callable matching several branches takes only the first, so g_2 has to stay
    // last.
    when(this) {
        is h_2<*> -> {
            val property = this as l_2<*>
            property.javaField?.setAccessible(value)
            property.javaGetter?.setAccessible(value)
            // Only this branch also opens the setter.
            javaSetter?.setAccessible(value)
        }

        is l_2<*> -> {
            val property = this as l_2<*>
            property.javaField?.setAccessible(value)
            property.javaGetter?.setAccessible(value)
        }

        is l_2.b_2<*> -> {
            i().javaField?.setAccessible(value)
            (this as g_2<*>).javaMethod?.setAccessible(value)
        }

        is h_2.a_2<*> -> {
            i().javaField?.setAccessible(value)
            (this as g_2<*>).javaMethod?.setAccessible(value)
        }

        is g_2<*> -> {
            val function = this as g_2<*>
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
