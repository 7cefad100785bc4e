package kotlin.jvm.internal

import cj.o_2
import java.lang.reflect.Type

/**
 * Adds a java.lang.reflect.Type accessor on top of cj.o_2.
 */
interface m_2: o_2 {
    fun e(): Type
}
