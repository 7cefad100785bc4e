/*
 * Converts NotificationDataUser to and from JSON with Moshi. fromJson reads the object one name at
 * a time and records which of the four properties were present in a bit mask. If all four were
 * present, it calls the primary constructor directly. Otherwise it calls the synthetic defaults
 * constructor through reflection, and that constructor puts "" in each missing property. toJson
 * writes the four raw properties and none of the derived @Transient values.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDataUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationDataUser>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "nickname", "picture_path", "picture_path_small")
    /**
     * One String adapter serves all four properties. The last argument only names the property
     * used in error messages.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")
    /**
     * The reflected constructor is looked up on first need and cached. Concurrent first calls may
     * each look it up; the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationDataUser>? = null

    override fun fromJson(reader: JsonReader): NotificationDataUser {
        var _id: String? = null
        var _nickname: String? = null
        var _picturePath: String? = null
        var _picturePathSmall: String? = null
        // A cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _id = stringAdapter.fromJson(reader)
                    // Bit 0 is the id, bit 1 the nickname, bit 2 the picture path and bit 3 the
                    // small path, matching parameter positions.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    _nickname = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    _picturePath = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    _picturePathSmall = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four bits cleared leaves 0xfffffff0. For example, JSON with only id and nickname
        // leaves 0xfffffffc, so both picture paths take the default "". An explicit JSON null
        // still clears its bit and stays null.
        return if (mask == 0xfffffff0.toInt()) {
            NotificationDataUser(
                _id,
                _nickname,
                _picturePath,
                _picturePathSmall
            )
        } else {
            val constructorRef = this.constructorRef ?: NotificationDataUser::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null is the marker argument that the defaults constructor requires.
            constructorRef.newInstance(
                _id,
                _nickname,
                _picturePath,
                _picturePathSmall,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws here; callers must wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: NotificationDataUser?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_._nickname)
        writer.name("picture_path")
        stringAdapter.toJson(writer, value_._picturePath)
        writer.name("picture_path_small")
        stringAdapter.toJson(writer, value_._picturePathSmall)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 42) {
        append("GeneratedJsonAdapter(").append("NotificationDataUser").append(')')
    }

}
