/*
 * Converts StationTeldeRoDetail to and from a JSON object with nine keys. The first seven keys
 * feed constructor parameters, and each clears one bit of mask. The mask decides between the
 * primary constructor, used when all seven were seen, and a cached reflected constructor that
 * fills defaults. The last two keys, profileUnlocked and type, are not constructor parameters:
 * they are held in locals and assigned to isUnlocked and rank on the built object. toJson writes
 * all nine keys in the same order, with profile_unlocked and profileUnlocked as two separate keys.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationTeldeRoDetailJsonAdapter(moshi: Moshi) : JsonAdapter<StationTeldeRoDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "user_id", "viewed_user_id", "created_at", "updated_at",
        "viewed_user_data", "profile_unlocked", "profileUnlocked", "type"
    )

    /**
     * Shared by id, user_id, viewed_user_id, created_at and updated_at in both directions.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "_id")
    private val stationProfileDetailAdapter: JsonAdapter<Station> =
        moshi.adapter(Station::class.java, emptySet(), "_viewedUserData")
    /**
     * The boxed Boolean type serves profile_unlocked, while the primitive adapter below serves
     * profileUnlocked, whose null is rejected at the check after reading it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_profileUnlocked")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "profileUnlocked")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<StationTeldeRoDetail>? = null

    override fun fromJson(reader: JsonReader): StationTeldeRoDetail {
        reader.beginObject()
        // Bits 0 to 6 follow option indexes 0 to 6; indexes 7 and 8 never touch the mask.
        var mask = -1
        var _id: String? = null
        var userId: String? = null
        var viewedUserId: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var stationProfileDetail: Station? = null
        var profileUnlocked: Boolean? = null

        // These stay null when their keys are absent, and then the object keeps the isUnlocked and
        // rank it was built with.
        var unlocked: Boolean? = null
        var type: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    viewedUserId = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    stationProfileDetail = stationProfileDetailAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    profileUnlocked = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    unlocked = booleanAdapter.fromJson(reader)
                    // A JSON null here fails the parse with an error naming profileUnlocked
                    // instead of keeping the current value.
                    if (unlocked == null) {
                        throw Util.unexpectedNull("profileUnlocked", "profileUnlocked", reader)
                    }
                }
                8 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        // Same rule for type, which must be a non-null number when present.
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Every constructor field was present: use the primary constructor, otherwise let the synthetic one fill defaults
        val result = if (mask == -128) {
            // -128 is -1 with the low seven bits cleared, meaning every key from id through
            // profile_unlocked was present. Missing only created_at leaves mask -120, which goes
            // to the else branch.
            StationTeldeRoDetail(
                _id, userId, viewedUserId, createdAt,
                updatedAt, stationProfileDetail, profileUnlocked
            )
        } else {
            // The parameter list mirrors the seven properties, followed by the mask int and the
            // marker. After the first lookup the constructor is cached in constructorRef.
            val localConstructor = constructorRef ?: StationTeldeRoDetail::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Station::class.java, Boolean::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Locals left null for missing keys are passed through. Their set mask bits make the
            // synthetic constructor use each property's default instead.
            localConstructor.newInstance(
                _id, userId, viewedUserId, createdAt, updatedAt, stationProfileDetail,
                profileUnlocked, mask, null
            )
        }
        // Applied after construction because these two keys are not constructor parameters; the
        // elvis keeps the built value when the key was absent.
        result.isUnlocked = unlocked ?: result.isUnlocked
        result.rank = type ?: result.rank
        return result
    }

    override fun toJson(writer: JsonWriter, value: StationTeldeRoDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value._id)
        writer.name("user_id")
        stringAdapter.toJson(writer, value._userId)
        writer.name("viewed_user_id")
        stringAdapter.toJson(writer, value._viewedUserId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value._createdAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value._updatedAt)
        writer.name("viewed_user_data")
        stationProfileDetailAdapter.toJson(writer, value._viewedUserData)
        // Both profile_unlocked and profileUnlocked are emitted, from _profileUnlocked and
        // isUnlocked, so a round trip restores each one separately.
        writer.name("profile_unlocked")
        nullableBooleanAdapter.toJson(writer, value._profileUnlocked)
        writer.name("profileUnlocked")
        booleanAdapter.toJson(writer, value.isUnlocked)
        // type carries rank, matching the read side, which assigns it after construction.
        writer.name("type")
        intAdapter.toJson(writer, value.rank)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("StationTeldeRoDetail").append(')')
    }
}
