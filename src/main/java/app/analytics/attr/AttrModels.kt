/*
 * Extension functions that copy each entry of a Bundle, Map or JSONObject into a new
 * AdBrixRm.AttrModel or UserProperties by calling setAttrs once per key.
 */
package app.analytics.attr

import android.os.Bundle
import com.igaworks.v2.core.AdBrixRm
import org.json.JSONObject

fun Bundle.bundleToAttrModel(): AdBrixRm.AttrModel = AdBrixRm.AttrModel().apply {
    // Keys whose Bundle value is null are skipped rather than passed to setAttrs.
    keySet().forEach { key -> get(key)?.let { setAttrs(key, it) } }
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.mapToAttrModel(): AdBrixRm.AttrModel = AdBrixRm.AttrModel().apply {
    forEach { (k, v) -> setAttrs(k, v) }
}

@Suppress("UNCHECKED_CAST")
fun org.json.JSONObject.jsonToAttrModel(): AdBrixRm.AttrModel = AdBrixRm.AttrModel().apply {
    val iter = keys()
    while (iter.hasNext()) {
        val k = iter.next()
        setAttrs(k, this@jsonToAttrModel.get(k))
    }
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.mapToUserProperties(): AdBrixRm.UserProperties = AdBrixRm.UserProperties().apply {
    forEach { (k, v) -> setAttrs(k, v) }
}
