/*
 * Converts GeocoderAddressData to and from a JSON object with snake_case keys, and every one of
 * its nineteen properties is nullable. Reading matches each key against a fixed name table and
 * decodes the value with one of four shared value adapters. It also clears one bit in a mask for
 * each key it finds. The mask then chooses between the plain constructor and a reflectively found
 * defaults constructor, which is cached after the first lookup. Writing emits every key in the
 * same fixed order.
 */
package com.jallelor.cupist.profile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NOTHING_TO_INLINE", "RedundantVisibilityModifier", "UNCHECKED_CAST", "UnusedImport")
public class GeocoderAddressDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeocoderAddressData>() {
  /**
   * Key order here is the contract: selectName returns the index into this list, fromJson's
   * branches switch on that index, and index i is also the mask bit that branch clears, so
   * inserting a key means renumbering all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address_lines",
      "admin_area",
      "country_code",
      "country_name",
      "feature_name",
      "has_latitude",
      "has_longitude",
      "latitude",
      "locale",
      "locality",
      "longitude",
      "phone",
      "postal_code",
      "premises",
      "sub_admin_area",
      "sub_locality",
      "sub_thoroughfare",
      "thoroughfare",
      "url")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "addressLines")

  /**
   * Shared by all fourteen String properties; the adminArea argument names only the first property
   * that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "adminArea")

  /**
   * Boxed Boolean and Double types are used so that a JSON null decodes to null instead of failing
   * on a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasLatitude")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<GeocoderAddressData>? = null

  /**
   * Capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GeocoderAddressData").append(')')
    }

  /**
   * Requires the reader to be positioned at a JSON object; each property starts as null and stays
   * null unless its key appears.
   */
  override fun fromJson(reader: JsonReader): GeocoderAddressData {
    var addressLines: List<String>? = null
    var adminArea: String? = null
    var countryCode: String? = null
    var countryName: String? = null
    var featureName: String? = null
    var hasLatitude: Boolean? = null
    var hasLongitude: Boolean? = null
    var latitude: Double? = null
    var locale: String? = null
    var locality: String? = null
    var longitude: Double? = null
    var phone: String? = null
    var postalCode: String? = null
    var premises: String? = null
    var subAdminArea: String? = null
    var subLocality: String? = null
    var subThoroughfare: String? = null
    var thoroughfare: String? = null
    var url: String? = null
    reader.beginObject()
    // All 32 bits start set, and each key read clears its own bit, so a key present with an
    // explicit null still counts as supplied. A repeated key overwrites the earlier value and
    // clears the same bit again.
    var mask = -1
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          addressLines = nullableListOfStringAdapter.fromJson(reader)
          // Bit 0 belongs to address_lines; each later branch clears the bit equal to its index,
          // up to bit 18 for url.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          adminArea = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          countryName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          featureName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          hasLatitude = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          hasLongitude = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          locale = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          locality = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          premises = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          subAdminArea = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          subLocality = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          subThoroughfare = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffeffff.toInt()
        }
        17 -> {
          thoroughfare = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffdffff.toInt()
        }
        18 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffbffff.toInt()
        }
      }
    }
    // Consumes the closing brace so the reader is left positioned after this object before
    // returning.
    reader.endObject()
    // 0xfff80000 is -1 with bits 0 through 18 cleared, meaning all nineteen keys were read.
    // Otherwise the mask goes to the defaults constructor, whose set low bits mark the parameters
    // to fill with defaults. For example, a payload with only address_lines and latitude leaves
    // the mask at 0xffffff7e, so the other seventeen parameters take their defaults.
    if (mask == 0xfff80000.toInt()) {
      // All parameters present, invoke the constructor
      return GeocoderAddressData(
          addressLines,
          adminArea,
          countryCode,
          countryName,
          featureName,
          hasLatitude,
          hasLongitude,
          latitude,
          locale,
          locality,
          longitude,
          phone,
          postalCode,
          premises,
          subAdminArea,
          subLocality,
          subThoroughfare,
          thoroughfare,
          url)
    }


    // Reflectively invoke the synthetic defaults constructor
    return (this.constructorRef ?: GeocoderAddressData::class.java.getDeclaredConstructor(
        List::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Boolean::class.javaObjectType,
        Boolean::class.javaObjectType,
        Double::class.javaObjectType,
        String::class.java,
        String::class.java,
        Double::class.javaObjectType,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
        addressLines,
        adminArea,
        countryCode,
        countryName,
        featureName,
        hasLatitude,
        hasLongitude,
        latitude,
        locale,
        locality,
        longitude,
        phone,
        postalCode,
        premises,
        subAdminArea,
        subLocality,
        subThoroughfare,
        thoroughfare,
        url,
        mask,
        null)
  }

  /**
   * Hands every property to its adapter under its key, including null values, in the same order as
   * options.
   */
  override fun toJson(writer: JsonWriter, value_: GeocoderAddressData?) {
    // A null instance is rejected outright; as the message says, callers wanting JSON null must
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address_lines")
    nullableListOfStringAdapter.toJson(writer, value_.addressLines)
    writer.name("admin_area")
    nullableStringAdapter.toJson(writer, value_.adminArea)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("country_name")
    nullableStringAdapter.toJson(writer, value_.countryName)
    writer.name("feature_name")
    nullableStringAdapter.toJson(writer, value_.featureName)
    writer.name("has_latitude")
    nullableBooleanAdapter.toJson(writer, value_.hasLatitude)
    writer.name("has_longitude")
    nullableBooleanAdapter.toJson(writer, value_.hasLongitude)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value_.locale)
    writer.name("locality")
    nullableStringAdapter.toJson(writer, value_.locality)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("premises")
    nullableStringAdapter.toJson(writer, value_.premises)
    writer.name("sub_admin_area")
    nullableStringAdapter.toJson(writer, value_.subAdminArea)
    writer.name("sub_locality")
    nullableStringAdapter.toJson(writer, value_.subLocality)
    writer.name("sub_thoroughfare")
    nullableStringAdapter.toJson(writer, value_.subThoroughfare)
    writer.name("thoroughfare")
    nullableStringAdapter.toJson(writer, value_.thoroughfare)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
