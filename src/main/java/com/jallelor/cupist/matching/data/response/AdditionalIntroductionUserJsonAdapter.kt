/*
 * Converts AdditionalIntroductionUser to and from JSON with Moshi. Reading walks the object once,
 * matches each key against a fixed name table, stores the value through a nullable adapter for its
 * type, and clears one bit in a mask for each key seen. When all ten keys were present the normal
 * constructor is called; otherwise a cached reflective constructor that takes the mask fills the
 * missing ones with the class defaults. Writing emits all ten keys from the raw nullable
 * properties in a fixed order.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.user.data.UserPicture
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdditionalIntroductionUserJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalIntroductionUser>() {
    /**
     * Cached on first need and volatile so other threads see the stored reference; a race only
     * means the same constructor is looked up twice.
     */
    @Volatile
    private var constructorRef: Constructor<AdditionalIntroductionUser>? = null
    /**
     * The position of each name here is the index the when in fromJson switches on, so this order
     * must stay in step with those branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname", "age", "job", "address", "description", "distance", "is_lock", "pictures", "self_verifications")
    /**
     * One string adapter serves id, nickname, job, address and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "_userId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "_age")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "_distance")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "_isLock")
    private val nullableListOfUserPictureAdapter: JsonAdapter<List<UserPicture>?> = moshi.adapter<List<UserPicture>?>(Types.newParameterizedType(List::class.java, UserPicture::class.java), emptySet(), "pictures")
    private val nullableUserSelfVerificationAdapter: JsonAdapter<UserSelfVerification?> = moshi.adapter<UserSelfVerification?>(UserSelfVerification::class.java, emptySet(), "_selfVerifications")

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("AdditionalIntroductionUser").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AdditionalIntroductionUser {
        reader.beginObject()
        var __userId: String? = null
        var _nickname: String? = null
        var _age: Int? = null
        var _job: String? = null
        var _address: String? = null
        var _description: String? = null
        var _distance: Double? = null
        var _isLock: Boolean? = null
        var pictures: List<UserPicture>? = null
        var _selfVerifications: UserSelfVerification? = null
        // Starts with every bit set; key index n clears bit n, so a bit still set afterward means
        // that key never appeared.
        var mask0 = -1

        // If a key repeats, the later value overwrites the earlier one and its bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their value, so extra fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so null reaches the constructor instead of
                    // the default.
                    __userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    _nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    _age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    _job = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> {
                    _address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    _description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    _distance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    _isLock = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    pictures = nullableListOfUserPictureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    _selfVerifications = nullableUserSelfVerificationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with its low ten bits cleared, meaning every key was read. If only id is
        // missing, mask0 is -1023 and parsing goes on to the defaults constructor below.
        if (mask0 == -1024) {
            return AdditionalIntroductionUser(__userId, _nickname, _age, _job, _address, _description, _distance, _isLock, pictures, _selfVerifications)
        }
        // Some fields were absent: the defaults constructor fills them in according to the mask.
        val localConstructor: Constructor<AdditionalIntroductionUser> = this.constructorRef
            ?: AdditionalIntroductionUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, Double::class.javaObjectType, Boolean::class.javaObjectType,
                List::class.java, UserSelfVerification::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with their defaults; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(__userId, _nickname, _age, _job, _address, _description, _distance, _isLock, pictures, _selfVerifications, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AdditionalIntroductionUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the underscore-prefixed properties, not the derived non-null ones, so a null that
        // was read in goes back out as null.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_._userId)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_._nickname)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value_._age)
        writer.name("job")
        nullableStringAdapter.toJson(writer, value_._job)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_._address)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_._description)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_._distance)
        writer.name("is_lock")
        nullableBooleanAdapter.toJson(writer, value_._isLock)
        writer.name("pictures")
        nullableListOfUserPictureAdapter.toJson(writer, value_.pictures)
        writer.name("self_verifications")
        nullableUserSelfVerificationAdapter.toJson(writer, value_._selfVerifications)
        writer.endObject()
    }
}
