/*
 * Reads and writes TestGroupResponseData as a JSON object with the keys mission_group,
 * profile_progress_group and block_renewal_test_group. fromJson walks the object once. It stores
 * each known value and clears one mask bit for each key it sees, then picks a constructor from
 * that mask. toJson writes all three keys in a fixed order through the one nullable Boolean
 * adapter.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * Moshi JSON adapter for [TestGroupResponseData].
 */
class TestGroupResponseDataJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.jallelor.cupist.feature.data.remote.TestGroupResponseData>() {

    /**
     * Option indexes 0, 1 and 2 match the branches and mask bits in fromJson, so reordering these
     * names changes which field each key fills.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of(
        "mission_group",
        "profile_progress_group",
        "block_renewal_test_group"
    )

    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_missionGroup")

    @Volatile
    private var constructorRef: Constructor<TestGroupResponseData>? = null

    override fun fromJson(reader: JsonReader): TestGroupResponseData {
        reader.beginObject()
        // A set bit means the key was not seen. The Kotlin defaults constructor reads a set bit as
        // "use this parameter's default".
        var mask = -1 // Initialize with all bits set
        var missionGroup: Boolean? = null
        var progressGroup: Boolean? = null
        var blockRenewalGroup: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    missionGroup = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    progressGroup = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    blockRenewalGroup = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three properties were read, so no defaults are needed
        if (mask == 0xfffffff8.toInt()) {
            return TestGroupResponseData(
                _missionGroup = missionGroup,
                _profileProgressGroup = progressGroup,
                _blockRenewalTestGroup = blockRenewalGroup
            )
        } else {
            return (constructorRef ?: run {
                TestGroupResponseData::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }).newInstance(missionGroup, progressGroup, blockRenewalGroup, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TestGroupResponseData?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("mission_group")
            nullableBooleanAdapter.toJson(this, value?._missionGroup)
            name("profile_progress_group")
            nullableBooleanAdapter.toJson(this, value?._profileProgressGroup)
            name("block_renewal_test_group")
            nullableBooleanAdapter.toJson(this, value?._blockRenewalTestGroup)
            endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(TestGroupResponseData)"
}
