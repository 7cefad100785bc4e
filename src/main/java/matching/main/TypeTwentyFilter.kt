package matching.main

import com.jallelor.cupist.matching.data.Introduce

object TypeTwentyFilter : (Introduce) -> Boolean {
    override fun invoke(it: Introduce): Boolean = it.type == 20
}
