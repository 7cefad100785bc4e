/*
 * Converts JSON objects to and from JoinReviewData for Moshi, using one delegate adapter per value
 * type, each obtained from the Moshi instance when the adapter is built. fromJson reads each known
 * key into a local variable and clears that key's bit in an int mask. It then builds the object in
 * one of two ways: a direct constructor call when all fifteen keys appeared, or a reflected
 * constructor that also takes the mask, so that parameters whose keys were absent keep their
 * defaults. That reflected constructor is looked up on first need and cached in constructorRef,
 * and toJson writes the same fifteen keys in a fixed order.
 */
package com.jallelor.cupist.authorization.data.remote

import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserPicture
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JoinReviewDataJsonAdapter(moshi: Moshi) : JsonAdapter<JoinReviewData>() {
    /**
     * Key i of this list is what selectName returns as i, so the order here must match the when
     * branches in fromJson and the bit (1 shl i) cleared for each. JSON names differ from property
     * names; for example, "pictures" fills _photos and "join_reviews" fills _joinReviews.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "nickname",
            "gender",
            "age",
            "message",
            "company",
            "job",
            "address",
            "height",
            "education",
            "pictures",
            "attractions",
            "interests",
            "join_reviews",
            "has_message")

    /**
     * Shared by all nine string keys; a JSON null yields a null property rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_id")

    /**
     * Uses the boxed Int type so that age and height can hold null when the JSON value is null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "_age")

    private val nullableListOfUserPictureAdapter: JsonAdapter<List<UserPicture>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserPicture::class.java),
            emptySet(), "_photos")

    /**
     * Used for both "attractions" and "interests", which share the element type UserAdditional.
     */
    private val nullableListOfUserAdditionalAdapter: JsonAdapter<List<UserAdditional>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserAdditional::class.java),
            emptySet(), "_attractions")

    /**
     * "join_reviews" is read as one JoinReview object, not as a JSON array.
     */
    private val nullableJoinReviewAdapter: JsonAdapter<JoinReview?> =
            moshi.adapter(JoinReview::class.java, emptySet(), "_joinReviews")

    @Volatile
    private var constructorRef: Constructor<JoinReviewData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("JoinReviewData").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinReviewData? {
        reader.beginObject()
        var _id: String? = null
        var _nickname: String? = null
        var _gender: String? = null
        var _age: Int? = null
        var _message: String? = null
        var _company: String? = null
        var _job: String? = null
        var _address: String? = null
        var _height: Int? = null
        var _education: String? = null
        var _photos: List<UserPicture>? = null
        var _attractions: List<UserAdditional>? = null
        var _interests: List<UserAdditional>? = null
        var _joinReviews: JoinReview? = null
        var _hasMessage: String? = null
        // Starting at -1 sets all bits, and bit i is cleared when key i is read, so a bit still
        // set among the low fifteen marks a parameter that should take its default. Example: input
        // with only "id" and "age" gives -1 and (1.inv()) and (8.inv()), leaving bits 1, 2 and 4
        // to 14 set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; an explicit JSON null also
                    // clears the bit, so null is passed instead of the default.
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    _nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    _gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    _age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    _message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    _company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    _job = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    _address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    _height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    _education = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    _photos = nullableListOfUserPictureAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    _attractions = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    _interests = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }
                13 -> {
                    _joinReviews = nullableJoinReviewAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }
                14 -> {
                    _hasMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16384.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read: call the constructor directly, else let defaults fill the rest
        if (mask0 == 32767.inv()) {
            return JoinReviewData(
                    _id = _id,
                    _nickname = _nickname,
                    _gender = _gender,
                    _age = _age,
                    _message = _message,
                    _company = _company,
                    _job = _job,
                    _address = _address,
                    _height = _height,
                    _education = _education,
                    _photos = _photos,
                    _attractions = _attractions,
                    _interests = _interests,
                    _joinReviews = _joinReviews,
                    _hasMessage = _hasMessage
            )
        } else {
            // Kotlin's default-argument constructor takes the fifteen values, then an int mask
            // where a set bit means "use the default for this parameter", then a
            // DefaultConstructorMarker slot. The listed types must match JoinReviewData's
            // parameters in order, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<JoinReviewData> = this.constructorRef ?:
            JoinReviewData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, List::class.java, List::class.java,
                    List::class.java, JoinReview::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Locals for unread keys are still null here, but their set bits in mask0 make the
            // constructor substitute defaults; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                    _id,
                    _nickname,
                    _gender,
                    _age,
                    _message,
                    _company,
                    _job,
                    _address,
                    _height,
                    _education,
                    _photos,
                    _attractions,
                    _interests,
                    _joinReviews,
                    _hasMessage,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; an adapter wrapped with nullSafe()
     * handles null before this is reached.
     */
    override fun toJson(writer: JsonWriter, data: JoinReviewData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen keys are written every time, in the order of options; whether a null value
        // still produces its key depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, data._id)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, data._nickname)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, data._gender)
        writer.name("age")
        nullableIntAdapter.toJson(writer, data._age)
        writer.name("message")
        nullableStringAdapter.toJson(writer, data._message)
        writer.name("company")
        nullableStringAdapter.toJson(writer, data._company)
        writer.name("job")
        nullableStringAdapter.toJson(writer, data._job)
        writer.name("address")
        nullableStringAdapter.toJson(writer, data._address)
        writer.name("height")
        nullableIntAdapter.toJson(writer, data._height)
        writer.name("education")
        nullableStringAdapter.toJson(writer, data._education)
        // _photos goes back out under "pictures", mirroring the name mapping used when reading.
        writer.name("pictures")
        nullableListOfUserPictureAdapter.toJson(writer, data._photos)
        writer.name("attractions")
        nullableListOfUserAdditionalAdapter.toJson(writer, data._attractions)
        writer.name("interests")
        nullableListOfUserAdditionalAdapter.toJson(writer, data._interests)
        writer.name("join_reviews")
        nullableJoinReviewAdapter.toJson(writer, data._joinReviews)
        writer.name("has_message")
        nullableStringAdapter.toJson(writer, data._hasMessage)
        writer.endObject()
    }
}
