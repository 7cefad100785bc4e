/*
 * Equality check that passes both values to Kotlin's null-safe ==, exposed to Java as a static
 * method.
 */
package com.sendbird.android

internal object ObjectEquality {

    @JvmStatic
    fun areEqual(obj1: Any?, obj2: Any?): Boolean = obj1 == obj2
}
