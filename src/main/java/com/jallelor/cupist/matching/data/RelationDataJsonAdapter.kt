/*
 * Converts RelationData to and from a JSON object using one nested adapter per field, taken from
 * Moshi at construction. fromJson records in a bit mask which keys appeared. If any key was
 * missing, it builds the object through the reflective defaults constructor, so Kotlin defaults
 * fill the gaps.
 */
package com.jallelor.cupist.matching.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class RelationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelationData>() {
    /**
     * Key order matters: selectName returns 0, 1 or 2 by position here, matching the branches in
     * fromJson, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("relationship", "connections",
            "like")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "_relationship")

    private val nullableRelationConnectionsAdapter: JsonAdapter<RelationConnections?> =
            moshi.adapter<RelationConnections?>(RelationConnections::class.java, emptySet(),
            "_connections")

    private val nullableRelationLikeAdapter: JsonAdapter<RelationLike?> =
            moshi.adapter<RelationLike?>(RelationLike::class.java, emptySet(), "_like")

    @Volatile
    private var constructorRef: Constructor<RelationData>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RelationData").append(')') }

    override fun fromJson(reader: JsonReader): RelationData {
        var _relationship: String? = null
        var _connections: RelationConnections? = null
        var _like: RelationLike? = null
        // Starts with all bits set; reading relationship, connections or like clears bit 0, 1 or
        // 2, and a bit left set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _relationship = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the field stays null instead
                    // of taking its default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _connections = nullableRelationConnectionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _like = nullableRelationLikeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only "like" present, mask0 = -1 and ~4 = 0xfffffffb, not 0xfffffff8, so
        // relationship becomes "" and connections becomes RelationConnections().
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters' default values are bound.
            RelationData(_relationship, _connections, _like)
        } else {
            val localConstructor: Constructor<RelationData> = RelationData::class.java.let { constructorRef ?: it.getDeclaredConstructor(String::class.java, RelationConnections::class.java, RelationLike::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
        this.constructorRef = it
        } }
        localConstructor.newInstance(_relationship, _connections, _like, mask0, null)
    }
}

override fun toJson(writer: JsonWriter, data: RelationData?) {
// A null value throws here; each of the three names is then written, and whether null fields
// appear depends on the writer's serializeNulls setting.
Objects.requireNonNull(data, { "value_ was null! Wrap in .nullSafe() to write nullable values." })
writer.beginObject()
writer.name("relationship")
    nullableStringAdapter.toJson(writer, data!!._relationship)
            writer.name("connections")
    nullableRelationConnectionsAdapter.toJson(writer, data._connections)
            writer.name("like")
    nullableRelationLikeAdapter.toJson(writer, data._like)
            writer.endObject()
            }
}
