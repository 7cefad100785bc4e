/*
 * A predicate that accepts only introductions whose type is 8 or 7.
 */
package matching.main

import com.jallelor.cupist.matching.data.Introduce

object EightOrSevenTypeFilter : (Introduce) -> Boolean {
    override fun invoke(it: Introduce): Boolean = it.type == 8 || it.type == 7
}
