/*
 * Reads and writes Connection.Detail.User.ServiceBlock, a JSON object of three nullable strings
 * keyed id, user_id and block_type, all sharing one string adapter. fromJson reads the keys in any
 * order, skips unknown ones and records each key seen in a bit mask. With all three keys present
 * it calls the constructor directly; otherwise it uses the default-argument constructor, found by
 * reflection once and cached in constructorRef. toJson writes the three keys in the same fixed
 * order.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Connection.Detail.User.ServiceBlock].
 */
public class Connection_Detail_User_ServiceBlockJsonAdapter constructor(moshi: Moshi) :
    JsonAdapter<Connection.Detail.User.ServiceBlock>() {
  /**
   * Positions 0, 1 and 2 clear mask bits 1, 2 and 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "block_type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_id")

  @Volatile
  private var constructorRef: Constructor<Connection.Detail.User.ServiceBlock>? = null

  /**
   * Capacity 57 is 21 characters for the prefix, 35 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("Connection.Detail.User.ServiceBlock").append(')') }

  override fun fromJson(reader: JsonReader): Connection.Detail.User.ServiceBlock {
      var _id: String? = null
      var _userId: String? = null
      var _blockType: String? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
          0 -> {
              // A JSON null still clears the bit, so the field ends up null rather than at its
              // default.
              _id = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
          }
          1 -> {
              _userId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
          }
          2 -> {
              _blockType = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (4.inv())
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
      // -8 is -1 with the three low bits cleared. A document with only id and block_type ends at
      // -6, leaving bit 1 set so that user_id takes its default.
      if (mask0 == -8) {
          return Connection.Detail.User.ServiceBlock(
              _id,
              _userId,
              _blockType
          )
      } else {
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<Connection.Detail.User.ServiceBlock> =
              this@Connection_Detail_User_ServiceBlockJsonAdapter.constructorRef ?: Connection.Detail.User.ServiceBlock::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@Connection_Detail_User_ServiceBlockJsonAdapter.constructorRef = it }
          // mask0 tells the constructor which arguments to replace with defaults, and the final
          // null fills the marker parameter.
          return localConstructor.newInstance(
          _id,
          _userId,
          _blockType,
          mask0,
          null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: Connection.Detail.User.ServiceBlock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_._id)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_._userId)
    writer.name("block_type")
    nullableStringAdapter.toJson(writer, value_._blockType)
    writer.endObject()
  }
}
