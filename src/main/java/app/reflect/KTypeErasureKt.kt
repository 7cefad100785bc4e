/*
 * Computes the JVM class a Kotlin classifier or type erases to. A class is its own erasure, and a
 * type parameter erases through its upper bounds recursively. Any other classifier, or a type
 * without one, throws KotlinReflectionInternalError.
 */
package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import fj.x_2
import kotlin.jvm.internal.Reflection
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

val KClassifier.jvmErasure: KClass<*> get() {
    if (this is KClass<*>) {
        return this
    } else if (this is KTypeParameter) {
        val typeParameter = this as KTypeParameter
        val upperBounds = typeParameter.upperBounds

        // Prefer the first bound that is a real class; otherwise take the first bound
        val classifier = upperBounds.firstOrNull { type ->
            val classifier = (type as x_2).k().K0().o()

            // Only class descriptors that are neither interfaces nor annotation classes count. For
            // bounds Comparable<T> and Number in that order, Number is chosen even though it comes
            // second.
            if (classifier is kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) {
                classifier.kind != ClassKind.INTERFACE && classifier.kind != ClassKind.ANNOTATION_CLASS
            } else {
                false
            }
        } ?: upperBounds.firstOrNull()

        // A parameter with no upper bounds at all erases to Any.
        if (classifier != null) {
            // Recursion covers a bound that is itself a type parameter. For example, with U and T
            // : U, T erases to whatever U erases to.
            return classifier.jvmErasure
        } else {
            val javaClass = Any::class.java
            return Reflection.getOrCreateKotlinClass(javaClass)
        }
    } else {
        val message = "Cannot calculate JVM erasure for type: $this"
        throw KotlinReflectionInternalError(message)
    }
}

val KType.jvmErasure: KClass<*>
    get() {
        val classifier = this.classifier
        if (classifier != null) {
            return classifier.jvmErasure
        }

        val message = "Cannot calculate JVM erasure for type: $this"
        throw KotlinReflectionInternalError(message)
    }
