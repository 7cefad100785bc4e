/*
 * Converts GlamCredentialLoginInfo to and from a JSON object with the keys identification,
 * passwordEncoding and type, reading each value through one shared String adapter. fromJson tracks
 * which keys arrived in a bit mask and then picks one of two constructors: the plain constructor,
 * or Kotlin's default-arguments constructor, which it finds by reflection and caches in
 * constructorRef. toJson always writes all three keys.
 */
package com.jallelor.cupist.credential.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlamCredentialLoginInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlamCredentialLoginInfo>() {
  /**
   * selectName returns the index in this list: 0 for identification, 1 for passwordEncoding and 2
   * for type. It returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identification",
      "passwordEncoding", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "identification")

  @Volatile
  private var constructorRef: Constructor<GlamCredentialLoginInfo>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GlamCredentialLoginInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): GlamCredentialLoginInfo {
    var identification: String? = null
    var passwordEncoded: String? = null
    var typeCode: String? = null
    // All bits start set. Reading identification, passwordEncoding or type clears bit 0, 1 or 2,
    // so a bit that is still set marks a parameter that falls back to its empty-string default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            identification = stringAdapter.fromJson(reader)
            // An explicit JSON null throws instead of taking the default.
            if (identification == null) {
                throw Util.unexpectedNull("identification", "identification", reader)
            } else {
                mask0 = mask0 and 0xfffffffe.toInt()
            }
        }

        1 -> {
            passwordEncoded = stringAdapter.fromJson(reader)
            if (passwordEncoded == null) {
                throw Util.unexpectedNull("passwordEncoded",
                "passwordEncoding", reader)
            } else {
                mask0 = mask0 and 0xfffffffd.toInt()
            }
        }

        2 -> {
            typeCode = stringAdapter.fromJson(reader)
            if (typeCode == null) {
                throw Util.unexpectedNull("typeCode", "type", reader)
            } else {
                mask0 = mask0 and 0xfffffffb.toInt()
            }
        }

        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
     }
    }
   reader.endObject()
   // Only 0xfffffff8 (-8) has all three low bits cleared, which means every key was present.
   if (mask0 == 0xfffffff8.toInt()) {
    // All parameters with defaults are non-null, actual call.
    return GlamCredentialLoginInfo(
        identification!!,
        passwordEncoded!!,
        typeCode!!
    )
   } else {
    // Reflectively invoke the synthetic defaults constructor marker, which we do not have
    var localConstructor: Constructor<GlamCredentialLoginInfo>? = this.constructorRef
    if (localConstructor == null) {
        localConstructor = GlamCredentialLoginInfo::class.java.getDeclaredConstructor(
      String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }

    // The array holds the three field values, then the mask, then null for the marker parameter.
    // For example, if only type is present the mask is 0xfffffffb, and bits 0 and 1 make
    // identification and passwordEncoded default to empty strings in place of the nulls in their
    // slots.
    val arguments: Array<Any?> = arrayOfNulls<Any>(3 + 2)
    arguments[0] = identification
    arguments[1] = passwordEncoded
    arguments[2] = typeCode
    arguments[3] = mask0
    arguments[4] = null
     return localConstructor!!.newInstance(*arguments)
   }
  }

  override fun toJson(writer: JsonWriter, value: GlamCredentialLoginInfo?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("identification")
    stringAdapter.toJson(writer, value.identification)
    writer.name("passwordEncoding")
    stringAdapter.toJson(writer, value.passwordEncoded)
    writer.name("type")
    stringAdapter.toJson(writer, value.typeCode)
    writer.endObject()
  }
}
