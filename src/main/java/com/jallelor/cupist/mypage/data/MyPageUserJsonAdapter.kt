/*
 * Reads and writes MyPageUser as a JSON object through Moshi. fromJson walks the object's names,
 * matches each one by its position in options, reads the value with the delegate adapter for its
 * type into a local variable, and then builds MyPageUser from those locals. toJson writes all
 * sixteen keys in a fixed order from the raw underscore fields, not from the derived properties.
 * The delegate adapters are looked up from Moshi once, when this adapter is constructed, and
 * fields of the same type share one adapter.
 */
package com.jallelor.cupist.mypage.data

import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyPageUserJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MyPageUser>() {

    /**
     * Each name's position here is the index that selectName returns, so the branches in fromJson
     * must follow this exact order; inserting a name shifts the index of every name after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "nickname",
            "address",
            "job",
            "level",
            "pictures",
            "ratings",
            "is_out",
            "age",
            "birthday",
            "gender",
            "region",
            "lat",
            "lon",
            "is_introduce_disable",
            "self_verifications")

    /**
     * This one string adapter serves all eight string fields, including the "Y"/"N" flags.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    /**
     * javaObjectType requests the boxed Integer, so a JSON null can come back as null instead of
     * failing as a primitive; the Float adapter below does the same.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_level")

    private val nullableListOfMyPageUserPhotoAdapter: JsonAdapter<List<MyPageUserPhoto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MyPageUserPhoto::class.java), emptySet(), "_photos")

    private val nullableMyPageUserRatingAdapter: JsonAdapter<MyPageUserRating?> = moshi.adapter(MyPageUserRating::class.java, emptySet(), "_ratings")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "_lat")

    private val nullableUserSelfVerificationAdapter: JsonAdapter<UserSelfVerification?> = moshi.adapter(UserSelfVerification::class.java, emptySet(), "_selfVerifications")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MyPageUser").append(')')
    }

    override fun fromJson(reader: JsonReader): MyPageUser {
        reader.beginObject()
        // The locals start at the constructor's defaults, so a key that is absent gives the same
        // value as the constructor default, while a key present with JSON null stores null, which
        // MyPageUser's derived properties then replace with their own fallbacks.
        var _id: String? = ""
        var _nickname: String? = ""
        var _address: String? = ""
        var _job: String? = ""
        var _level: Int? = 0
        var _photos: List<MyPageUserPhoto>? = arrayListOf()
        var _ratings: MyPageUserRating? = MyPageUserRating()
        var _isOut: String? = "N"
        var _age: Int? = 0
        var _region: String? = ""
        var _birthday: String? = ""
        var _gender: String? = ""
        var _lat: Float? = 0f
        var _lon: Float? = 0f
        var _isIntroduceDisable: String? = "N"
        var _selfVerifications: UserSelfVerification? = UserSelfVerification()

        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for an unknown name. If a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> _id = nullableStringAdapter.fromJson(reader)
                1 -> _nickname = nullableStringAdapter.fromJson(reader)
                2 -> _address = nullableStringAdapter.fromJson(reader)
                3 -> _job = nullableStringAdapter.fromJson(reader)
                4 -> _level = nullableIntAdapter.fromJson(reader)
                5 -> _photos = nullableListOfMyPageUserPhotoAdapter.fromJson(reader)
                6 -> _ratings = nullableMyPageUserRatingAdapter.fromJson(reader)
                7 -> _isOut = nullableStringAdapter.fromJson(reader)
                8 -> _age = nullableIntAdapter.fromJson(reader)
                9 -> _birthday = nullableStringAdapter.fromJson(reader)
                10 -> _gender = nullableStringAdapter.fromJson(reader)
                11 -> _region = nullableStringAdapter.fromJson(reader)
                12 -> _lat = nullableFloatAdapter.fromJson(reader)
                13 -> _lon = nullableFloatAdapter.fromJson(reader)
                14 -> _isIntroduceDisable = nullableStringAdapter.fromJson(reader)
                15 -> _selfVerifications = nullableUserSelfVerificationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader in step, so the next
                    // hasNext check sees the following key.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader ready for whatever follows
        // this object in an enclosing array or object.
        reader.endObject()
        // The arguments are positional and follow the constructor's order (birthday, gender,
        // region), which differs from the order in which the locals are declared.
        return MyPageUser(_id,
                _nickname,
                _address,
                _job,
                _level,
                _photos,
                _ratings,
                _isOut,
                _age,
                _birthday,
                _gender,
                _region,
                _lat,
                _lon,
                _isIntroduceDisable,
                _selfVerifications)
    }

    override fun toJson(writer: JsonWriter, value: MyPageUser?) {
        // Only a non-null user can be written; wrapping the adapter with nullSafe() turns a null
        // value into a JSON null before it reaches this method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
            writer.name("id")
            // The raw nullable fields are written, so a null field is either written as null or
            // dropped, depending on the writer's serializeNulls setting; the derived fallbacks
            // such as empty strings are never applied here.
            nullableStringAdapter.toJson(writer, value._id)
            writer.name("nickname")
            nullableStringAdapter.toJson(writer, value._nickname)
            writer.name("address")
            nullableStringAdapter.toJson(writer, value._address)
            writer.name("job")
            nullableStringAdapter.toJson(writer, value._job)
            writer.name("level")
            nullableIntAdapter.toJson(writer, value._level)
            writer.name("pictures")
            nullableListOfMyPageUserPhotoAdapter.toJson(writer, value._photos)
            writer.name("ratings")
            nullableMyPageUserRatingAdapter.toJson(writer, value._ratings)
            writer.name("is_out")
            nullableStringAdapter.toJson(writer, value._isOut)
            writer.name("age")
            nullableIntAdapter.toJson(writer, value._age)
            writer.name("birthday")
            nullableStringAdapter.toJson(writer, value._birthday)
            writer.name("gender")
            nullableStringAdapter.toJson(writer, value._gender)
            writer.name("region")
            nullableStringAdapter.toJson(writer, value._region)
            writer.name("lat")
            nullableFloatAdapter.toJson(writer, value._lat)
            writer.name("lon")
            nullableFloatAdapter.toJson(writer, value._lon)
            writer.name("is_introduce_disable")
            nullableStringAdapter.toJson(writer, value._isIntroduceDisable)
            writer.name("self_verifications")
            nullableUserSelfVerificationAdapter.toJson(writer, value._selfVerifications)
        // Every key is written even when it holds its default value, so reading this output back
        // with fromJson rebuilds the same raw fields.
        writer.endObject()
    }
}
