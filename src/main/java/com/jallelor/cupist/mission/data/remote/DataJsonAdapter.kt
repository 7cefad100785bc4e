/*
 * Converts the mission summary object to and from Data using six known keys and skips any others.
 * fromJson reads each present key with a shared Mission or Int adapter and clears one mask bit per
 * key read. When all six keys were seen, it calls the regular constructor; otherwise a cached
 * reflective constructor fills the missing ones with the declared defaults. toJson writes the raw
 * underscore fields, so nulls stay null rather than becoming the fallbacks Data derives.
 */
package com.jallelor.cupist.mission.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * This order fixes the index selectName returns: 0 for profile_photos through 5 for
     * done_mission_count.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile_photos",
            "introduce_message", "basic_profile", "additional_profile",
            "total_mission_count", "done_mission_count")

    /**
     * One nullable adapter serves all four mission keys.
     */
    private val missionAdapter: JsonAdapter<Mission?> = moshi.adapter(Mission::class.java, emptySet(),
            "_photo")

    /**
     * Uses the boxed Integer type so that a JSON null can be read as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "_totalMissionCount")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data? {
        var _photo: Mission? = null
        var _aboutMe: Mission? = null
        var _basic: Mission? = null
        var _additional: Mission? = null
        var _totalMissionCount: Int? = null
        var _doneMissionCount: Int? = null
        // Bit n stands for the nth key in options; it starts set and is cleared when that key is
        // read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _photo = missionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _aboutMe = missionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _basic = missionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    _additional = missionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    _totalMissionCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    _doneMissionCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with all six keys present, bits 0 to 5 are cleared, giving 0xffffffc0. With
        // only profile_photos and done_mission_count, only bits 0 and 5 are cleared, so the other
        // four parameters take Mission() or 0 in the constructor below.
        if (mask0 == 0xffffffc0.toInt()) {
            return Data(
                _photo = _photo,
                _aboutMe = _aboutMe,
                _basic = _basic,
                _additional = _additional,
                _totalMissionCount = _totalMissionCount,
                _doneMissionCount = _doneMissionCount
            )
        } else {
            // The default-argument constructor takes the six values, the mask as a primitive int
            // and a marker; it is looked up once and reused by later calls.
            val localConstructor: Constructor<Data> = this.constructorRef ?:
                Data::class.java.getDeclaredConstructor(Mission::class.java, Mission::class.java,
                Mission::class.java, Mission::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                _photo,
                _aboutMe,
                _basic,
                _additional,
                _totalMissionCount,
                _doneMissionCount,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        // Rejects null instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_photos")
        missionAdapter.toJson(writer, value._photo)
        writer.name("introduce_message")
        missionAdapter.toJson(writer, value._aboutMe)
        writer.name("basic_profile")
        missionAdapter.toJson(writer, value._basic)
        writer.name("additional_profile")
        missionAdapter.toJson(writer, value._additional)
        writer.name("total_mission_count")
        integerAdapter.toJson(writer, value._totalMissionCount)
        writer.name("done_mission_count")
        integerAdapter.toJson(writer, value._doneMissionCount)
        writer.endObject()
    }
}
