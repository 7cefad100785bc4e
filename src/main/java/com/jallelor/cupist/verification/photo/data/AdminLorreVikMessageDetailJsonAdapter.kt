/*
 * Reads and writes AdminLorreVikMessageDetail with the same scheme as the record adapter: four
 * known keys and one mask bit per key. It calls the constructor directly when all four keys are
 * present, and otherwise makes a cached reflective call to the default-arguments constructor.
 * toJson emits the four raw fields in a fixed order.
 */
package com.jallelor.cupist.verification.photo.data

import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationStatusCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import verification.VerificationStatus

class AdminLorreVikMessageDetailJsonAdapter(moshi: Moshi) : JsonAdapter<AdminLorreVikMessageDetail>() {
  /**
   * Position in this list is the index selectName returns, and the when branches below match on
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("context", "state",
      "request_image_path", "submit_image_path")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "_context")

  /**
   * The PictureVerificationStatusCode qualifier makes Moshi pick the adapter registered for that
   * annotation.
   */
  private val stateAdapter: JsonAdapter<VerificationStatus?> = moshi.adapter(VerificationStatus::class.java,
      setOf(PictureVerificationStatusCode()), "_state")

  @Volatile
  private var cachedConstructor: Constructor<AdminLorreVikMessageDetail>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("AdminLorreVikMessageDetail").append(')')
    }

  override fun fromJson(reader: JsonReader): AdminLorreVikMessageDetail {
    var context_: String? = null
    var state_: VerificationStatus? = null
    var requestImagePath_: String? = null
    var submitImagePath_: String? = null
    // Bits 0 to 3 track context, state, request_image_path and submit_image_path in options order;
    // a bit still set after reading means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          context_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          state_ = stateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          requestImagePath_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          submitImagePath_ = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown key: skip both the name and its value
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. If only context arrives, mask0 stays
    // 0xfffffffe, so state and both paths take their declared defaults (null and empty strings)
    // through the reflective constructor.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly
      return AdminLorreVikMessageDetail(context_, state_, requestImagePath_, submitImagePath_)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdminLorreVikMessageDetail> = this.cachedConstructor
          ?: AdminLorreVikMessageDetail::class.java.getDeclaredConstructor(String::class.java,
          VerificationStatus::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it }
      // The mask tells the constructor which of the four arguments to ignore in favour of
      // defaults, and the trailing null fills its marker parameter.
      return localConstructor.newInstance(context_, state_, requestImagePath_, submitImagePath_,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AdminLorreVikMessageDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("context")
    stringAdapter.toJson(writer, value._context)
    writer.name("state")
    stateAdapter.toJson(writer, value._state)
    writer.name("request_image_path")
    stringAdapter.toJson(writer, value._requestImagePath)
    writer.name("submit_image_path")
    stringAdapter.toJson(writer, value._submitImagePath)
    writer.endObject()
  }
}
