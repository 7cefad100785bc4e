/*
 * Decodes and encodes MessageResponse with Moshi, matching five known keys by index and skipping
 * any others, while a bitmask records which keys appeared. If all five appeared, the normal
 * constructor runs; otherwise the mask goes to a cached reflective constructor so absent keys take
 * the data class defaults. Encoding writes the raw underscore fields.
 */
package com.jallelor.cupist.message.data.response

import com.jallelor.cupist.message.data.MessageValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse>() {
  @Volatile
  private var constructorRef: Constructor<MessageResponse>? = null

  /**
   * The order here must match the when branches in fromJson: index 0 is "id", up to index 4 for
   * "message_details".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "type", "is_open", "message_details")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "_id")

  private val nullableListOfMessageValueAdapter: JsonAdapter<List<MessageValue>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageValue::class.java),
      emptySet(), "_messageValue")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageResponse {
    reader.beginObject()
    var _id: String? = null
    var _userId: String? = null
    var _type: String? = null
    var _isOpen: String? = null
    var _messageValue: List<MessageValue>? = null
    // Every bit starts set, and reading a key clears its bit (bit 0 for "id" through bit 4 for
    // "message_details"), so a bit still set marks a key that never appeared.
    var options = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          _id = nullableStringAdapter.fromJson(reader)
          options = options and 0x1.inv()
        }
        1 -> {
          _userId = nullableStringAdapter.fromJson(reader)
          options = options and 0x2.inv()
        }
        2 -> {
          _type = nullableStringAdapter.fromJson(reader)
          options = options and 0x4.inv()
        }
        3 -> {
          _isOpen = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so _isOpen stays null instead of getting
          // "N", and isOpen then reads false.
          options = options and 0x8.inv()
        }
        4 -> {
          _messageValue = nullableListOfMessageValueAdapter.fromJson(reader)
          options = options and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 4 cleared is -32, so this means all five keys were present; a repeated key
    // only overwrites its value and leaves its bit cleared.
    if (options == -32) {
      return MessageResponse(
          _id = _id,
          _userId = _userId,
          _type = _type,
          _isOpen = _isOpen,
          _messageValue = _messageValue
      )
    } else {
      // Missing fields fall back to the defaults through the synthetic constructor.
      val localConstructor: Constructor<MessageResponse> = this.constructorRef
          ?: MessageResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set select defaults: with only "id" and "type" present the mask is -6, so
      // _userId gets "", _isOpen gets "N" and _messageValue gets an empty list.
      return localConstructor.newInstance(
          _id,
          _userId,
          _type,
          _isOpen,
          _messageValue,
          options,
          null
      )
    }
  }

  /**
   * Null input throws; the raw underscore fields are written, not the derived properties.
   */
  override fun toJson(writer: JsonWriter, value_: MessageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_._id)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_._userId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_._type)
    writer.name("is_open")
    nullableStringAdapter.toJson(writer, value_._isOpen)
    writer.name("message_details")
    nullableListOfMessageValueAdapter.toJson(writer, value_._messageValue)
    writer.endObject()
  }
}
