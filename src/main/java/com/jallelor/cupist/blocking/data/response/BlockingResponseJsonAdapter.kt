/*
 * Converts BlockingResponse to and from JSON objects with the keys facebook, phone, education and
 * company, using one shared Blocking adapter for all four values. Reading records which keys
 * appeared in a bit mask. If all four keys were present, the object is built through the plain
 * constructor. Otherwise it is built through a reflective constructor that fills the missing
 * values with their declared defaults, and that constructor is looked up once and then cached.
 * Writing always emits all four keys from the raw nullable fields.
 */
package com.jallelor.cupist.blocking.data.response

import com.jallelor.cupist.blocking.data.Blocking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BlockingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlockingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("facebook", "phone", "education",
        "company")

    private val nullableBlockingAdapter: JsonAdapter<Blocking?> =
        moshi.adapter(Blocking::class.java, emptySet(), "_facebook")

    @Volatile
    private var constructorRef: Constructor<BlockingResponse>? = null

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BlockingResponse").append(')') }

    public override fun fromJson(reader: JsonReader): BlockingResponse {
        var _facebook: Blocking? = null
        var _phone: Blocking? = null
        var _education: Blocking? = null
        var _company: Blocking? = null
        // Starts with every bit set, and reading a key clears its bit (facebook bit 0, phone bit
        // 1, education bit 2, company bit 3), so a bit that is still set marks a parameter that
        // needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, or -1 for any other name.
            when (reader.selectName(this.options)) {
                0 -> {

                    _facebook = this.nullableBlockingAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {

                    _phone = this.nullableBlockingAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {

                    _education = this.nullableBlockingAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {

                    _company = this.nullableBlockingAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all four keys were seen, only the low four bits are cleared.
        if (mask0 == 0xfffffff0.toInt()) {

            return BlockingResponse(
                _facebook = _facebook,
                _phone = _phone,
                _education = _education,
                _company = _company
            )
        } else {
            // Kotlin's default-arguments constructor takes the four values, the mask and a marker;
            // for example, if only phone was read, mask0 is 0xfffffffd and facebook, education and
            // company receive Blocking().
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BlockingResponse> = this.constructorRef ?:
            BlockingResponse::class.java.getDeclaredConstructor(Blocking::class.java,
                Blocking::class.java, Blocking::class.java, Blocking::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                _facebook,
                _phone,
                _education,
                _company,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: BlockingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("facebook")
        // Writes the raw _facebook rather than facebook, so the fallback Blocking() from the
        // non-null property is never written.
        this.nullableBlockingAdapter.toJson(writer, value._facebook)
        writer.name("phone")
        this.nullableBlockingAdapter.toJson(writer, value._phone)
        writer.name("education")
        this.nullableBlockingAdapter.toJson(writer, value._education)
        writer.name("company")
        this.nullableBlockingAdapter.toJson(writer, value._company)
        writer.endObject()
    }
}
