package app.reflect

import cj.g_2
import cj.h_2
import cj.l_2
import cj.o_2
import fj.i0_2
import fj.x_2
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

val <T> g_2<T>.javaConstructor: Constructor<T>?
    get() {
        // Uses the same lookup as javaMethod; the safe cast yields null when the member is not a
        // Constructor.
        return i0_2.b(this)?.y()?.b() as? Constructor<T>
    }

val l_2<*>.javaField: Field?
    get() {
        return i0_2.d(this)?.J()
    }

val l_2<*>.javaGetter: Method?
    get() {
        return getter.javaMethod
    }

val g_2<*>.javaMethod: Method?
    get() {
        return i0_2.b(this)?.y()?.b() as? Method
    }

val h_2<*>.javaSetter: Method?
    get() {
        return setter.javaMethod
    }

val o_2.javaType: Type
    get() {
        // Falls back to cj.v_2.f when e() returns null.
        return (this as x_2).e() ?: cj.v_2.f(this)
    }
