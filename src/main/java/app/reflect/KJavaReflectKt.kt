/*
 * Maps Kotlin reflection objects to their Java counterparts. Functions and constructors share one
 * i0_2 lookup, fields use another, and getters and setters reuse javaMethod on the property's
 * accessor.
 */
package app.reflect

import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import fj.i0_2
import fj.x_2
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() {
        // Yields null both when no member is found and when the member is a Method rather than a
        // Constructor.
        return i0_2.b(this)?.y()?.b() as? Constructor<T>
    }

val KProperty<*>.javaField: Field?
    get() {
        return i0_2.d(this)?.J()
    }

val KProperty<*>.javaGetter: Method?
    get() {
        return getter.javaMethod
    }

val KFunction<*>.javaMethod: Method?
    get() {
        return i0_2.b(this)?.y()?.b() as? Method
    }

val KMutableProperty<*>.javaSetter: Method?
    get() {
        return setter.javaMethod
    }

val KType.javaType: Type
    get() {
        // Falls back to cj.v_2.f only when e() returns null.
        return (this as x_2).e() ?: cj.v_2.f(this)
    }
