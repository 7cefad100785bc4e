/*
 * Moshi adapter that reads and writes HashTag, including type, which is not a constructor
 * parameter. Reading walks the object's keys and records in a bit mask which constructor
 * parameters were present. It then calls either the primary constructor or the synthetic defaults
 * constructor, so any missing parameter takes its declared default. After that, type is copied
 * onto the result.
 */
package com.jallelor.cupist.community.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HashTagJsonAdapter(moshi: Moshi) : JsonAdapter<HashTag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "count", "type")
    
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "_id")
    
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "_count")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "type")
    
    override fun toString(): String = "GeneratedJsonAdapter(HashTag)"
    
    @Volatile
    private var constructorRef: Constructor<HashTag>? = null
    
    override fun fromJson(reader: JsonReader): HashTag {
        var `__id`: String? = null
        var `__count`: Int? = null
        // Bits 0 to 2 start set and are cleared as id, name and count are seen, and a bit still
        // set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        var name: String? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // id -> `__id`
                    `__id` = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    // name -> name
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    // count -> `__count`
                    `__count` = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                // type is non-nullable, so a JSON null throws here, while a missing key keeps the
                // value the built object already has.
                3 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                  "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // -8 is -1 with the low three bits cleared, so all three keys were present. For example,
        // JSON with only id gives a mask of -2, so the else branch runs and name and count fall
        // back to "" and 0. A key given as JSON null still clears its bit, so null is passed
        // instead of the default.
        val result: HashTag = if (mask0 == -8) {
            HashTag(
              id = `__id`,
              name = name,
              count = `__count`
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor: Constructor<HashTag>? = constructorRef
            // The reflective lookup is cached in a volatile field, and first calls that race may
            // each look it up and store the same constructor.
            if (localConstructor == null) {
                localConstructor = HashTag::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The mask and a null marker fill the two trailing parameters Kotlin adds to a
            // constructor that has default arguments.
            localConstructor!!.newInstance(
              `__id`,
              name,
              `__count`,
              mask0,
              null
            )
        }
        result.type = type ?: result.type
        return result
    }
    
    override fun toJson(writer: JsonWriter, value: HashTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("count")
        integerAdapter.toJson(writer, value.count)

        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.endObject()
    }
}
