/*
 * Maps one address component object, made of "long_name", "short_name" and "types", to
 * GoogleGeocodeResponse.Result.AddressComponents and back. While reading, each recognised key
 * clears its own bit in a mask, so absent keys can fall back to the defaults declared on the
 * class, while keys present with JSON null keep null. Writing always emits all three keys in the
 * same order.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GoogleGeocodeResponse_Result_AddressComponentsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GoogleGeocodeResponse.Result.AddressComponents>() {
  /**
   * The option indexes 0, 1 and 2 are also the bit positions cleared in the mask, so this order
   * must stay in step with the case branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("long_name", "short_name", "types")

  /**
   * Shared by long_name and short_name, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_longName")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "_types")

  @Volatile
  private var constructorRef: Constructor<GoogleGeocodeResponse.Result.AddressComponents>? = null

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("GoogleGeocodeResponse.Result.AddressComponents").append(')') }

  public override fun fromJson(reader: JsonReader): GoogleGeocodeResponse.Result.AddressComponents {
    var _longName: String? = null
    var _shortName: String? = null
    var _types: List<String>? = null
    // With all three keys read, the mask is -1 with bits 0, 1 and 2 cleared, which gives -8.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _longName = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1.inv())
        }
        1 -> {
          _shortName = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1 shl 1).inv()
        }
        2 -> {
          _types = nullableListOfStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1 shl 2).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON carrying only long_name and types leaves -1 with bits 0 and 2 cleared,
    // which is -6; bit 1 is still set, so the constructor uses the default for short_name.
    if (_mask0 == -8) {
      return GoogleGeocodeResponse.Result.AddressComponents(_longName, _shortName, _types)
    } else {
      // Some properties were absent: the synthetic constructor applies their default values.
      val localConstructor: Constructor<GoogleGeocodeResponse.Result.AddressComponents> =
          this.constructorRef ?: GoogleGeocodeResponse.Result.AddressComponents::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(_longName, _shortName, _types, _mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter,
      addressComponents: GoogleGeocodeResponse.Result.AddressComponents?) {
    if (addressComponents == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("long_name")
    nullableStringAdapter.toJson(writer, addressComponents._longName)
    writer.name("short_name")
    nullableStringAdapter.toJson(writer, addressComponents._shortName)
    writer.name("types")
    nullableListOfStringAdapter.toJson(writer, addressComponents._types)
    writer.endObject()
  }
}
