/*
 * Converts CountryProductIds to and from a JSON object with data and meta keys. It hands each
 * nested object to the adapter that Moshi supplies for CountryProductIdsData or Meta. While
 * reading, a bitmask tracks which keys appeared. If a key is missing, a reflective constructor
 * lets the data class apply its own default. Writing always emits data first and then meta.
 */
package com.jallelor.cupist.purchase.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryProductIdsJsonAdapter(moshi: Moshi) : JsonAdapter<CountryProductIds>() {
  /**
   * Index 0 is data and index 1 is meta, which matches the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  private val dataAdapter: JsonAdapter<CountryProductIdsData?> =
      moshi.adapter(CountryProductIdsData::class.java, emptySet(), "data")

  private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

  @Volatile
  private var cachedConstructor: Constructor<CountryProductIds>? = null

  override fun fromJson(reader: JsonReader): CountryProductIds? {
    var data: CountryProductIdsData? = null
    var meta: Meta? = null
    // Each set bit marks a field that was not read. Clearing happens even for a JSON null, so
    // "data": null yields a null field instead of a default CountryProductIdsData().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          meta = metaAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
      }
    }
    reader.endObject()
    // Both keys seen leaves 0xfffffffc. If meta is missing, the mask is 0xfffffffe, and the
    // reflective call builds a default Meta().
    if (mask0 == 0xfffffffc.toInt()) {
      return CountryProductIds(
          data = data,
          meta = meta
      )
    } else {
      // Cached after the first lookup, so later partial objects skip the reflective search.
      val localConstructor: Constructor<CountryProductIds> = this.cachedConstructor ?:
          CountryProductIds::class.java.getDeclaredConstructor(CountryProductIdsData::class.java,
          Meta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      return localConstructor.newInstance(
          data,
          meta,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CountryProductIds?) {
    // A null top-level value is rejected here rather than written out.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CountryProductIds").append(')') }
}
