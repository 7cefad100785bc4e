/*
 * Reads and writes IpLocation as a JSON object through Moshi. fromJson matches keys against
 * options by index and decodes each value with one of two shared nullable adapters. It also clears
 * one bit of mask0 for each key it sees, and that mask decides between the plain constructor and a
 * reflective call to Kotlin's defaults constructor, which is cached in constructorRef. toJson
 * writes all fourteen keys in the same order, including those whose values are null.
 */
package com.jallelor.cupist.iplocation.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IpLocationJsonAdapter(moshi: Moshi) : JsonAdapter<IpLocation>() {
    /**
     * The index order here is what selectName returns, so it must match the when branches and bit
     * positions in fromJson: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("as", "city", "country", "countryCode", "isp",
            "lat", "lon", "org", "query", "region", "regionName", "status", "timezone", "zip")

    /**
     * One String adapter serves all twelve string fields, and the last argument only names the
     * property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "_as")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "_lat")

    /**
     * Marked volatile so that a constructor looked up on one thread is visible to others; two
     * threads may each do the lookup once, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<IpLocation>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("IpLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): IpLocation? {
        reader.beginObject()
        // Starts with all 32 bits set, and each matched key clears its bit, so a cleared bit means
        // the parameter was supplied and its default must not be used.
        var mask0 = -1
        var _as: String? = null
        var _city: String? = null
        var _country: String? = null
        var _countryCode: String? = null
        var _isp: String? = null
        var _lat: Double? = null
        var _lon: Double? = null
        var _org: String? = null
        var _query: String? = null
        var _region: String? = null
        var _regionName: String? = null
        var _status: String? = null
        var _timezone: String? = null
        var _zip: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so parsing continues
                    // past fields this class does not model.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is stored as null and still clears the bit, so the default
                    // "" is not applied: "as": null gives _as == null.
                    _as = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    _countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    _isp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    _lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    _lon = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    _org = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    _query = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    _region = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    _regionName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    _status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    _timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    _zip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // 0.inv() shl 14 is 0xFFFFC000, which means all 14 keys were present; if only lat is
        // missing, bit 5 stays set, mask0 is 0xFFFFC020, and the reflective path runs.
        return if (mask0 == 0.inv() shl 14) {
            // All parameters with defaults are set, invoke the constructor directly
            IpLocation(_as, _city, _country, _countryCode, _isp, _lat, _lon,
                    _org, _query, _region, _regionName, _status, _timezone, _zip)
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazy-load the reflective
            // lookup)
            val localConstructor: Constructor<IpLocation> = this.constructorRef ?:
                    IpLocation::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Double::class.javaObjectType, Double::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Kotlin's defaults constructor takes the 14 values, the mask and a marker; for each
            // set low bit it ignores the passed null and uses the declared default, so an absent
            // lat becomes 0.0.
            localConstructor.newInstance(_as, _city, _country, _countryCode, _isp, _lat, _lon, _org,
                    _query, _region, _regionName, _status, _timezone, _zip, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: IpLocation?) {
        // Null input is rejected before anything is written, so callers that want a null written
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and the derived non-null properties
        // are never written, so a round trip keeps nulls as nulls.
        writer.beginObject()
        writer.name("as")
        nullableStringAdapter.toJson(writer, value._as)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value._city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value._country)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value._countryCode)
        writer.name("isp")
        nullableStringAdapter.toJson(writer, value._isp)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value._lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value._lon)
        writer.name("org")
        nullableStringAdapter.toJson(writer, value._org)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value._query)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value._region)
        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value._regionName)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value._status)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value._timezone)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value._zip)
        writer.endObject()
    }
}
