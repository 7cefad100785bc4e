/*
 * Maps Meta to and from a JSON object whose "photo" member is handled by the MetaData adapter that
 * Moshi supplies, so nested decoding chains into that adapter. fromJson uses a one-bit mask to
 * tell a missing "photo" from a present one. A missing one leaves the default MetaData(), built
 * through a reflective constructor cached in constructorRef.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "photo"
    )

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    private val photoAdapter: JsonAdapter<MetaData?> = moshi.adapter(MetaData::class.java, emptySet(), "_photo")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }

    override fun fromJson(reader: JsonReader): Meta {
        var photo: MetaData? = null
        // Starts at -1; reading "photo" clears bit 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // _photo
                    photo = photoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit "photo": null still clears the bit, so _photo becomes null rather than
        // MetaData(); photoOrDefault covers that case.
        return if (mask0 == 0xfffffffe.toInt()) {
            Meta(
                _photo = photo,
            )
        } else {
            val localConstructor: Constructor<Meta> = this.constructorRef ?: Meta::class.java.getDeclaredConstructor(MetaData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                photo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        // A null Meta is rejected here instead of being written as JSON null; the message points
        // callers to nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo")
        photoAdapter.toJson(writer, value_._photo)
        writer.endObject()
    }
}
