/*
 * Reads and writes MarketingData as a JSON object with keys id, user_id, has_agreed and
 * updated_at, skipping unknown keys. Each key that is read clears its own bit in a mask. If all
 * four appeared, the plain constructor runs; otherwise a reflectively found constructor receives
 * the mask so absent fields take their declared defaults. Writing emits all four keys from the raw
 * nullable fields, so the derived id, userId, hasAgreed and updatedAt are never written.
 */
package com.jallelor.cupist.register.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST", "RedundantVisibilityModifier",
    "FunctionName", "LocalVariableName", "CAST_NEVER_SUCCEEDS", "NAME_SHADOWING")
public class MarketingDataJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingData>() {
    /**
     * Looked up on the first read that misses a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<MarketingData>? = null

    /**
     * The position in this list is what selectName returns, matching the when branches below; -1
     * means an unlisted key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "has_agreed",
        "updated_at")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "_id")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "_hasAgreed")

    public override fun fromJson(reader: JsonReader): MarketingData {
        var _id: String? = null
        var _userId: String? = null
        var _hasAgreed: Boolean? = null
        var _updatedAt: String? = null
        // Bit 0 is id, bit 1 user_id, bit 2 has_agreed and bit 3 updated_at; a bit is cleared when
        // its key is read, even with a null value.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // id
                    _id = this.stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // user_id
                    _userId = this.stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // has_agreed
                    _hasAgreed = this.booleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // updated_at
                    _updatedAt = this.stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
         // Example: {"id":"a","has_agreed":null} leaves bits 1 and 3 set, so the mask is not
         // 0xfffffff0. The reflective call then keeps the defaults for user_id and updated_at and
         // passes has_agreed as an explicit null, which hasAgreed later turns into true.
         return if (_mask0 == 0xfffffff0.toInt()) {
            MarketingData(
                _id = _id,
                _userId = _userId,
                _hasAgreed = _hasAgreed,
                _updatedAt = _updatedAt
            )
        } else {
            val localConstructor: Constructor<MarketingData> = this.constructorRef ?:
                    MarketingData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                _id,
                _userId,
                _hasAgreed,
                _updatedAt,
                _mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: MarketingData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_._id)
        writer.name("user_id")
        this.stringAdapter.toJson(writer, value_._userId)
        writer.name("has_agreed")
        // Writes _hasAgreed, so a later assignment to hasAgreed does not appear in the output.
        this.booleanAdapter.toJson(writer, value_._hasAgreed)
        writer.name("updated_at")
        this.stringAdapter.toJson(writer, value_._updatedAt)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MarketingData").append(')')
    }
}
