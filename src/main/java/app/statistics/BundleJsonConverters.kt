/*
 * Converts between JSONObject, Bundle and Map for statistics payloads, one key at a time in its
 * own try block, so a failing entry is logged and skipped while the rest still convert. Values
 * become typed Bundle entries by runtime class name, nested JSONObjects recurse, and other types
 * are stored as strings.
 */
package app.statistics

import android.os.Bundle
import app.logging.AppLogger
import org.json.JSONException
import org.json.JSONObject

/** JSON_TO_BUNDLE */
fun JSONObject.jsonToBundle(): Bundle {
    val bundle = Bundle()
    keys().forEach { key ->
        try {
            val value = this[key]
            // Matching on the simple class name sees boxed JVM types, so an Int value arrives as
            // "Integer"; e.g. {"n":5} yields putInt("n", 5).
            when(value.javaClass.simpleName) {
                "String" -> bundle.putString(key, value as String)
                "Integer" -> bundle.putInt(key, value as Int)
                "Long" -> bundle.putLong(key, value as Long)
                "Float" -> bundle.putFloat(key, value as Float)
                "Double" -> bundle.putDouble(key, value as Double)
                "Boolean" -> bundle.putBoolean(key, value as Boolean)
                "JSONObject" -> bundle.putBundle(key, if(value is JSONObject) value.jsonToBundle() else null)
                else -> {
                    // JSONArray, JSONObject.NULL and any other type fall through here and are kept
                    // as text, so an array [1,2] becomes the string "[1,2]".
                    bundle.putString(key, value.toString())
                }
            }
        } catch (e: Exception) {
            // One bad key is logged and skipped; the loop goes on with the next key.
            AppLogger.logException(e)
            e.printStackTrace()
        }
    }
    return bundle
}

/** BUNDLE_TO_JSON */
fun Bundle.bundleToJson(): JSONObject {
    val json = JSONObject()
    keySet().forEach { key ->
        try {
            json.put(key, JSONObject.wrap(get(key)))
        } catch (e: Exception) {
            AppLogger.logException(e)
            e.printStackTrace()
        }
    }
    return json
}

/** MAP_TO_BUNDLE */
fun Map<String, *>.mapToBundle(): Bundle {
    val bundle = Bundle()
    keys.forEach { k ->
        try {
            val v = this[k]
            // A null value has no class, so it reaches the else branch and is stored as the string
            // "null".
            when(v?.javaClass?.simpleName) {
                "String" -> bundle.putString(k, v as String)
                "Integer" -> bundle.putInt(k, v as Int)
                "Long" -> bundle.putLong(k, v as Long)
                "Float" -> bundle.putFloat(k, v as Float)
                "Double" -> bundle.putDouble(k, v as Double)
                "Boolean" -> bundle.putBoolean(k, v as Boolean)
                "JSONObject" -> bundle.putBundle(k, if(v is JSONObject) v.jsonToBundle() else null)
                else -> {
                    bundle.putString(k, v.toString())
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            e.printStackTrace()
        }
    }
    return bundle
}

/** MAP_TO_JSON */
fun Map<String, *>.mapToJson(): JSONObject {
    val json = JSONObject()
    keys.forEach { k ->
        try {
            json.put(k, JSONObject.wrap(get(k)))
        } catch (e: Exception) {
            AppLogger.logException(e)
            e.printStackTrace()
        }
    }
    return json
}

/** ETC */
fun JSONObject.getJsonValue(key: String): Any? {
    // A missing key makes the lookup throw, and that becomes a null result instead.
    return try {
        this[key]
    } catch (e: Exception) {
        null
    }
}

fun JSONObject.putJsonValue(key: String, value: Any?): JSONObject = apply {
    try {
        // A put that throws JSONException, such as one with a non-finite number, leaves the object
        // unchanged; the same object is returned either way for chaining.
        put(key, value)
    } catch (e: JSONException) { }
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object BundleJsonConverters {
    @JvmStatic fun mapToJson(map: Map<String, *>) = map.mapToJson()
    @JvmStatic fun getJsonValue(json: JSONObject, key: String) = json.getJsonValue(key)
    @JvmStatic fun putJsonValue(json: JSONObject, key: String, value: Any?) = json.putJsonValue(key, value)
}
