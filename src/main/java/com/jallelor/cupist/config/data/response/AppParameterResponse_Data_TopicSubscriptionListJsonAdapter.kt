/*
 * Reads and writes AppParameterResponse.Data.TopicSubscriptionList as a JSON object of four
 * nullable string keys. The keys are the same as the first four that Parameters reads, but this
 * adapter and its mask are kept separately. fromJson marks each key it finds in a four-bit mask,
 * uses the primary constructor when all four are present and otherwise uses the reflected defaults
 * constructor, caching it in constructorRef. toJson emits the four keys in options order.
 */
package com.jallelor.cupist.config.data.response

import com.jallelor.cupist.config.data.response.AppParameterResponse.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppParameterResponse_Data_TopicSubscriptionListJsonAdapter(moshi: Moshi) :
        JsonAdapter<Data.TopicSubscriptionList>() {
    /**
     * Index order 0 to 3 ties each key to its when branch and to mask bits 0x1, 0x2, 0x4 and 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("use_nearby", "use_sg_interaction", "use_fb_std_event",
            "use_new_login_aos_2")

    /**
     * This single nullable String adapter reads and writes all four fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "_useNearby")

    /**
     * Only the defaults path reads this field; it is filled on the first object that lacks a key.
     */
    @Volatile private var constructorRef: Constructor<Data.TopicSubscriptionList>? = null

    /**
     * 69 matches the exact length of the text built here.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("AppParameterResponse.Data.TopicSubscriptionList").append(')')
    }

    override fun fromJson(reader: JsonReader): Data.TopicSubscriptionList {
        var useNearby: String? = null
        var useSameGenderInteraction: String? = null
        var useFbStdEvent: String? = null
        var useNewLogin: String? = null
        // All bits start set; each one stays set if its key never appears, which makes that
        // property use its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped so that extra server fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key replaces the earlier value, and clearing its bit again
                    // changes nothing.
                    useNearby = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    useSameGenderInteraction = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    useFbStdEvent = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    useNewLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning all four keys were read.
        return if (mask == -16) {
            Data.TopicSubscriptionList(
                    _useNearby = useNearby,
                    _useSameGenderInteraction = useSameGenderInteraction,
                    _useFbStdEvent = useFbStdEvent,
                    _useNewLogin = useNewLogin
            )
        } else {
            // The argument list is four Strings, the Int mask and the marker type, matching the
            // constructor the Kotlin compiler adds for default values.
            val localConstructor = this.constructorRef ?:
                    Data.TopicSubscriptionList::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: an empty object leaves mask at -1, so all four properties take their
            // defaults even though the null locals are passed in. With only use_fb_std_event
            // present, mask is -5 and the other three take their defaults.
            localConstructor.newInstance(
                    useNearby,
                    useSameGenderInteraction,
                    useFbStdEvent,
                    useNewLogin,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data.TopicSubscriptionList?) {
        if (value_ == null) {
            // A null value is rejected outright; nullSafe() is the way to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are still passed to the writer, which drops or keeps each pair according
        // to its serializeNulls setting.
        writer.name("use_nearby")
        nullableStringAdapter.toJson(writer, value_._useNearby)
        writer.name("use_sg_interaction")
        nullableStringAdapter.toJson(writer, value_._useSameGenderInteraction)
        writer.name("use_fb_std_event")
        nullableStringAdapter.toJson(writer, value_._useFbStdEvent)
        writer.name("use_new_login_aos_2")
        nullableStringAdapter.toJson(writer, value_._useNewLogin)
        writer.endObject()
    }
}
