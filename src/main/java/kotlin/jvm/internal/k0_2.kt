/*
 * The companion's a() renders a type parameter as its name, prefixed "in " or "out " when k()
 * returns KVariance.IN or OUT, e.g. "in T"; any other value adds no prefix.
 */
package kotlin.jvm.internal

import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

class k0_2: KTypeParameter {

    companion object {
        fun a(typeParameter: KTypeParameter): String {
            val builder = StringBuilder()
            when(typeParameter.k()) {
                KVariance.IN -> builder.append("in ")
                KVariance.OUT -> builder.append("out ")
                else -> {}
            }
            builder.append(typeParameter.name)
            return builder.toString()

        }
    }
}
