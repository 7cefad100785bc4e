/*
 * Converts between JSON objects and RatingUser values with Moshi. fromJson reads each known key
 * through an adapter for that field's type and records in a bitmask which keys appeared. It then
 * builds RatingUser either through its full constructor or through a cached reflective constructor
 * that fills absent fields with the class's defaults. toJson writes every field back under the
 * same key names. The key table, the when branches, the mask bits and the constructor argument
 * order all follow one fixed field order, so they must change together.
 */
package com.jallelor.cupist.rating.data

import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserPicture
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatingUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RatingUser>() {
    /**
     * Key order fixes the index that selectName returns: index n is handled by branch n and owns
     * mask bit 1 shl n, so "pictures" (index 10) fills _photos and clears 0x400.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname",
        "gender", "age", "message", "company", "job", "address", "height", "education",
        "pictures", "attractions", "interests", "ratings", "join_reviews", "has_message",
        "self_verifications")

    /**
     * This String adapter is shared by every string field, and the Int and List<UserAdditional>
     * adapters below are likewise shared by age/height and by attractions/interests.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "_age")

    private val nullableListOfUserPictureAdapter: JsonAdapter<List<UserPicture>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserPicture::class.java),
        emptySet(), "_photos")

    private val nullableListOfUserAdditionalAdapter: JsonAdapter<List<UserAdditional>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserAdditional::class.java),
        emptySet(), "_attractions")

    private val nullableRatingUserRatingsAdapter: JsonAdapter<RatingUserRatings?> =
        moshi.adapter(RatingUserRatings::class.java, emptySet(), "_ratings")

    private val nullableRatingUserJoinReviewAdapter: JsonAdapter<RatingUserJoinReview?> =
        moshi.adapter(RatingUserJoinReview::class.java, emptySet(), "_joinReviews")

    private val nullableUserSelfVerificationAdapter: JsonAdapter<UserSelfVerification?> =
        moshi.adapter(UserSelfVerification::class.java, emptySet(), "_selfVerifications")

    @Volatile
    private var constructorRef: Constructor<RatingUser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RatingUser)"

    override fun fromJson(reader: JsonReader): RatingUser {
        // All locals start as null, so a missing key cannot be told apart from an explicit JSON
        // null by value alone; mask0 records which keys were actually seen.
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
        var _ratings: RatingUserRatings? = null
        var _joinReviews: RatingUserJoinReview? = null
        var _hasMessage: String? = null
        var _selfVerifications: UserSelfVerification? = null
        // mask0 starts with all 32 bits set, and each key read clears its own bit, so any set bit
        // among the low 17 marks a field the JSON did not contain.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches RatingUser instead of its default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    _gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    _age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    _message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    _company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    _job = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    _address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    _height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    _education = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    _photos = nullableListOfUserPictureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    _attractions = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    _interests = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    _ratings = nullableRatingUserRatingsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    _joinReviews = nullableRatingUserJoinReviewAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    _hasMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    _selfVerifications = nullableUserSelfVerificationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the reader stays positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 is -1 with bits 0 to 16 cleared, which happens only when all 17 keys were
        // present; for example, JSON holding only id and age leaves mask0 at 0xfffffff6 and takes
        // the reflective path.
        if (mask0 == 0xfffe0000.toInt()) {
            // Every key was present, so no defaults are needed and the full constructor is called
            // directly without reflection.
            return RatingUser(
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
                _ratings = _ratings,
                _joinReviews = _joinReviews,
                _hasMessage = _hasMessage,
                _selfVerifications = _selfVerifications
            )
        } else {
            // Kotlin's default-argument constructor takes the 17 fields, then an int mask and a
            // DefaultConstructorMarker; the parameter types listed here must match RatingUser's
            // properties in order, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RatingUser> = this.constructorRef ?:
            RatingUser::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType,String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, List::class.java, List::class.java,
            List::class.java, RatingUserRatings::class.java, RatingUserJoinReview::class.java,
            String::class.java, UserSelfVerification::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Fields whose mask bit is still set receive RatingUser's declared defaults; the
            // trailing null fills the marker parameter.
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
                _ratings,
                _joinReviews,
                _hasMessage,
                _selfVerifications,
                mask0,
                null)
        }
    }

    /**
     * Writes the same keys as options in the same order, mapping property names back to JSON
     * names, for example _photos to "pictures" and _joinReviews to "join_reviews".
     */
    override fun toJson(writer: JsonWriter, value_: RatingUser?) {
        // A null RatingUser is rejected here; wrapping the adapter with nullSafe() writes JSON
        // null instead of reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null fields are still passed to the delegate adapters, and whether the name and its null
        // appear in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_._id)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_._nickname)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_._gender)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value_._age)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_._message)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_._company)
        writer.name("job")
        nullableStringAdapter.toJson(writer, value_._job)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_._address)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_._height)
        writer.name("education")
        nullableStringAdapter.toJson(writer, value_._education)
        writer.name("pictures")
        nullableListOfUserPictureAdapter.toJson(writer, value_._photos)
        writer.name("attractions")
        nullableListOfUserAdditionalAdapter.toJson(writer, value_._attractions)
        writer.name("interests")
        nullableListOfUserAdditionalAdapter.toJson(writer, value_._interests)
        writer.name("ratings")
        nullableRatingUserRatingsAdapter.toJson(writer, value_._ratings)
        writer.name("join_reviews")
        nullableRatingUserJoinReviewAdapter.toJson(writer, value_._joinReviews)
        writer.name("has_message")
        nullableStringAdapter.toJson(writer, value_._hasMessage)
        writer.name("self_verifications")
        nullableUserSelfVerificationAdapter.toJson(writer, value_._selfVerifications)
        writer.endObject()
    }
}
