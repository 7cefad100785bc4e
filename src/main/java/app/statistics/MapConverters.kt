/*
 * Flattens a Bundle or JSONObject into a plain HashMap of its top-level keys.
 */
package app.statistics

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

/*****************************
 *** BUNDLE / JSON to MAP  ***
 ****************************/
fun Bundle.bundleToMap(): Map<String, Any> {
    val map = hashMapOf<String, Any>()
    for (k in this.keySet()) {
        val objectVal = this[k]
        // Null Bundle values are dropped, since the map holds only non-null values.
        objectVal?.let { map[k] = it }
    }
    return map
}

@Throws(JSONException::class)
fun JSONObject.jsonToMap(): Map<String, Any> {
    val map = hashMapOf<String, Any>()
    for (k in this.keys()) {
        // JSON values are kept as they are, nested objects included.
        val objectVal = this[k]
        map[k] = objectVal
    }
    return map
}
