/*
 * Combines any number of values into one Int, starting at 17 and folding each value in with
 * multiply-by-31-and-add.
 */
package com.sendbird.android

internal object HashUtils {

    @JvmStatic
    fun hash(vararg values: Any?): Int {
        var result = 17
        for (value in values) {
            result = 31 * result + if (value == null) 0 else hashValue(value)
        }
        return result
    }

    /**
     * Long xors its high and low 32 bits, and Double hashes its raw bit pattern the same way.
     */
    private fun hashValue(value: Any): Int {
        return when {
            value is Int || value is Short || value is Byte -> (value as Number).toInt()
            value is Char -> value.code
            value is Boolean -> if (value) 1231 else 1237
            value is Float -> java.lang.Float.floatToRawIntBits(value)
            value is Long -> hashLong(value)
            value is Double -> hashDouble(value)
            else -> value.hashCode()
        }
    }

    private fun hashDouble(value: Double): Int {
        return hashLong(java.lang.Double.doubleToRawLongBits(value))
    }

    private fun hashLong(value: Long): Int {
        return (value xor (value ushr 32)).toInt()
    }
}
