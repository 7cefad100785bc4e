/*
 * Reads and writes Faq objects as JSON through Moshi. fromJson matches each name against options
 * and decodes the seven fields with the cached string, boolean and int adapters. While doing so,
 * it records in mask0 which of the four constructor strings were seen. It then builds Faq through
 * either the plain or the defaulting constructor and sets the other three properties afterward.
 * toJson writes all seven fields in a fixed order.
 */
package com.jallelor.cupist.help.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FaqJsonAdapter(moshi: Moshi) : JsonAdapter<Faq>() {

  /**
   * Positions in this list are the indices selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contentId", "title", "content",
      "isLastInCategory", "isOpen", "viewType")

  /**
   * Holds the defaulting constructor once it has been looked up; volatile so a value stored by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<Faq>? = null

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLastInCategory")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "viewType")

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Faq").append(')')
  }

  override fun fromJson(reader: JsonReader): Faq {
    var id: String? = null
    var contentId: String? = null
    var title: String? = null
    var content: String? = null
    var isLastInCategory: Boolean? = null
    var isOpen: Boolean? = null
    var viewType: Int? = null
    // Bits 0 to 3 start set and are cleared as id, contentId, title and content are read; a bit
    // still set tells the defaulting constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws from unexpectedNull instead of being stored; the other
          // six branches do the same.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "contentId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isLastInCategory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLastInCategory",
              "isLastInCategory", reader)
        }
        5 -> {
          isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen", "isOpen",
              reader)
        }
        6 -> {
          viewType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
              "viewType", reader)
        }
      }
    }
    reader.endObject()
    // Reading all four strings clears exactly the low four bits, giving 0xfffffff0, so the primary
    // constructor can take them with !!.
    if (mask0 == 0xfffffff0.toInt()) {
      return Faq(
          id = id!!,
          contentId = contentId!!,
          title = title!!,
          content = content!!
      ).apply {
          // These three are not constructor parameters, so an absent field leaves the value the
          // new Faq already holds.
          this.isLastInCategory = isLastInCategory ?: this.isLastInCategory
          this.isOpen = isOpen ?: this.isOpen
          this.viewType = viewType ?: this.viewType
      }
    } else {
      // Example: with only title missing, mask0 is 0xfffffff4 with bit 2 still set, so the
      // reflective constructor fills title with its default; the trailing null fills the marker
      // slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Faq> = this.constructorRef ?:
          Faq::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          contentId,
          title,
          content,
          mask0,
          null
      ).apply {
          this.isLastInCategory = isLastInCategory ?: this.isLastInCategory
          this.isOpen = isOpen ?: this.isOpen
          this.viewType = viewType ?: this.viewType
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Faq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including ones equal to their defaults, so the output always carries
    // all seven names.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("contentId")
    stringAdapter.toJson(writer, value.contentId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("isLastInCategory")
    booleanAdapter.toJson(writer, value.isLastInCategory)
    writer.name("isOpen")
    booleanAdapter.toJson(writer, value.isOpen)
    writer.name("viewType")
    intAdapter.toJson(writer, value.viewType)
    writer.endObject()
  }
}
