/*
 * Converts CountryProductIdsData to and from a JSON object with country_code and
 * android_product_ids keys. fromJson matches each key against the options table and decodes its
 * value with the string or list adapter. It also records which keys it saw in a bitmask, and that
 * mask decides which constructor is called. toJson writes both keys in a fixed order through the
 * same adapters.
 */
package com.jallelor.cupist.purchase.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryProductIdsDataJsonAdapter(moshi: Moshi) : JsonAdapter<CountryProductIdsData>() {
  /**
   * The index order (0 = country_code, 1 = android_product_ids) must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country_code",
      "android_product_ids")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "productIds")

  /**
   * Looked up by reflection the first time a key is missing, then reused by later calls.
   */
  @Volatile
  private var cachedConstructor: Constructor<CountryProductIdsData>? = null

  override fun fromJson(reader: JsonReader): CountryProductIdsData? {
    var countryCode: String? = null
    var productIds: List<String>? = null
    // All bits start set, meaning every field still needs its default. Reading a key clears its
    // bit even when the value is JSON null, so an explicit null is kept rather than replaced by
    // the default.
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
          countryCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          productIds = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were present. For example, if
    // only country_code arrives the mask is 0xfffffffe, and the defaults constructor then fills
    // productIds from its declared default.
    if (mask0 == 0xfffffffc.toInt()) {
      return CountryProductIdsData(
          countryCode = countryCode,
          productIds = productIds
      )
    } else {
      val localConstructor: Constructor<CountryProductIdsData> = this.cachedConstructor ?:
          CountryProductIdsData::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      return localConstructor.newInstance(
          countryCode,
          productIds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CountryProductIdsData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country_code")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("android_product_ids")
    listOfStringAdapter.toJson(writer, value.productIds)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CountryProductIdsData").append(')') }
}
