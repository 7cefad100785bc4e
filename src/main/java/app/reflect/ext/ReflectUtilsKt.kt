package app.reflect.ext

import app.reflect.MemberProperty
import app.reflect.ReflectClass
import app.reflect.ReflectFunction
import app.reflect.descriptors.ConstructorDescriptor
import app.reflect.impl.CallableImpl
import app.reflect.impl.ClassImpl
import app.reflect.impl.FunctionImpl

/**
 * Returns the member properties of the receiver class that are not extensions.
 */
val <T> ReflectClass<T>.memberProperties get() =
    (this as ClassImpl).getData().invoke().getMembers()
            .filter { it.isNotExtension() && it is MemberProperty<*, *> }
            as Collection<MemberProperty<T, *>>

/**
 * Returns the primary constructor of the receiver class, or null if there is none.
 */
val <T> ReflectClass<T>.primaryConstructor get()  =
    (this as ClassImpl).getConstructors()
            .firstOrNull {
                (((it as ReflectFunction<*>) as FunctionImpl<*>).getDescriptor() as ConstructorDescriptor).isPrimary()
            }
            as ReflectFunction<T>?

private fun CallableImpl<*>.isExtension() = getDescriptor().getExtensionReceiverParameter() != null

/**
 * The inline helper is a plain negation, so the warning about inlining without lambda parameters
 * is suppressed.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun CallableImpl<*>.isNotExtension() = !isExtension()
