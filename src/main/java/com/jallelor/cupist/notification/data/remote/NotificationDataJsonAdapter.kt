/*
 * Converts the JSON form of a notification, with eight keys from visible to object, to and from
 * NotificationData. Each key is read through its own delegate adapter, created once per instance
 * from the supplied Moshi, so nested user, connection_info, like and object values are parsed by
 * whatever adapters Moshi resolves for those types. As in the other adapters in this package, a
 * bit mask records which keys were present and chooses between a direct constructor call and a
 * reflective one that fills in defaults. Writing emits all eight keys from the raw properties.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.notification.model.NotificationType
import com.jallelor.cupist.notification.adapter.NotificationCode

class NotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationData>() {
  /**
   * The index order here fixes the selectName results handled below: 0 is visible and 7 is object.
   * The JSON key connection_info maps to the chat field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("visible", "type", "message",
      "time_stamp", "user", "connection_info", "like", "object")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_isVisible")
  /**
   * The type key is decoded by the adapter Moshi returns for NotificationType under the
   * NotificationCode qualifier annotation, not by the plain one.
   */
  private val typeAdapter: JsonAdapter<NotificationType> = moshi.adapter(NotificationType::class.java,
      setOf(NotificationCode()), "type")
  private val userAdapter: JsonAdapter<NotificationDataUser> =
      moshi.adapter(NotificationDataUser::class.java, emptySet(), "_user")
  private val chatAdapter: JsonAdapter<NotificationDataChat> =
      moshi.adapter(NotificationDataChat::class.java, emptySet(), "_chat")
  private val likeAdapter: JsonAdapter<NotificationLike> =
      moshi.adapter(NotificationLike::class.java, emptySet(), "_like")
  private val objectAdapter: JsonAdapter<NotificationDataObject> =
      moshi.adapter(NotificationDataObject::class.java, emptySet(), "_dataObject")

  @Volatile
  private var constructorRef: Constructor<NotificationData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NotificationData").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationData {
    var isVisible: String? = null
    var type: NotificationType? = null
    var message: String? = null
    var timeStamp: String? = null
    var user: NotificationDataUser? = null
    var chat: NotificationDataChat? = null
    var like: NotificationLike? = null
    var dataObject: NotificationDataObject? = null
    // Bits 0 to 7 follow the key indexes, and each read clears one bit, so a complete object
    // leaves 0xffffff00.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isVisible = stringAdapter.fromJson(reader)
          mask = mask and -2
        }
        1 -> {
          type = typeAdapter.fromJson(reader)
          mask = mask and -3
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          mask = mask and -5
        }
        3 -> {
          timeStamp = stringAdapter.fromJson(reader)
          mask = mask and -9
        }
        4 -> {
          user = userAdapter.fromJson(reader)
          mask = mask and -17
        }
        5 -> {
          chat = chatAdapter.fromJson(reader)
          mask = mask and -33
        }
        6 -> {
          like = likeAdapter.fromJson(reader)
          mask = mask and -65
        }
        7 -> {
          dataObject = objectAdapter.fromJson(reader)
          mask = mask and -129
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: only type and message present gives -1 and -3 and -5 = 0xfffffff9. Six bits stay
    // set, and those six parameters take their declared defaults.
    return if (mask == 0xffffff00.toInt()) {
      NotificationData(
          _isVisible = isVisible,
          type = type,
          _message = message,
          _timeStamp = timeStamp,
          _user = user,
          _chat = chat,
          _like = like,
          _dataObject = dataObject
      )
    } else {
      // The looked-up constructor takes the eight values, the mask and a marker; it is cached in
      // constructorRef for later reads.
      val localConstructor: Constructor<NotificationData> = constructorRef ?:
          NotificationData::class.java.getDeclaredConstructor(String::class.java,
          NotificationType::class.java, String::class.java, String::class.java,
          NotificationDataUser::class.java, NotificationDataChat::class.java,
          NotificationLike::class.java, NotificationDataObject::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      localConstructor.newInstance(
          isVisible,
          type,
          message,
          timeStamp,
          user,
          chat,
          like,
          dataObject,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("visible")
    stringAdapter.toJson(writer, value_._isVisible)
    writer.name("type")
    // type is written through the same qualified adapter, so writing mirrors reading for that
    // field.
    typeAdapter.toJson(writer, value_.type)
    writer.name("message")
    stringAdapter.toJson(writer, value_._message)
    writer.name("time_stamp")
    stringAdapter.toJson(writer, value_._timeStamp)
    writer.name("user")
    userAdapter.toJson(writer, value_._user)
    writer.name("connection_info")
    chatAdapter.toJson(writer, value_._chat)
    writer.name("like")
    likeAdapter.toJson(writer, value_._like)
    writer.name("object")
    objectAdapter.toJson(writer, value_._dataObject)
    writer.endObject()
  }
}
