/*
 * Converts AppealDeleteResponse to and from JSON, mapping the single key result onto _result.
 * Reading tracks in a one-bit mask whether the key appeared, then uses the primary constructor or
 * a cached default-argument constructor. Writing always emits result from the raw backing field.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealDeleteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealDeleteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "_result")

    override fun fromJson(reader: JsonReader): AppealDeleteResponse {
        var _result: String? = null
        // Bit 0 stays set until result is read; an explicit JSON null still clears it, so null is
        // kept rather than defaulted.
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _result = this.stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
            }
        }
        reader.endObject()
        
        // -1 with bit 0 cleared is -2, meaning result was present.
        if (mask == -2) {
            return AppealDeleteResponse(_result)
        }
        
        // The field was absent: the synthetic constructor applies its default
        val localConstructor = constructorRef ?: AppealDeleteResponse::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        // mask is still -1 here, so bit 0 asks the constructor for _result's default empty string;
        // the null fills the marker parameter.
        return localConstructor.newInstance(_result, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AppealDeleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        this.stringAdapter.toJson(writer, value_._result)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppealDeleteResponse)"
    }
    
    /**
     * Volatile publishes the cached constructor across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppealDeleteResponse>? = null
}
