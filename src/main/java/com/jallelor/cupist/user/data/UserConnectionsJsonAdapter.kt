/*
 * Converts UserConnections to and from a JSON object whose only key is chat_server_url. When that
 * key is missing, fromJson builds the object through the cached default-argument constructor.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserConnectionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserConnections>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chat_server_url")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "_chatServerUrl")

  @Volatile
  private var constructorRef: Constructor<UserConnections>? = null

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("UserConnections").append(')')
  }

  override fun fromJson(reader: JsonReader): UserConnections {
    var _chatServerUrl: String? = null
    // Stays -1 if chat_server_url never appears, which makes the default-argument constructor use
    // the declared default of an empty string.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _chatServerUrl = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed and chatServerUrl later
          // falls back to an empty string.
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
    return if (mask0 == 0xfffffffe.toInt()) {
      UserConnections(_chatServerUrl)
    } else {
      // The reflective lookup is stored in the volatile field, so it normally runs once; two
      // threads racing here only repeat it.
      val localConstructor: Constructor<UserConnections> = this.constructorRef ?:
          UserConnections::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        _chatServerUrl,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserConnections?) {
    // Null is rejected here; wrapping the adapter with nullSafe handles null before this method is
    // reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chat_server_url")
    nullableStringAdapter.toJson(writer, value._chatServerUrl)
    writer.endObject()
  }
}
