package kotlin.jvm.internal

import cj.p_2
import cj.r_2

class k0_2: p_2 {

    companion object {
        /**
         * IN gives "in T" and OUT gives "out T". Any other variance gives only the name.
         */
        fun a(typeParameter: p_2): String {
            val builder = StringBuilder()
            when(typeParameter.k()) {
                r_2.IN -> builder.append("in ")
                r_2.OUT -> builder.append("out ")
                else -> {}
            }
            builder.append(typeParameter.name)
            return builder.toString()

        }
    }
}
