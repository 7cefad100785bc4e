/*
 * Converts ChatRoomData.User to and from JSON, handling two groups of keys differently. The five
 * snake_case keys are constructor arguments and are tracked in a bitmask, so any that are absent
 * take the class defaults through Kotlin's defaults constructor. isOutComplete and pictureUrl are
 * collected as locals, rejected if they are explicitly null, and assigned to the object only after
 * it is built. toJson writes all seven keys back under the same names.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatRoomData_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatRoomData.User>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "is_out",
        "is_out_pending",
        "is_block",
        "nickname",
        "isOutComplete",
        "pictureUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_id")

    /**
     * These two adapters are typed non-null, and fromJson still checks each result and throws on
     * null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isOutComplete")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pictureUrl")

    /**
     * Cached after the first reflective lookup. A race between threads only repeats that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatRoomData.User>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ChatRoomData.User").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatRoomData.User {
        var _id: String? = null
        var _isOut: String? = null
        var _isOutPending: String? = null
        var _isBlock: String? = null
        var _nickname: String? = null
        var isOutComplete: Boolean? = null
        var pictureUrl: String? = null
        // Only bits 0 to 4 are used. Cases 5 and 6 leave the mask alone because their properties
        // are not constructor parameters, so 0xffffffe0 means all five constructor keys were read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    _isOut = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    _isOutPending = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    _isBlock = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    _nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isOutComplete = booleanAdapter.fromJson(reader)
                    if (isOutComplete == null) {
                        // An explicit JSON null for this key fails the whole parse with an
                        // exception that names the property. A key that is absent is allowed.
                        throw Util.unexpectedNull("isOutComplete", "isOutComplete", reader)
                    }
                }
                6 -> {
                    pictureUrl = stringAdapter.fromJson(reader)
                    if (pictureUrl == null) {
                        throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
                    }
                }
                else -> Unit
            }
        }
        reader.endObject()
        // All five constructor properties present: call the primary constructor, otherwise the defaults constructor
        val result: ChatRoomData.User = if (mask0 == 0xffffffe0.toInt()) {
            ChatRoomData.User(_id, _isOut, _isOutPending, _isBlock, _nickname)
        } else {
            // Example: JSON with only "id" and "nickname" clears bits 0 and 4, which gives
            // 0xffffffee. Bits 1 to 3 stay set, so _isOut, _isOutPending and _isBlock get their
            // defaults.
            val localConstructor: Constructor<ChatRoomData.User>? = constructorRef
            // The five String classes must follow User's constructor order, followed by the Int
            // mask and the marker type, or the lookup throws.
            val constructorToUse =
                localConstructor ?: ChatRoomData.User::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            constructorToUse.newInstance(_id, _isOut, _isOutPending, _isBlock, _nickname,
                    mask0, null)
        }
        // If a key was absent its local is null, so the value the object got at construction is
        // kept. This requires both properties to be mutable.
        result.isOutComplete = isOutComplete ?: result.isOutComplete
        result.pictureUrl = pictureUrl ?: result.pictureUrl
        return result
    }

    /**
     * A null User throws instead of writing JSON null. The two non-null properties are written
     * through the non-null adapters, which matches the checks made on read.
     */
    override fun toJson(writer: JsonWriter, user: ChatRoomData.User?) {
        if (user == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, user._id)
        writer.name("is_out")
        nullableStringAdapter.toJson(writer, user._isOut)
        writer.name("is_out_pending")
        nullableStringAdapter.toJson(writer, user._isOutPending)
        writer.name("is_block")
        nullableStringAdapter.toJson(writer, user._isBlock)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, user._nickname)
        writer.name("isOutComplete")
        booleanAdapter.toJson(writer, user.isOutComplete)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, user.pictureUrl)
        writer.endObject()
    }
}
