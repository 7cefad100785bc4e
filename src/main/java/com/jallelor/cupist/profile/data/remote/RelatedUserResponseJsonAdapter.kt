/*
 * Reads and writes a RelatedUserResponse as a JSON object whose only known key is "data", a list
 * of RelatedUser handed to an adapter Moshi provides. fromJson records in a bit mask whether
 * "data" appeared. If it did, it calls the constructor directly. If not, it finds the constructor
 * that takes the mask and a marker, caches it, and lets the class apply its own default. toJson
 * always writes the "data" name, then lets the list adapter write the value.
 */
package com.jallelor.cupist.profile.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelatedUserResponse>() {
    /**
     * selectName returns a key's position in this list, so 0 means "data" and -1 means any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableListOfRelatedUserAdapter: JsonAdapter<List<RelatedUser>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RelatedUser::class.java), emptySet(), "_data")

    /**
     * Holds the reflective lookup after its first use; volatile so other threads see it. Two
     * threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RelatedUserResponse>? = null

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(")
                .append("RelatedUserResponse")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RelatedUserResponse {
        var _data: List<RelatedUser>? = null
        // All bits set marks every parameter as not yet supplied; reading "data" clears bit 0,
        // giving -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _data = nullableListOfRelatedUserAdapter.fromJson(reader)
                    // Clear bit 0: "data" was present in the JSON
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 means "data" was read, even as JSON null, so no default is needed.
        return if (mask0 == -2) {
            RelatedUserResponse(
                _data = _data
            )
        } else {
            // This constructor takes the list, the mask and a marker; the set bit 0 tells it to
            // use the default for the null list.
            val localConstructor = this.constructorRef ?:
                    RelatedUserResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                _data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RelatedUserResponse?) {
        // A null response can't be written unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfRelatedUserAdapter.toJson(writer, value._data)
        writer.endObject()
    }
}
