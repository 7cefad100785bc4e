/*
 * Converts JSON objects with keys comment, appeal and ranking to and from NotificationDataObject,
 * handing each nested object to the adapter Moshi resolves for its type. Reading records the
 * present keys in a bit mask. It then calls the primary constructor, or, when some key is missing,
 * a reflective constructor that applies the declared defaults. Writing emits the three raw
 * properties in a fixed order.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDataObjectJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationDataObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "appeal", "ranking")
  private val commentAdapter: JsonAdapter<NotificationDataComment> =
      moshi.adapter(NotificationDataComment::class.java, emptySet(), "_comment")
  private val appealAdapter: JsonAdapter<NotificationDataAppeal> =
      moshi.adapter(NotificationDataAppeal::class.java, emptySet(), "_appeal")
  private val rankingAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_ranking")

  @Volatile
  private var constructorRef: Constructor<NotificationDataObject>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NotificationDataObject").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationDataObject {
    var comment: NotificationDataComment? = null
    var appeal: NotificationDataAppeal? = null
    var ranking: String? = null
    // Bit 0 is comment, bit 1 appeal, bit 2 ranking. A present key clears its bit even if its
    // adapter yields null, so that null, not the default, is passed on.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          comment = commentAdapter.fromJson(reader)
          mask = mask and -2
        }
        1 -> {
          appeal = appealAdapter.fromJson(reader)
          mask = mask and -3
        }
        2 -> {
          ranking = rankingAdapter.fromJson(reader)
          mask = mask and -5
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only ranking gives 0xfffffffb, so comment and appeal fall back to their
    // default instances through the reflective constructor.
    return if (mask == 0xfffffff8.toInt()) {
      NotificationDataObject(
          _comment = comment,
          _appeal = appeal,
          _ranking = ranking
      )
    } else {
      // Looked up on first need and cached; the trailing Int and marker parameters match the
      // Kotlin constructor that accepts a defaults mask.
      val localConstructor: Constructor<NotificationDataObject> = constructorRef ?:
          NotificationDataObject::class.java.getDeclaredConstructor(NotificationDataComment::class.java,
          NotificationDataAppeal::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          comment,
          appeal,
          ranking,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationDataObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    commentAdapter.toJson(writer, value_._comment)
    writer.name("appeal")
    appealAdapter.toJson(writer, value_._appeal)
    writer.name("ranking")
    rankingAdapter.toJson(writer, value_._ranking)
    writer.endObject()
  }
}
