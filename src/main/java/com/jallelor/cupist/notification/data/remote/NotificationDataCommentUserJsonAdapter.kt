/*
 * Converts JSON objects with keys id, nickname and profile_picture_small to and from
 * NotificationDataCommentUser. Reading records in a bit mask which keys appeared. When all three
 * appeared, the primary constructor is called; otherwise a constructor that also takes the mask is
 * found by reflection, so absent keys get their declared defaults. Writing emits the raw
 * underscore properties, so the truncated nickname and the expanded picture URL never reach JSON.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDataCommentUserJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationDataCommentUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname",
      "profile_picture_small")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_id")

  /**
   * Cached reflective constructor; concurrent first reads may each look it up, and any of the
   * results is usable.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationDataCommentUser>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NotificationDataCommentUser").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationDataCommentUser {
    var userId: String? = null
    var nickname: String? = null
    var profilePictureSmall: String? = null
    // Starts with every bit set; each key read clears its own bit (id bit 0, nickname bit 1,
    // picture bit 2), and bits still set mark parameters to default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          mask = mask and -2
        }
        1 -> {
          nickname = stringAdapter.fromJson(reader)
          mask = mask and -3
        }
        2 -> {
          profilePictureSmall = stringAdapter.fromJson(reader)
          mask = mask and -5
        }
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so the name and then its
          // value are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: only id and nickname present gives 0xfffffffc, so bit 2 stays set and the
    // reflective path defaults the picture.
    return if (mask == 0xfffffff8.toInt()) {
      NotificationDataCommentUser(
          _id = userId,
          _nickname = nickname,
          _profilePictureSmall = profilePictureSmall
      )
    } else {
      val localConstructor: Constructor<NotificationDataCommentUser> = constructorRef ?:
          NotificationDataCommentUser::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          userId,
          nickname,
          profilePictureSmall,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationDataCommentUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_._id)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_._nickname)
    writer.name("profile_picture_small")
    stringAdapter.toJson(writer, value_._profilePictureSmall)
    writer.endObject()
  }
}
