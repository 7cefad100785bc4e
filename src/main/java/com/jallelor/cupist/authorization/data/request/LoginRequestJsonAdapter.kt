/*
 * Converts LoginRequest to and from a JSON object with Moshi, mapping each property to a
 * snake_case key, with authType stored under "type". Reading walks the object once, matching keys
 * against the options table by index and collecting values into locals, then checks the six
 * required strings and builds the object. A bitmask records which optional phone fields were
 * present, which chooses between the plain constructor and a defaults constructor found by
 * reflection and cached in a shared field. Writing emits all eight keys in a fixed order.
 */
package com.jallelor.cupist.authorization.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginRequest>() {
  /**
   * The index of each name here is the branch number used with selectName in fromJson, so
   * reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "client_secret",
      "grant_type", "identification", "password", "type", "phone_verification_id",
      "phone_verification_code")

  /**
   * Shared by all six required string properties; fromJson treats a null result from it as an
   * unexpected-null error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "phoneVerificationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phoneVerificationCode")

  @Volatile
  private var constructorRef: Constructor<LoginRequest>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): LoginRequest {
    var clientId: String? = null
    var clientSecret: String? = null
    var grantType: String? = null
    var identification: String? = null
    var password: String? = null
    var authType: String? = null
    var phoneVerificationId: Int? = null
    var phoneVerificationCode: String? = null
    // Starts with every bit set. Bit 6 is cleared when phone_verification_id is read and bit 7
    // when phone_verification_code is read, so a bit still set marks a parameter that takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For required strings, a JSON null fails at once, while an absent key is only reported
        // after the loop.
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
             "client_id", reader)
        1 -> clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "clientSecret", "client_secret", reader)
        2 -> grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
             "grant_type", reader)
        3 -> identification = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "identification", "identification", reader)
        4 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        5 -> authType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authType",
            "type", reader)
        6 -> {
          // An explicit JSON null here still clears the bit, so the null replaces the constructor
          // default.
          phoneVerificationId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          phoneVerificationCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when both bits were cleared: -1 & 0xffffffbf & 0xffffff7f = 0xffffff3f. In
    // that case no default is needed.
    if (mask0 == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginRequest(
          clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret",
              "client_secret", reader),
          grantType = grantType ?: throw Util.missingProperty("grantType", "grant_type", reader),
          identification = identification ?: throw Util.missingProperty("identification",
              "identification", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          authType = authType ?: throw Util.missingProperty("authType", "type", reader),
          phoneVerificationId = phoneVerificationId,
          phoneVerificationCode = phoneVerificationCode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?:
          LoginRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes mask0 so that defaults apply for set bits. For example, with only
      // phone_verification_id present, mask0 is 0xffffffbf, bit 7 is still set, and
      // phoneVerificationCode takes its default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
          grantType ?: throw Util.missingProperty("grantType", "grant_type", reader),
          identification ?: throw Util.missingProperty("identification", "identification", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          authType ?: throw Util.missingProperty("authType", "type", reader),
          phoneVerificationId,
          phoneVerificationCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LoginRequest?) {
    // A null value is rejected rather than written as JSON null; wrap the adapter with nullSafe()
    // to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("client_secret")
    stringAdapter.toJson(writer, value.clientSecret)
    writer.name("grant_type")
    stringAdapter.toJson(writer, value.grantType)
    writer.name("identification")
    stringAdapter.toJson(writer, value.identification)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("type")
    stringAdapter.toJson(writer, value.authType)
    writer.name("phone_verification_id")
    // The optional keys are named even when their values are null; the nullable adapters handle
    // the null value itself.
    nullableIntAdapter.toJson(writer, value.phoneVerificationId)
    writer.name("phone_verification_code")
    nullableStringAdapter.toJson(writer, value.phoneVerificationCode)
    writer.endObject()
  }
}
