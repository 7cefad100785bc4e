/*
 * Converts Kotlin key-value pairs into a React Native WritableMap for passing across the bridge,
 * choosing the put method from each value's runtime type.
 */
package app.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

class WritableMapBuilder {

    companion object {

        fun createWritableMap(vararg keyValues: Pair<String, *>) : WritableMap {
            val writableMap = Arguments.createMap()
            // Values of any type not checked below, such as Long, Float or a Kotlin list, match no
            // branch and are left out of the map without error.
            for (keyValue in keyValues) {
                val key = keyValue.first
                val value = keyValue.second
                if (value == null) {
                    // A null value is written as a null string entry, so its key still appears in
                    // the map.
                    writableMap.putString(key, null)
                } else if (value is Boolean) {
                    writableMap.putBoolean(key, value as Boolean)
                } else if (value is Double) {
                    writableMap.putDouble(key, value as Double)
                } else if (value is Int) {
                    writableMap.putInt(key, value as Int)
                } else if (value is String) {
                    writableMap.putString(key, value as String)
                } else if (value is ReadableArray) {
                    writableMap.putArray(key, value as ReadableArray)
                } else if (value is ReadableMap) {
                    writableMap.putMap(key, value as ReadableMap)
                }
            }
            return writableMap
        }
    }
}
