/*
 * Reads and writes Connection.Detail.User. Its four nullable fields go through the constructor,
 * while isOutComplete is a mutable Boolean set after the object is built. The mask tracks only the
 * four constructor keys, so isOutComplete never affects which constructor is chosen. A present
 * isOutComplete overwrites the object's starting value, an absent one keeps it, and a JSON null
 * fails. toJson writes all five keys, with isOutComplete under that camel-case name, unlike the
 * snake-case others.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Connection.Detail.User].
 */
public class Connection_Detail_UserJsonAdapter constructor(moshi: Moshi) :
    JsonAdapter<Connection.Detail.User>() {
  /**
   * Indices 0 to 3 map to mask bits 0 to 3; index 4, isOutComplete, has no bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_block", "is_out",
      "is_out_pending", "service_block", "isOutComplete")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_isBlock")

  private val nullableServiceBlockAdapter: JsonAdapter<Connection.Detail.User.ServiceBlock?> =
      moshi.adapter(Connection.Detail.User.ServiceBlock::class.java,
      emptySet(), "_serviceBlock")

  /**
   * Non-null Boolean adapter: a null it returns is turned into an error below rather than stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isOutComplete")

  @Volatile
  private var constructorRef: Constructor<Connection.Detail.User>? = null

  /**
   * Capacity 44 is 21 characters for the prefix, 22 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Connection.Detail.User").append(')') }

  override fun fromJson(reader: JsonReader): Connection.Detail.User {
      var _isBlock: String? = null
      var _isOut: String? = null
      var _isOutPending: String? = null
      var _serviceBlock: Connection.Detail.User.ServiceBlock? = null
      // Stays null when the key is absent, and the elvis after construction reads that as "keep
      // the object's own value".
      var isOutComplete: Boolean? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
          0 -> {
              _isBlock = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
          }
          1 -> {
              _isOut = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
          }
          2 -> {
              _isOutPending = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (4.inv())
          }
          3 -> {
              _serviceBlock = nullableServiceBlockAdapter.fromJson(reader)
              mask0 = mask0 and (8.inv())
          }
          4 ->
              isOutComplete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOutComplete",
                  "isOutComplete", reader)
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
      if (mask0 == -16) {
          return Connection.Detail.User(_isBlock, _isOut, _isOutPending, _serviceBlock)
              .apply {
              this.isOutComplete = isOutComplete ?: this.isOutComplete
          }
      } else {
          // Example: with only is_block and is_out present the mask is -4, so the constructor
          // falls back to defaults for _isOutPending and _serviceBlock.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<Connection.Detail.User> =
              this@Connection_Detail_UserJsonAdapter.constructorRef ?: Connection.Detail.User::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java,
              Connection.Detail.User.ServiceBlock::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@Connection_Detail_UserJsonAdapter.constructorRef = it }
          return localConstructor.newInstance(
          _isBlock,
          _isOut,
          _isOutPending,
          _serviceBlock,
          mask0,
          null).apply {
          // Applied after the reflective constructor as well, so both branches treat isOutComplete
          // the same way.
          this.isOutComplete = isOutComplete ?: this.isOutComplete
          }
      }
  }

  override fun toJson(writer: JsonWriter, value_: Connection.Detail.User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("is_block")
    nullableStringAdapter.toJson(writer, value_._isBlock)
    writer.name("is_out")
    nullableStringAdapter.toJson(writer, value_._isOut)
    writer.name("is_out_pending")
    nullableStringAdapter.toJson(writer, value_._isOutPending)
    writer.name("service_block")
    nullableServiceBlockAdapter.toJson(writer, value_._serviceBlock)
    writer.name("isOutComplete")
    // Written with the non-null adapter, so the value is true or false, never JSON null.
    booleanAdapter.toJson(writer, value_.isOutComplete)
    writer.endObject()
  }
}
