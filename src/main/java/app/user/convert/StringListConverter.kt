/*
 * Turns a list of strings into a JSON array string and back with one reflection-based Moshi
 * adapter per instance.
 */
package app.user.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class StringListConverter {
    private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    private val adapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java))

    /**
     * Unlike the other list converters, this returns a non-null String; a null list is written as
     * the text null.
     */
    fun toJson(list: List<String>?): String =
            adapter.toJson(list)

    /**
     * A null input returns null before the adapter is reached.
     */
    fun fromJson(value: String?): List<String>? =
            value?.let { adapter.fromJson(value) }
}
