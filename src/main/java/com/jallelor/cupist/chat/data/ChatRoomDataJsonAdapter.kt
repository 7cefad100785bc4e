/*
 * Converts ChatRoomData to and from a JSON object with seven known keys, using shared Moshi
 * adapters for strings, Booleans and the nested user list. fromJson reads keys in any order into
 * locals and records in a bitmask which keys it saw. It then calls either the plain constructor or
 * Kotlin's defaults constructor, so any missing key takes the class default. The defaults
 * constructor is looked up by reflection once and cached in a field for later calls, and toJson
 * writes every property back under the same key names.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatRoomDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatRoomData>() {
    /**
     * Each key's position in this list is the index selectName returns, and the when in fromJson
     * switches on that index, so the list and the branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_refundable",
        "open_user",
        "state",
        "is_special",
        "path",
        "call_at",
        "users")

    /**
     * One adapter serves all five String properties, not only the one named in the last argument.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_isRefundable")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "_isSpecial")

    private val nullableListOfUserAdapter: JsonAdapter<List<ChatRoomData.User>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChatRoomData.User::class.java),
            emptySet(), "_users")

    @Volatile
    private var constructorRef: Constructor<ChatRoomData>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChatRoomData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatRoomData {
        var _isRefundable: String? = null
        var _openUserId: String? = null
        var _state: String? = null
        var _isSpecial: Boolean? = null
        var _path: String? = null
        var _callAt: String? = null
        var _users: List<ChatRoomData.User>? = null
        // Every bit starts set, and the branch for option index i clears bit i. A key that holds
        // JSON null still clears its bit, so the property becomes null rather than its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // are skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _isRefundable = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    _openUserId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    _state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    _isSpecial = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    _path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    _callAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    _users = nullableListOfUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // All seven properties present: call the primary constructor, otherwise the defaults constructor
        if (mask0 == 0xffffff80.toInt()) {
            return ChatRoomData(_isRefundable, _openUserId, _state, _isSpecial, _path,
                _callAt, _users)
        } else {
            // Example: with only "state" and "users" read, bits 2 and 6 are cleared and mask0 is
            // 0xffffffbb. The set bits 0, 1, 3, 4 and 5 make those five parameters take their
            // defaults.
            val localConstructor: Constructor<ChatRoomData>? = constructorRef
            // These classes must match ChatRoomData's constructor parameters in order, followed by
            // the Int mask and Kotlin's marker type. If the constructor changes and this list does
            // not, the lookup throws.
            val constructorToUse =
                localConstructor ?: ChatRoomData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return constructorToUse.newInstance(_isRefundable, _openUserId, _state, _isSpecial,
                _path, _callAt, _users,
                mask0, null)
        }
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need null support wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, chatRoomData: ChatRoomData?) {
        if (chatRoomData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_refundable")
        nullableStringAdapter.toJson(writer, chatRoomData._isRefundable)
        writer.name("open_user")
        nullableStringAdapter.toJson(writer, chatRoomData._openUserId)
        writer.name("state")
        nullableStringAdapter.toJson(writer, chatRoomData._state)
        writer.name("is_special")
        nullableBooleanAdapter.toJson(writer, chatRoomData._isSpecial)
        writer.name("path")
        nullableStringAdapter.toJson(writer, chatRoomData._path)
        writer.name("call_at")
        nullableStringAdapter.toJson(writer, chatRoomData._callAt)
        writer.name("users")
        nullableListOfUserAdapter.toJson(writer, chatRoomData._users)
        writer.endObject()
    }
}
