/*
 * Converts PhoneStateMessage to and from a JSON object whose only known key, "message_details",
 * holds an array. The constructor asks Moshi for a List<PhoneStateMessageDetail> adapter, so each
 * array element is read and written by whichever adapter Moshi supplies for
 * PhoneStateMessageDetail. fromJson walks the object's keys, and toJson always emits the one key.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for [PhoneStateMessage].
 */
class PhoneStateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneStateMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message_details")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure.
   */
  private val messageDetailsAdapter: JsonAdapter<List<PhoneStateMessageDetail>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, PhoneStateMessageDetail::class.java),
      emptySet(),
      "messageDetails",
    )

  override fun toString(): String {
    val stringBuilder = StringBuilder(39)
    stringBuilder.append("GeneratedJsonAdapter(").append("PhoneStateMessage").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): PhoneStateMessage {
    var messageDetails: List<PhoneStateMessageDetail>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageDetails = messageDetailsAdapter.fromJson(reader)
        -1 -> {
          // Any other key is skipped together with its whole value, however deeply nested. An
          // absent key leaves messageDetails null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneStateMessage(
      messageDetails = messageDetails
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneStateMessage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_details")
    messageDetailsAdapter.toJson(writer, value.messageDetails)
    writer.endObject()
  }
}
