/*
 * Converts ConnectionMeta to and from a JSON object with the keys chat_notification_setting_on and
 * chat_notification_note_closed. fromJson reads the keys in any order and records which ones
 * appeared in a bit mask. It then builds the object through the plain constructor, or through the
 * Kotlin default-argument constructor, which is found by reflection and cached. toJson writes both
 * keys from the raw nullable fields, not the derived non-null properties.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ConnectionMeta].
 */
public class ConnectionMetaJsonAdapter constructor(moshi: Moshi) : JsonAdapter<ConnectionMeta>() {
  /**
   * selectName returns a key's index in this list, 0 or 1, and returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chat_notification_setting_on", "chat_notification_note_closed")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "_chatNotificationSettingOn")

  /**
   * Filled on the first reflective lookup and reused afterwards; volatile so a constructor stored
   * by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ConnectionMeta>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConnectionMeta").append(')') }

  override fun fromJson(reader: JsonReader): ConnectionMeta {
      var _chatNotificationSettingOn: Boolean? = null
      var _chatNotificationNoteClosed: Boolean? = null
      // Starts with every bit set, and each key read clears its own bit, so a bit still set marks
      // a parameter that must take its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
          0 -> {
              _chatNotificationSettingOn = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
          }
          1 -> {
              _chatNotificationNoteClosed = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
      // -4 is -1 with bits 0 and 1 cleared, so both keys appeared; a key given as JSON null still
      // counts and leaves its field null.
      if (mask0 == -4) {
          return ConnectionMeta(
              _chatNotificationSettingOn,
              _chatNotificationNoteClosed
          )
      } else {
          // Example: with only chat_notification_setting_on present, mask0 ends at -2, and the set
          // bit 1 makes the constructor use false for the second field.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<ConnectionMeta> =
              this@ConnectionMetaJsonAdapter.constructorRef ?: ConnectionMeta::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType, Boolean::class.javaObjectType, Integer.TYPE,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ConnectionMetaJsonAdapter.constructorRef = it }
          return localConstructor.newInstance(
          _chatNotificationSettingOn,
          _chatNotificationNoteClosed,
          mask0,
          null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: ConnectionMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("chat_notification_setting_on")
    // A null field is handed to the adapter as null, not as the false that the derived property
    // would report.
    nullableBooleanAdapter.toJson(writer, value_._chatNotificationSettingOn)
    writer.name("chat_notification_note_closed")
    nullableBooleanAdapter.toJson(writer, value_._chatNotificationNoteClosed)
    writer.endObject()
  }
}
