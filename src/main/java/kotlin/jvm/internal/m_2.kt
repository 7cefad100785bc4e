package kotlin.jvm.internal

import kotlin.reflect.KType
import java.lang.reflect.Type

/**
 * Adds a java.lang.reflect.Type accessor on top of kotlin.reflect.KType.
 */
interface m_2: KType {
    fun e(): Type
}
