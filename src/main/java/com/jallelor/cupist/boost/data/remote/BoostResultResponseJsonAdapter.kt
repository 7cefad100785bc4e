/*
 * Reads and writes a BoostResultResponse as a JSON object with one "data" key, and hands the
 * nested value to a Moshi adapter for BoostResult. While reading, a bit mask records whether
 * "data" appeared. If it did, the public constructor is called directly. Otherwise a reflective
 * constructor that takes the mask and a marker is looked up once, cached, and used so the class's
 * own default fills the missing value. Unknown keys are skipped.
 */
package com.jallelor.cupist.boost.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BoostResultResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoostResultResponse>()  {

    private val resultAdapter = moshi.adapter<BoostResult?>(
        BoostResult::class.java,
        emptySet(),
        "_data"
    )

    private val options = JsonReader.Options.of("data")

    @Volatile
    private var constructorRef: Constructor<BoostResultResponse>? = null

    override fun fromJson(reader: JsonReader): BoostResultResponse? {
        with(reader) {
            beginObject()
            var data: BoostResult? = null
            var mask = -1

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        data = resultAdapter.fromJson(reader)
                        // Clearing bit 0 turns -1 into -2, which marks the first constructor
                        // parameter as supplied; this holds even when the JSON value was null.
                        mask = mask and 0xfffffffe.toInt() // 첫 번째 파라미터를 해제하는 비트 마스크 (0xFFFFFFFE)
                    }
                    -1 -> {
                        // 알 수 없는 키 만나면 무시
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject() // 객체 종료 처리

            // -2 means "data" was read, so no default is needed.
            if (mask == -2) {
                return BoostResultResponse(data)
            }

            // @Volatile makes a constructor cached by one thread visible to others; if two threads
            // race, the only cost is a second lookup.
            val localConstructor = constructorRef
                ?: BoostResultResponse::class.java.getDeclaredConstructor(
                    BoostResult::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The mask still has bit 0 set, so the default-argument constructor uses the class
            // default for data; the trailing null fills the marker parameter.
            return localConstructor.newInstance(data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BoostResultResponse?) {
        // Null responses must be handled by wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("data")
            resultAdapter.toJson(this, value.data)
            endObject()
        }
    }

    override fun toString(): String =
        buildString(41) { append("GeneratedJsonAdapter(").append("BoostResultResponse").append(')') }
}
