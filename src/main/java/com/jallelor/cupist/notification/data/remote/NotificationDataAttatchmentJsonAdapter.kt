/*
 * Converts NotificationDataAttatchment to and from JSON under the names "id" and "url". fromJson
 * records in a bit mask which names appeared. It then builds the object with the plain constructor
 * when both appeared, or with Kotlin's defaults constructor otherwise, so a missing name falls
 * back to the class default. toJson writes the raw fields back in a fixed order.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "RedundantVisibilityModifier", "DEPRECATION")
public class NotificationDataAttatchmentJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationDataAttatchment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "_id")

    @Volatile
    private var constructorRef: Constructor<NotificationDataAttatchment>? = null

    override fun fromJson(reader: JsonReader): NotificationDataAttatchment {
        var _id: String? = null
        var _url: String? = null
        // Cleared bits mark parameters read from JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // Reading an explicit JSON null still clears bit 1, so the class receives null
                    // and maps it to an empty string through its own null check rather than
                    // through the parameter default.
                    _url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both names were present. For example, JSON
        // with only "id" leaves the mask at -2, so bit 1 stays set and _url takes its default ""
        // instead of null.
        if (mask == -4) {
            return NotificationDataAttatchment(
                _id = _id,
                _url = _url
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationDataAttatchment> =
                this.constructorRef ?:
                NotificationDataAttatchment::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                _id,
                _url,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NotificationDataAttatchment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value._url)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NotificationDataAttatchment").append(')')
    }
}
