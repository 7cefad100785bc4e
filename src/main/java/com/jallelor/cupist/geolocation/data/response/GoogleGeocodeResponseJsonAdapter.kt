/*
 * Converts a JSON object to a GoogleGeocodeResponse and back, handling only its "results" array;
 * each element goes through whatever adapter the Moshi instance supplies for
 * GoogleGeocodeResponse.Result. fromJson notes in a bit mask whether "results" appeared, which
 * decides between the plain constructor and the one that fills in defaults.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GoogleGeocodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GoogleGeocodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val nullableListOfResultAdapter:
      JsonAdapter<List<GoogleGeocodeResponse.Result>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GoogleGeocodeResponse.Result::class.java), emptySet(),
      "_results")

  /**
   * Looked up on the first fromJson that lacks "results" and reused after that; if two threads
   * race here, both find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GoogleGeocodeResponse>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GoogleGeocodeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GoogleGeocodeResponse {
    var _results: List<GoogleGeocodeResponse.Result>? = null
    // Bit 0 stays set until "results" is read, and reading it clears the bit even when the value
    // is JSON null, which gives -2.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _results = nullableListOfResultAdapter.fromJson(reader)
          _mask0 = _mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // At -2 the value read, possibly null, is passed straight in; otherwise the mask is still -1,
    // and the set bit 0 makes the constructor use the declared default for results.
    if (_mask0 == -2) {
      return GoogleGeocodeResponse(_results)
    } else {
      // Some properties were absent: the synthetic constructor applies their default values.
      val localConstructor: Constructor<GoogleGeocodeResponse> = this.constructorRef ?:
          GoogleGeocodeResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(_results, _mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, response: GoogleGeocodeResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    nullableListOfResultAdapter.toJson(writer, response._results)
    writer.endObject()
  }
}
