/*
 * Converts RelationResponse to and from JSON using its single data key. fromJson tracks in one
 * mask bit whether that key appeared and uses the RelationData() default only when it did not.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.matching.data.RelationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RelationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableRelationDataAdapter: JsonAdapter<RelationData?> =
      moshi.adapter(RelationData::class.java, emptySet(), "_data")

  @Volatile
  private var constructorRef: Constructor<RelationResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RelationResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RelationResponse {
    var _data: RelationData? = null
    // Bit 0 is cleared once data is read, even if its value is null, so an explicit null leaves
    // _data null rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _data = nullableRelationDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Key present: build directly with whatever was read.
    if (mask0 == 0xfffffffe.toInt()) {
      return RelationResponse(
        _data = _data
      )
    }
    // Key absent: the mask stays -1, and the defaults constructor substitutes RelationData(). That
    // constructor is cached in constructorRef after its first reflective lookup.
    val localConstructor: Constructor<RelationResponse> = this.constructorRef ?:
        RelationResponse::class.java.getDeclaredConstructor(RelationData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      _data,
      mask0,
      null
    )
  }

  /**
   * Writes the raw _data field, not the derived properties such as relationship or path.
   */
  override fun toJson(writer: JsonWriter, value_: RelationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableRelationDataAdapter.toJson(writer, value_._data)
    writer.endObject()
  }
}
