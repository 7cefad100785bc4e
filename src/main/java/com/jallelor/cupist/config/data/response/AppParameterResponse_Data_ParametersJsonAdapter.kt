/*
 * Reads and writes AppParameterResponse.Data.Parameters as a JSON object of six string-valued
 * keys, all handled by one shared nullable String adapter. fromJson clears one mask bit per key it
 * finds and skips unknown keys. When all six keys are present it calls the primary constructor;
 * otherwise it passes the mask to the cached defaults constructor so that missing keys take their
 * declared defaults. toJson writes all six keys in the same order as the options list.
 */
package com.jallelor.cupist.config.data.response

import com.jallelor.cupist.config.data.response.AppParameterResponse.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppParameterResponse_Data_ParametersJsonAdapter(moshi: Moshi) :
        JsonAdapter<Data.Parameters>() {
    /**
     * The positions 0 to 5 of these keys drive both the when branches and the mask bits 0x1
     * through 0x20. Reordering this list without changing the branches would put values into the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("use_nearby", "use_sg_interaction", "use_fb_std_event",
            "use_new_login_aos_2", "hide_a_store_review", "phone_number_require")

    /**
     * One adapter serves all six fields because each one is a nullable String; the property name
     * passed here only labels the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "_useNearby")

    /**
     * This stays null until the first object with a missing key is read, and the lookup is reused
     * after that.
     */
    @Volatile private var constructorRef: Constructor<Data.Parameters>? = null

    /**
     * 58 is exactly the length of the text built below, so the builder never grows.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("AppParameterResponse.Data.Parameters").append(')')
    }

    override fun fromJson(reader: JsonReader): Data.Parameters {
        var useNearby: String? = null
        var useSameGenderInteraction: String? = null
        var useFbStdEvent: String? = null
        var useNewLogin: String? = null
        var hideStoreReview: String? = null
        var phoneNumberRequire: String? = null
        // Bit n stays set until the key at option index n is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unrecognised key of any value type is consumed whole, so the reader stays
                    // aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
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
                4 -> {
                    hideStoreReview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    phoneNumberRequire = nullableStringAdapter.fromJson(reader)
                    // 0x20 is the sixth and highest bit in use, matching option index 5.
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0x1 to 0x20 cleared, meaning every one of the six keys was present,
        // even if some were null.
        return if (mask == -64) {
            Data.Parameters(
                    _useNearby = useNearby,
                    _useSameGenderInteraction = useSameGenderInteraction,
                    _useFbStdEvent = useFbStdEvent,
                    _useNewLogin = useNewLogin,
                    _hideStoreReview = hideStoreReview,
                    _phoneNumberRequire = phoneNumberRequire
            )
        } else {
            // The parameter list must match the synthetic constructor exactly: six Strings, the
            // Int mask, then the marker type; getDeclaredConstructor throws if Parameters changes
            // shape and this list does not.
            val localConstructor = this.constructorRef ?: Data.Parameters::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: JSON with only use_nearby and phone_number_require gives mask -1 and not
            // 0x1 and not 0x20 = -34. Bits 0x2, 0x4, 0x8 and 0x10 stay set, so those four
            // properties take their defaults, and the final null fills the marker slot.
            localConstructor.newInstance(
                    useNearby,
                    useSameGenderInteraction,
                    useFbStdEvent,
                    useNewLogin,
                    hideStoreReview,
                    phoneNumberRequire,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data.Parameters?) {
        if (value_ == null) {
            // Passing null here throws rather than writing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The value is read from the underscore-prefixed properties, which hold what was parsed or
        // defaulted, and not through any other accessor.
        writer.name("use_nearby")
        nullableStringAdapter.toJson(writer, value_._useNearby)
        writer.name("use_sg_interaction")
        nullableStringAdapter.toJson(writer, value_._useSameGenderInteraction)
        writer.name("use_fb_std_event")
        nullableStringAdapter.toJson(writer, value_._useFbStdEvent)
        writer.name("use_new_login_aos_2")
        nullableStringAdapter.toJson(writer, value_._useNewLogin)
        writer.name("hide_a_store_review")
        nullableStringAdapter.toJson(writer, value_._hideStoreReview)
        writer.name("phone_number_require")
        nullableStringAdapter.toJson(writer, value_._phoneNumberRequire)
        writer.endObject()
    }
}
