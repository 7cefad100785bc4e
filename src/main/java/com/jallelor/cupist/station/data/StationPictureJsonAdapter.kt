/*
 * Converts StationPicture to and from a JSON object with the keys path and path_small. Unknown
 * keys are skipped. Each key read clears a mask bit. If both keys were read, the constructor is
 * called directly; otherwise the mask makes Kotlin's synthetic constructor fill the missing fields
 * from StationPicture's defaults, which are empty strings.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationPictureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationPicture>() {
    /**
     * Index 0 is path and index 1 is path_small, matching the cases below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("path", "path_small")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_path")

    @Volatile
    private var constructorRef: Constructor<StationPicture>? = null

    override fun fromJson(reader: JsonReader): StationPicture {
        reader.beginObject()
        // Bits: path 1, path_small 2. A key given as JSON null still clears its bit, so null is
        // stored rather than "", and safePath then maps it to "".
        var mask0 = -1
        var path: String? = null
        var pathSmall: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    path = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }//_path
                1 -> {
                    pathSmall = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }//_pathSmall
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4. With only path present the mask is -2, so path_small
        // takes its default "".
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return StationPicture(
                path,
                pathSmall
            )
        } else {
            val localConstructor: Constructor<StationPicture> =
                this.constructorRef ?:
                StationPicture::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it}
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                path,
                pathSmall,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationPicture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, in a fixed order.
        writer.beginObject()
        writer.name("path")
        stringAdapter.toJson(writer, value_._path)
        writer.name("path_small")
        stringAdapter.toJson(writer, value_._pathSmall)
        writer.endObject()
    }

    public override fun toString(): String {
        // 36 is the exact length of the string that results.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("StationPicture").append(')')
        }
    }
}
