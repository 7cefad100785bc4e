/*
 * Reads and writes AdminLorreVikResponse as a JSON object with one key, "data", using Moshi's
 * streaming reader and writer. fromJson records in a bit mask whether that key was seen. If it
 * was, the primary constructor is called. If not, the Kotlin default-argument constructor is
 * called so the declared default AdminLorreVikData() applies. That constructor is looked up by
 * reflection on first use and kept in constructorRef.
 */
package com.jallelor.cupist.verification.photo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AdminLorreVikResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdminLorreVikResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<AdminLorreVikData?> =
        moshi.adapter(AdminLorreVikData::class.java, emptySet(), "_data")
    /**
     * Volatile so a constructor stored by one thread is visible to others reading the cache.
     */
    @Volatile
    private var constructorRef: Constructor<AdminLorreVikResponse>? = null

    override fun fromJson(reader: JsonReader): AdminLorreVikResponse {
        var _data: AdminLorreVikData? = null
        // A set bit means that constructor parameter was not read from JSON; only bit 0, for
        // _data, is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                -1 -> {
                    // Keys other than "data" are skipped with their values, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "data" present, -1 with bit 0 cleared is 0xfffffffe, so _data goes
        // straight to the constructor as read. With it absent, the mask stays -1 and the default
        // is used.
        return if (mask0 == 0xfffffffe.toInt()) {
            AdminLorreVikResponse(_data)
        } else {
            val localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                val constructor = AdminLorreVikResponse::class.java.getDeclaredConstructor(
                    AdminLorreVikData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructorRef
            }.newInstance(_data, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AdminLorreVikResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writes the raw _data field, not the non-null data property, so a null _data is written
        // as null.
        dataAdapter.toJson(writer, value._data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdminLorreVikResponse)"
    }
}
