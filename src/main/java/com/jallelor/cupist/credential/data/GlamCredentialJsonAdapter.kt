/*
 * Converts GlamCredential to and from a JSON object with seven known keys. fromJson reads each
 * present key into a local, clears that key's bit in a mask, and rejects explicit nulls. When the
 * object ends, the mask picks the path. If every key was seen, it calls the primary constructor;
 * otherwise it calls, by reflection, the Kotlin default-arguments constructor, whose mask argument
 * makes each absent property take its declared default. That constructor is looked up on first
 * need and kept in constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.jallelor.cupist.credential.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlamCredentialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlamCredential>() {

    /**
     * The index in this list is the number selectName returns, so bit 1 shl index in the mask
     * belongs to the same key: index 0 (loginInfoList) is 0x1, and index 6 (nickname) is 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "loginInfoList",
        "user_id",
        "created_at",
        "out_at",
        "is_join_complete",
        "photoPath",
        "nickname"
    )

    private val loginInfoListAdapter: JsonAdapter<List<GlamCredentialLoginInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GlamCredentialLoginInfo::class.java),
        emptySet(),
        "loginInfoList"
    )
    /**
     * One String adapter serves user_id, photoPath and nickname, and the Long adapter below serves
     * both created_at and out_at.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "userId"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "createdAt"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isJoinComplete"
    )

    override fun fromJson(reader: JsonReader): GlamCredential {
        // The primitive-typed properties start at 0L and false, not null, because reflection
        // cannot pass null into a long or boolean constructor parameter. When their bit stays set,
        // the constructor ignores these placeholders and applies the declared default.
        var createdAt: Long? = 0L
        var isJoinComplete: Boolean? = false
        reader.beginObject()
        var loginInfoList: List<GlamCredentialLoginInfo>? = null
        var userId: String? = null
        var outAt: Long? = 0L
        var pictureFullPath: String? = null
        var nickName: String? = null
        // -1 has every bit set, meaning no key has been seen yet; each branch below clears only
        // its own bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A duplicate key overwrites the earlier value, and an explicit JSON null
                    // throws with the property and JSON names instead of falling back to the
                    // default.
                    loginInfoList = loginInfoListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loginInfoList",
                        "loginInfoList", reader
                    )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt",
                        "created_at", reader
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    outAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("outAt", "out_at", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    isJoinComplete = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isJoinComplete", "is_join_complete", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    pictureFullPath = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pictureFullPath", "photoPath", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    nickName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // All seven properties present: call the primary constructor directly
        if (mask == 0xffffff80.toInt()) {
            return GlamCredential(
                loginInfoList = loginInfoList!!,
                userId = userId!!,
                createdAt = createdAt!!,
                outAt = outAt!!,
                isJoinComplete = isJoinComplete!!,
                pictureFullPath = pictureFullPath!!,
                nickname = nickName!!
            )
        } else {
            // Here the set bits mark absent keys. For example, JSON with only user_id and nickname
            // clears 0x2 and 0x40, which leaves mask 0xffffffbd, so loginInfoList, createdAt,
            // outAt, isJoinComplete and pictureFullPath get their defaults. The parameter types
            // list the seven properties, then the int mask and Moshi's marker type.
            @Suppress("UNCHECKED_CAST") val constructor =
                constructorRef ?: GlamCredential::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // Absent strings and the list are passed as null here; the mask tells the constructor
            // to replace them, so no null reaches the non-null properties.
            return constructor.newInstance(
                loginInfoList,
                userId,
                createdAt,
                outAt,
                isJoinComplete,
                pictureFullPath,
                nickName,
                mask,
                null
            )
        }
    }

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; two threads
     * racing may each look it up, and the later write only replaces an equal one.
     */
    @Volatile
    private var constructorRef: Constructor<GlamCredential>? = null

    override fun toJson(
        writer: JsonWriter,
        value: GlamCredential?
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("loginInfoList")
        loginInfoListAdapter.toJson(writer, value.loginInfoList)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("created_at")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("out_at")
        longAdapter.toJson(writer, value.outAt)
        writer.name("is_join_complete")
        booleanAdapter.toJson(writer, value.isJoinComplete)
        writer.name("photoPath")
        stringAdapter.toJson(writer, value.pictureFullPath)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GlamCredential").append(')')
    }
}
