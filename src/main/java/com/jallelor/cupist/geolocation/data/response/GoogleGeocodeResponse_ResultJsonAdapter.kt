/*
 * Reads and writes a GoogleGeocodeResponse.Result as a JSON object holding only
 * "address_components", with each list element delegated to Moshi's adapter for AddressComponents.
 * It follows the same pattern as the other adapters here: a bit mask tracks which keys were seen,
 * and that mask picks the constructor.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GoogleGeocodeResponse_ResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GoogleGeocodeResponse.Result>() {
  /**
   * selectName yields 0 for "address_components" and -1 for any other key, which fromJson then
   * skips along with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address_components")

  private val nullableListOfAddressComponentsAdapter:
      JsonAdapter<List<GoogleGeocodeResponse.Result.AddressComponents>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GoogleGeocodeResponse.Result.AddressComponents::class.java), emptySet(), "_addressComponents")

  /**
   * Cached once a Result object without "address_components" has been read, so the reflective
   * lookup runs only once per adapter.
   */
  @Volatile
  private var constructorRef: Constructor<GoogleGeocodeResponse.Result>? = null

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GoogleGeocodeResponse.Result").append(')') }

  public override fun fromJson(reader: JsonReader): GoogleGeocodeResponse.Result {
    var _addressComponents: List<GoogleGeocodeResponse.Result.AddressComponents>? = null
    // Starts with every bit set; reading "address_components" clears bit 0, so a later duplicate
    // key overwrites the value and leaves the mask at -2.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _addressComponents = nullableListOfAddressComponentsAdapter.fromJson(reader)
          _mask0 = _mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was missing, the mask stays -1, and the constructor receives null plus a mask
    // whose bit 0 tells it to apply the class's default.
    if (_mask0 == -2) {
      return GoogleGeocodeResponse.Result(_addressComponents)
    } else {
      // Some properties were absent: the synthetic constructor applies their default values.
      val localConstructor: Constructor<GoogleGeocodeResponse.Result> = this.constructorRef ?:
          GoogleGeocodeResponse.Result::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(_addressComponents, _mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, result: GoogleGeocodeResponse.Result?) {
    if (result == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes the one key; for a null list, whether the name is emitted depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("address_components")
    nullableListOfAddressComponentsAdapter.toJson(writer, result._addressComponents)
    writer.endObject()
  }
}
