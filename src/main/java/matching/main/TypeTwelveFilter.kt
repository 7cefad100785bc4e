package matching.main

import com.jallelor.cupist.matching.data.Introduce

/**
 * Predicate selecting introductions of type 12, which are hidden rather than deleted.
 */
object TypeTwelveFilter : (Introduce) -> Boolean {
    override fun invoke(it: Introduce): Boolean = it.type == 12
}
