/*
 * Reads and writes SpendableResponse as a JSON object whose data key holds a Spendable. fromJson
 * skips unknown keys and records in mask0 whether data appeared. A present value, null included,
 * goes to the primary constructor. When data is absent, a cached defaults-aware constructor fills
 * in Spendable().
 */
package com.jallelor.cupist.store.data.remote

import com.jallelor.cupist.store.data.Spendable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpendableResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SpendableResponse>() {

    private val options = JsonReader.Options.of("data")
    private val nullableSpendableAdapter = moshi.adapter<Spendable?>(Spendable::class.java, emptySet(), "_spendable")

    @Volatile
    private var constructorRef: Constructor<SpendableResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SpendableResponse)".toString()

    override fun fromJson(reader: JsonReader): SpendableResponse {
        reader.beginObject()
        var spendable: Spendable? = null
        // Bit 0 is cleared once data was read; otherwise the constructor default is used
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "data": null is stored as null, not replaced by the default, so
                    // spendable then reads false.
                    spendable = nullableSpendableAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -1 with bit 0 cleared equals 1.inv(), and that happens only when data was
        // read.
        if (mask0 == 1.inv()) {
            return SpendableResponse(_spendable = spendable)
        }
        // When the key is absent, mask0 stays -1, and its set bit 0 makes this constructor use the
        // default Spendable() for _spendable.
        val localConstructor = constructorRef ?: SpendableResponse::class.java.getDeclaredConstructor(
            Spendable::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(spendable, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SpendableResponse?) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableSpendableAdapter.toJson(writer, value_._spendable)
        writer.endObject()
    }
}
