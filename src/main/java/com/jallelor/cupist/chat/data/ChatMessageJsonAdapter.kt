/*
 * Moshi adapter for ChatMessage that reads and writes only the body and type keys. fromJson
 * records which keys appeared in a bit mask. When one is missing, it calls the Kotlin defaults
 * constructor so that key gets its declared default. toJson writes both raw fields.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatMessage>() {
  /**
   * Order matters: selectName returns 0 for body and 1 for type, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body", "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_body")

  @Volatile
  private var constructorRef: Constructor<ChatMessage>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChatMessage").append(')') }

  override fun fromJson(reader: JsonReader): ChatMessage {
    reader.beginObject()
    var _body: String? = null
    var _type: String? = null
    // Starts with every bit set. Reading a key clears its bit: bit 0 for body, bit 1 for type.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the default is not applied and _body
          // stays null.
          _body = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          _type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xfffffffc.toInt()) {
      return ChatMessage(_body, _type)
    } else {
      // Some fields were absent, so the defaults constructor fills them in
      @Suppress("USELESS_CAST")
      val localConstructor: Constructor<ChatMessage> = this.constructorRef ?:
          ChatMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(_body, _type, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, message: ChatMessage?) {
    if (message == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("body")
    // Writes the raw nullable fields, not the body getter, so a null body is written as null.
    nullableStringAdapter.toJson(writer, message._body)
    writer.name("type")
    nullableStringAdapter.toJson(writer, message._type)
    writer.endObject()
  }
}
