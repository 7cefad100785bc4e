/*
 * Reads and writes Connection.Detail as a JSON object with the keys connections_id, user_id, state
 * and user. The three string keys share one nullable string adapter, and the nested user object
 * goes through an adapter obtained from the same Moshi instance. fromJson marks each key it sees
 * in a four-bit mask. It uses the plain constructor only when all four keys appeared, and the
 * cached reflective default-argument constructor otherwise.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Connection.Detail].
 */
public class Connection_DetailJsonAdapter constructor(moshi: Moshi) :
    JsonAdapter<Connection.Detail>() {
  /**
   * The index order here fixes which bit each key clears in fromJson: connections_id clears bit 0,
   * up to user, which clears bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connections_id", "user_id",
      "state", "user")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_connectionId")

  /**
   * A JSON null for user yields null here, and an absent user key leaves the parameter to its
   * default.
   */
  private val nullableUserAdapter: JsonAdapter<Connection.Detail.User?> =
      moshi.adapter(Connection.Detail.User::class.java, emptySet(), "_user")

  @Volatile
  private var constructorRef: Constructor<Connection.Detail>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("Connection.Detail").append(')') }

  override fun fromJson(reader: JsonReader): Connection.Detail {
      var _connectionId: String? = null
      var _userId: String? = null
      var _state: String? = null
      var _user: Connection.Detail.User? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
          0 -> {
              _connectionId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
          }
          1 -> {
              _userId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
          }
          2 -> {
              _state = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (4.inv())
          }
          3 -> {
              _user = nullableUserAdapter.fromJson(reader)
              mask0 = mask0 and (8.inv())
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
      // -16 is -1 with bits 0 to 3 cleared, which happens only when all four keys appeared.
      if (mask0 == -16) {
          return Connection.Detail(
              _connectionId,
              _userId,
              _state,
              _user
          )
      } else {
          // Example: an object without a state key leaves bit 2 set (mask -12), so the constructor
          // supplies the default for the state field instead of the null held so far.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<Connection.Detail> =
              this@Connection_DetailJsonAdapter.constructorRef ?: Connection.Detail::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java,
              Connection.Detail.User::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@Connection_DetailJsonAdapter.constructorRef = it }
          // The trailing null fills the DefaultConstructorMarker parameter of the default-argument
          // constructor.
          return localConstructor.newInstance(
          _connectionId,
          _userId,
          _state,
          _user,
          mask0,
          null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: Connection.Detail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("connections_id")
    nullableStringAdapter.toJson(writer, value_._connectionId)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_._userId)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_._state)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value_._user)
    writer.endObject()
  }
}
