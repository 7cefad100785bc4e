/*
 * Converts AppealEditorResponse to and from JSON, reading the key data into its _appeal field
 * through the Appeal adapter. Reading records in a one-bit mask whether data appeared. It then
 * calls the primary constructor, or a cached default-argument constructor when the key was absent.
 * Writing always emits data from the raw field, passing a null Appeal to the adapter.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealEditorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealEditorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val nullableAppealAdapter: JsonAdapter<Appeal?> = moshi.adapter(Appeal::class.java, kotlin.collections.emptySet(), "_appeal")

    override fun fromJson(reader: JsonReader): AppealEditorResponse {
        var _appeal: Appeal? = null
        // Bit 0 is cleared once data is read, even when its value is JSON null.
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _appeal = this.nullableAppealAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
            }
        }
        reader.endObject()
        
        // -2 means data was present, so its parsed value, null or not, goes straight to the
        // constructor.
        if (mask == -2) {
            return AppealEditorResponse(_appeal)
        }
        
        // The field was absent: the synthetic constructor applies its default
        val localConstructor = constructorRef ?: AppealEditorResponse::class.java.getDeclaredConstructor(
            Appeal::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        // With mask -1, the constructor substitutes the default it declares for _appeal; the null
        // argument fills the marker parameter.
        return localConstructor.newInstance(_appeal, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AppealEditorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableAppealAdapter.toJson(writer, value_._appeal)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppealEditorResponse)"
    }
    
    /**
     * Volatile makes the cached constructor visible across threads; concurrent first calls may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<AppealEditorResponse>? = null
}
