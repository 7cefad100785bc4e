/*
 * Reads and writes CountryData as a JSON object with the keys key, country_code, country_name,
 * country_prefix and country_flag. fromJson collects each known key into a local and skips any
 * other key. It then hands all five locals to the constructor, so absent keys stay null. toJson
 * writes the five keys back in one fixed order. Both nested adapters, one for boxed Long and one
 * for String, come from the Moshi instance passed in.
 */
package com.jallelor.cupist.country.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryData>() {
    /**
     * The order of this list fixes the indexes that selectName returns and that fromJson's when
     * branches match: 0 is key, through 4 for country_flag.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "country_code", "country_name", "country_prefix", "country_flag")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "_key"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "_code"
    )

    override fun fromJson(reader: JsonReader): CountryData {
        reader.beginObject()
        var key: Long? = null
        var code: String? = null
        var name: String? = null
        var callingCode: String? = null
        var flag: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null leaves the field
                // null.
                0 -> key = longAdapter.fromJson(reader)
                1 -> code = stringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> callingCode = stringAdapter.fromJson(reader)
                4 -> flag = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val ret = CountryData(key, code, name, callingCode, flag)
        return ret
    }


    override fun toJson(
        writer: JsonWriter,
        value: CountryData?,
    ) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("key")
        longAdapter.toJson(writer, value._key)
        writer.name("country_code")
        stringAdapter.toJson(writer, value._code)
        writer.name("country_name")
        stringAdapter.toJson(writer, value._name)
        writer.name("country_prefix")
        stringAdapter.toJson(writer, value._callingCode)
        writer.name("country_flag")
        stringAdapter.toJson(writer, value._flag)
        writer.endObject()
    }

    override fun toString() = buildString(33) {
        append("GeneratedJsonAdapter(").append("CountryData").append(')')
    }
}
