/*
 * Reads and writes AdminLorreVikData as a JSON object with eight known keys. fromJson walks the
 * object once, stores each matched value in a local and clears one bit of mask0 per key. It then
 * builds the object either through the plain constructor or through the Kotlin default-arguments
 * constructor, which is found by reflection and cached in constructorRef. The status and requester
 * fields go through adapters chosen by their qualifier annotations, and all string fields share
 * one adapter. toJson writes the raw backing fields in the same key order.
 */
package com.jallelor.cupist.verification.photo.data

import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationRequestByCode
import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationStatusCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import verification.PictureVerificationRequester
import verification.VerificationStatus

class AdminLorreVikDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdminLorreVikData>() {
  /**
   * Position in this list sets the index selectName returns in fromJson, so reordering names
   * without reordering the when branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id",
      "state", "request_by", "message_detail", "request_image_path", "submit_image_path",
      "updated_at", "is_reward_target")

  /**
   * Shared by user_id, both image paths and updated_at.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "_userId")

  private val stateAdapter: JsonAdapter<VerificationStatus?> = moshi.adapter(VerificationStatus::class.java,
      setOf(PictureVerificationStatusCode()), "_state")

  private val requestByAdapter: JsonAdapter<PictureVerificationRequester?> =
      moshi.adapter(PictureVerificationRequester::class.java,
      setOf(PictureVerificationRequestByCode()), "_requestBy")

  private val messageDetailAdapter: JsonAdapter<AdminLorreVikMessageDetail?> =
      moshi.adapter(AdminLorreVikMessageDetail::class.java, emptySet(), "_messageDetail")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "_isRewardTarget")

  @Volatile
  private var constructorRef: Constructor<AdminLorreVikData>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AdminLorreVikData").append(')')
    }

  override fun fromJson(reader: JsonReader): AdminLorreVikData {
    var _userId: String? = null
    var _state: VerificationStatus? = null
    var _requestBy: PictureVerificationRequester? = null
    var _messageDetail: AdminLorreVikMessageDetail? = null
    var _requestImagePath: String? = null
    var _submitImagePath: String? = null
    var _updatedAt: String? = null
    var _isRewardTarget: Boolean? = null
    // Starts with all 32 bits set, and bit i is cleared when key i is read, so a bit still set in
    // the low eight marks a parameter that should take its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _userId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _state = stateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _requestBy = requestByAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          _messageDetail = messageDetailAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          _requestImagePath = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          _submitImagePath = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          _updatedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          _isRewardTarget = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown key: skip both the name and its value
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xffffff00 only when all eight low bits were cleared, meaning every key appeared,
    // even if its value was JSON null. Example: reading only user_id and state leaves mask0 at
    // 0xfffffffc, so the reflective path runs and the other six parameters get their declared
    // defaults, such as empty strings and false.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly
      return AdminLorreVikData(_userId, _state, _requestBy, _messageDetail, _requestImagePath, _submitImagePath, _updatedAt, _isRewardTarget)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdminLorreVikData> = this.constructorRef ?:
          AdminLorreVikData::class.java.getDeclaredConstructor(String::class.java,
          VerificationStatus::class.java, PictureVerificationRequester::class.java,
          AdminLorreVikMessageDetail::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the default-arguments constructor which arguments to replace with defaults,
      // and the trailing null fills its marker parameter.
      return localConstructor.newInstance(_userId, _state, _requestBy, _messageDetail, _requestImagePath,
          _submitImagePath, _updatedAt, _isRewardTarget, mask0, null)
    }
  }

  /**
   * Writes the underscore fields rather than the normalized properties, so neither updatedAt as a
   * Date nor the non-null fallbacks are what gets serialized.
   */
  override fun toJson(writer: JsonWriter, value: AdminLorreVikData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value._userId)
    writer.name("state")
    stateAdapter.toJson(writer, value._state)
    writer.name("request_by")
    requestByAdapter.toJson(writer, value._requestBy)
    writer.name("message_detail")
    messageDetailAdapter.toJson(writer, value._messageDetail)
    writer.name("request_image_path")
    stringAdapter.toJson(writer, value._requestImagePath)
    writer.name("submit_image_path")
    stringAdapter.toJson(writer, value._submitImagePath)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value._updatedAt)
    writer.name("is_reward_target")
    booleanAdapter.toJson(writer, value._isRewardTarget)
    writer.endObject()
  }
}
