/*
 * Converts VerificationResponse to and from JSON with Moshi, using separate Data and Meta
 * adapters. fromJson tracks the keys it reads in a bitmask. It then chooses between the direct
 * constructor and a cached reflective one that fills in defaults for keys that were missing.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VerificationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationResponse>() {
  private val options = JsonReader.Options.of("data", "meta")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "_data")

  private val metaAdapter: JsonAdapter<Meta> = moshi.adapter(Meta::class.java, emptySet(), "_meta")

  @Volatile
  private var constructorRef: Constructor<VerificationResponse>? = null

  override fun fromJson(reader: JsonReader): VerificationResponse {
    var _data: Data? = null
    var _meta: Meta? = null
    // All bits are set at the start; reading data clears bit 1 and reading meta clears bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _data = dataAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          _meta = metaAdapter.fromJson(reader)
          // An explicit null for meta still clears the bit, so _meta stays null and only the meta
          // property falls back.
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 means both keys were read. A body with only data gives -2, which leaves bit 2 set, so
    // meta takes its default Meta().
    if (mask0 == -4) {
      return VerificationResponse(_data, _meta)
    } else {
      return (constructorRef
              ?: VerificationResponse::class.java.getDeclaredConstructor(Data::class.java,
              Meta::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also({ constructorRef = it })).newInstance(_data,
              _meta, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: VerificationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Writes the raw nullable fields rather than the fallback data and meta properties.
    dataAdapter.toJson(writer, value._data)
    writer.name("meta")
    metaAdapter.toJson(writer, value._meta)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VerificationResponse)"
}
