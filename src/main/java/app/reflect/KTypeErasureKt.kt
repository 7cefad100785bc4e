package app.reflect

import cj.d_2
import cj.e_2
import cj.o_2
import cj.p_2
import fj.a0_2
import fj.x_2
import kotlin.jvm.internal.e0_2
import lj.f_2

/**
 * A class erases to itself; a type parameter erases to its chosen upper bound, resolved
 * recursively.
 */
val e_2.jvmErasure: d_2<*> get() {
    if (this is d_2<*>) {
        return this
    } else if (this is p_2) {
        val typeParameter = this as p_2
        val upperBounds = typeParameter.upperBounds

        // Prefer the first bound that is a real class; otherwise take the first bound
        val classifier = upperBounds.firstOrNull { type ->
            val classifier = (type as x_2).k().K0().o()

            if (classifier is lj.e_2) {
                classifier.kind != f_2.INTERFACE && classifier.kind != f_2.ANNOTATION_CLASS
            } else {
                false
            }
        } ?: upperBounds.firstOrNull()

        if (classifier != null) {
            return classifier.jvmErasure
        } else {
            // A type parameter with no upper bounds erases to Any.
            val javaClass = Any::class.java
            return e0_2.b(javaClass)
        }
    } else {
        val message = "Cannot calculate JVM erasure for type: $this"
        throw a0_2(message)
    }
}

val o_2.jvmErasure: d_2<*>
    get() {
        // A null classifier throws here instead of defaulting to Any.
        val classifier = c()
        if (classifier != null) {
            return classifier.jvmErasure
        }

        val message = "Cannot calculate JVM erasure for type: $this"
        throw a0_2(message)
    }
