package util

import java.text.NumberFormat

/**
 * The number with the locale's grouping separators, e.g. 1500 as "1,500".
 */
fun Int.format(): String = NumberFormat.getIntegerInstance().format(this)
