/*
 * Reads and writes PhoneVerification, mapping the JSON keys "phone_verification_id" and
 * "send_from" to id and sentFrom. Both values pass through adapters resolved once in the
 * constructor. fromJson fills them in whatever order the keys arrive, and toJson always writes id
 * first, then sentFrom.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [PhoneVerification].
 */
class PhoneVerificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneVerification>() {
  /**
   * The order of these keys fixes the indices 0 and 1 that fromJson switches on, so reordering
   * them means changing the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "phone_verification_id",
    "send_from",
  )

  /**
   * javaObjectType requests the boxed Integer adapter, so id can stay null.
   */
  private val idAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val sentFromAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "sentFrom")

  override fun toString(): String {
    val stringBuilder = StringBuilder(39)
    stringBuilder.append("GeneratedJsonAdapter(").append("PhoneVerification").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): PhoneVerification {
    var id: Int? = null
    var sentFrom: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys absent from the object leave their property null. For example, {"send_from":"x"}
      // gives id null and sentFrom "x".
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> sentFrom = sentFromAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneVerification(
      id = id,
      sentFrom = sentFrom
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneVerification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone_verification_id")
    idAdapter.toJson(writer, value.id)
    writer.name("send_from")
    sentFromAdapter.toJson(writer, value.sentFrom)
    writer.endObject()
  }
}
