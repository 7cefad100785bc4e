/*
 * Converts AdditionalIntroductionResponse to and from a JSON object with data and meta keys. The
 * list goes to a parameterized List adapter and meta goes to the AdditionalIntroductionMeta
 * adapter, both from the same Moshi. fromJson records in mask0 which keys appeared and then picks
 * a constructor. toJson writes both keys in a fixed order.
 */
package com.jallelor.cupist.matching.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdditionalIntroductionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdditionalIntroductionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  private val nullableListOfAdditionalIntroductionUserAdapter:
      JsonAdapter<List<AdditionalIntroductionUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdditionalIntroductionUser::class.java),
      emptySet(), "_data")

  private val nullableAdditionalIntroductionMetaAdapter:
      JsonAdapter<AdditionalIntroductionMeta?> = moshi.adapter(AdditionalIntroductionMeta::class.java,
      emptySet(), "meta")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AdditionalIntroductionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AdditionalIntroductionResponse {
    var _data: List<AdditionalIntroductionUser>? = null
    var meta: AdditionalIntroductionMeta? = null
    // Bit 0 tracks data and bit 1 tracks meta, and each bit is cleared when its key is read, even
    // if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _data
          _data = nullableListOfAdditionalIntroductionUserAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // meta
          meta = nullableAdditionalIntroductionMetaAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared; for example, {"data":[]} alone leaves mask0 at -2, so the
    // defaults path supplies meta = null.
    return if (mask0 == -4) {
      AdditionalIntroductionResponse(
          _data = _data,
          meta = meta
      )
    } else {
      // The defaults constructor takes the mask plus a marker argument and fills in the default
      // for each parameter whose bit is still set. It is cached in constructorRef after the first
      // lookup.
      val localConstructor: Constructor<AdditionalIntroductionResponse> = this.constructorRef
          ?:
          AdditionalIntroductionResponse::class.java.getDeclaredConstructor(List::class.java,
              AdditionalIntroductionMeta::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          _data,
          meta,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AdditionalIntroductionResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Writes _data rather than data, so a null list is written as null instead of as an empty
    // array.
    nullableListOfAdditionalIntroductionUserAdapter.toJson(writer, value._data)
    writer.name("meta")
    nullableAdditionalIntroductionMetaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<AdditionalIntroductionResponse>? = null
}
