/*
 * Converts a User to and from a JSON object using Moshi, with one JSON name for each constructor
 * argument. When the adapter is built, it asks the Moshi instance for one delegate adapter per
 * value type, and each value is read or written through that delegate. Several delegates are
 * chosen by qualifier annotations for BodyType, Education, Religion, Smoking, Drinking and
 * Character lists. fromJson collects values into locals and a presence bitmask. If every name was
 * present it calls the User constructor directly, and otherwise it uses a defaults constructor
 * found by reflection and cached in constructorRef. toJson writes the same 32 names in the same
 * order, so the options list, the when branches, the mask bits and the written names must stay
 * aligned.
 */
package com.jallelor.cupist.user.data

import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.adapger.BodyTypeCode
import com.jallelor.cupist.user.adapger.CharacterCodeList
import com.jallelor.cupist.user.adapger.DrinkingCode
import com.jallelor.cupist.user.adapger.EducationCode
import com.jallelor.cupist.user.adapger.ReligionCode
import com.jallelor.cupist.user.adapger.SmokingCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only during construction, to resolve delegates. After that, the only
 * mutable state is constructorRef.
 */
class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The order here matters. selectName returns the index of the matched name, and that index
     * picks both the when branch and the bit cleared in mask0. For example, "age" is index 2 and
     * clears bit 0x4. Adding or reordering a name means updating all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname", "age",
            "gender", "lat", "lon", "message", "last_activity_at", "characters", "company", "job",
            "height", "region", "body_type", "address", "education", "school", "religion", "smoking",
            "drinking", "is_boost", "relationship", "like", "connections", "display_priority",
            "distance", "pictures", "attractions", "interests", "datings", "profile_boost_action_id",
            "self_verifications")

    /**
     * This adapter is shared by every String property. The third argument is only the field name
     * Moshi reports in errors, so reusing the adapter across properties does not change parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "_userId")

    /**
     * Uses the boxed Integer type so that a JSON null can be read as a Kotlin null. Shared by age
     * and height.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "_age")

    /**
     * Boxed Double, shared by lat, lon and distance.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "_lat")

    /**
     * The CharacterCodeList qualifier makes Moshi look up an adapter registered for that
     * annotation instead of a plain list adapter. The JSON form of characters is whatever that
     * qualified adapter handles.
     */
    private val nullableListOfCharacterAtCharacterCodeListAdapter: JsonAdapter<List<Character>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Character::class.javaObjectType),
            setOf(CharacterCodeList()), "characters")

    /**
     * Like the other Code qualifiers below, BodyTypeCode routes the value through a qualified
     * adapter. If no adapter is registered for the qualifier, Moshi throws here, when this adapter
     * is constructed, not later when JSON is read.
     */
    private val nullableBodyTypeAtBodyTypeCodeAdapter: JsonAdapter<BodyType?> =
            moshi.adapter(BodyType::class.java, setOf(BodyTypeCode()), "bodyType")

    private val nullableEducationAtEducationCodeAdapter: JsonAdapter<Education?> =
            moshi.adapter(Education::class.java, setOf(EducationCode()), "education")

    private val nullableReligionAtReligionCodeAdapter: JsonAdapter<Religion?> =
            moshi.adapter(Religion::class.java, setOf(ReligionCode()), "religion")

    private val nullableSmokingAtSmokingCodeAdapter: JsonAdapter<Smoking?> =
            moshi.adapter(Smoking::class.java, setOf(SmokingCode()), "smoking")

    private val nullableDrinkingAtDrinkingCodeAdapter: JsonAdapter<Drinking?> =
            moshi.adapter(Drinking::class.java, setOf(DrinkingCode()), "drinking")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isBoost")

    private val nullableUserLikeAdapter: JsonAdapter<UserLike?> =
            moshi.adapter(UserLike::class.java, emptySet(), "_like")

    private val nullableUserConnectionsAdapter: JsonAdapter<UserConnections?> =
            moshi.adapter(UserConnections::class.java, emptySet(), "_connections")

    /**
     * Only display_priority uses a list of plain strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "displayPriority")

    private val nullableListOfUserPictureAdapter: JsonAdapter<List<UserPicture>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserPicture::class.java),
            emptySet(), "_pictures")

    /**
     * One instance serves attractions, interests and datings, which all hold lists of
     * UserAdditional.
     */
    private val nullableListOfUserAdditionalAdapter: JsonAdapter<List<UserAdditional>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserAdditional::class.java),
            emptySet(), "_attractions")

    private val nullableUserSelfVerificationAdapter: JsonAdapter<UserSelfVerification?> =
            moshi.adapter(UserSelfVerification::class.java, emptySet(), "_selfVerifications")

    /**
     * Holds the defaults constructor after the first partial object, and is volatile so one thread
     * sees a reference stored by another. Two threads can race and both look it up. That only
     * repeats the reflection, since both find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * The capacity of 26 is exact: 21 characters for "GeneratedJsonAdapter(", 4 for "User" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(26).append("GeneratedJsonAdapter(").append("User").append(')').toString()

    /**
     * Reads one JSON object into a User. The reader must be positioned at the start of an object,
     * and the call consumes it through its closing brace.
     */
    override fun fromJson(reader: JsonReader): User {
        // Every property starts as null, so an absent name and a JSON null look the same in these
        // locals; only mask0 tells them apart.
        var _userId: String? = null
        var _nickname: String? = null
        var _age: Int? = null
        var _gender: String? = null
        var _lat: Double? = null
        var _lon: Double? = null
        var _message: String? = null
        var _lastActivityAt: String? = null
        var characters: List<Character>? = null
        var _company: String? = null
        var _job: String? = null
        var _height: Int? = null
        var _region: String? = null
        var bodyType: BodyType? = null
        var _address: String? = null
        var education: Education? = null
        var _school: String? = null
        var religion: Religion? = null
        var smoking: Smoking? = null
        var drinking: Drinking? = null
        var _isBoost: Boolean? = null
        var _relationship: String? = null
        var _like: UserLike? = null
        var _connections: UserConnections? = null
        var displayPriority: List<String>? = null
        var _distance: Double? = null
        var _pictures: List<UserPicture>? = null
        var _attractions: List<UserAdditional>? = null
        var _interests: List<UserAdditional>? = null
        var _datings: List<UserAdditional>? = null
        var _profileBoostActionId: String? = null
        var _selfVerifications: UserSelfVerification? = null
        // One bit per property; a cleared bit means the property was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name yields -1. Each matched index reads its value with the delegate
            // for that type and clears that property's bit.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so the constructor receives an explicit
                    // null instead of the property's default. A repeated name overwrites the
                    // earlier value and leaves the bit cleared.
                    _userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    _nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    _age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    _gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    _lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    _lon = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    _message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    _lastActivityAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    characters = nullableListOfCharacterAtCharacterCodeListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    _company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    _job = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    _height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    _region = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    bodyType = nullableBodyTypeAtBodyTypeCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    _address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    education = nullableEducationAtEducationCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    _school = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    religion = nullableReligionAtReligionCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    smoking = nullableSmokingAtSmokingCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    drinking = nullableDrinkingAtDrinkingCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    _isBoost = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    _relationship = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    _like = nullableUserLikeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    _connections = nullableUserConnectionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    displayPriority = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    _distance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    _pictures = nullableListOfUserPictureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    _attractions = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    _interests = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    _datings = nullableListOfUserAdditionalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    _profileBoostActionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    _selfVerifications = nullableUserSelfVerificationAdapter.fromJson(reader)
                    // Bit 31 is cleared with 0x7fffffff because the literal 0x80000000 is a Long
                    // in Kotlin and does not fit an Int. The result equals 0x80000000.inv().
                    mask0 = mask0 and 0x7fffffff
                }
                -1 -> {
                    // Unknown names and their values, including nested objects or arrays, are
                    // consumed and dropped so the loop lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the next read on this reader continues after the object.
        reader.endObject()
        // Zero means all 32 names appeared, so every constructor argument is known and no
        // reflection is needed. For example, JSON holding only id and nickname leaves mask0 = -1
        // and 0x1.inv() and 0x2.inv() = 0xFFFFFFFC, which takes the else branch.
        if (mask0 == 0x00000000) {
            // Arguments go in constructor order, which is also the order of the options list.
            return User(
                _userId,
                _nickname,
                _age,
                _gender,
                _lat,
                _lon,
                _message,
                _lastActivityAt,
                characters,
                _company,
                _job,
                _height,
                _region,
                bodyType,
                _address,
                education,
                _school,
                religion,
                smoking,
                drinking,
                _isBoost,
                _relationship,
                _like,
                _connections,
                displayPriority,
                _distance,
                _pictures,
                _attractions,
                _interests,
                _datings,
                _profileBoostActionId,
                _selfVerifications
            )
        } else {
            // The parameter types list the 32 properties in constructor order, followed by an int
            // mask and the DEFAULT_CONSTRUCTOR_MARKER class. This matches the extra constructor
            // Kotlin emits for classes with default parameter values. If User's parameters change,
            // this list must change with them, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<User> = this.constructorRef ?:
                    User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    List::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, BodyType::class.java, String::class.java, Education::class.java,
                    String::class.java, Religion::class.java, Smoking::class.java,
                    Drinking::class.java, Boolean::class.javaObjectType, String::class.java,
                    UserLike::class.java, UserConnections::class.java, List::class.java,
                    Double::class.javaObjectType, List::class.java, List::class.java, List::class.java,
                    List::class.java, String::class.java, UserSelfVerification::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored so that later partial objects skip the lookup.
                this.constructorRef = it
            }
            // Passes mask0 as the defaults mask. A set bit tells the Kotlin constructor to ignore
            // the passed null and compute that parameter's default. For 0xFFFFFFFC, id and
            // nickname take the parsed values and the other 30 parameters take defaults. The
            // trailing null fills the marker parameter. Exceptions thrown inside User's
            // constructor arrive wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                _userId,
                _nickname,
                _age,
                _gender,
                _lat,
                _lon,
                _message,
                _lastActivityAt,
                characters,
                _company,
                _job,
                _height,
                _region,
                bodyType,
                _address,
                education,
                _school,
                religion,
                smoking,
                drinking,
                _isBoost,
                _relationship,
                _like,
                _connections,
                displayPriority,
                _distance,
                _pictures,
                _attractions,
                _interests,
                _datings,
                _profileBoostActionId,
                _selfVerifications,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON name, in the same order as options. A null value_
     * itself is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            // Wrapping the adapter with nullSafe() handles a null User before this method is
            // reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null properties are passed to the delegates too. Whether they appear as JSON null or the
        // name is dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_._userId)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_._nickname)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value_._age)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_._gender)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_._lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_._lon)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_._message)
        writer.name("last_activity_at")
        nullableStringAdapter.toJson(writer, value_._lastActivityAt)
        writer.name("characters")
        // Uses the same qualified delegate as fromJson, so reading and writing of characters
        // change together when that adapter changes.
        nullableListOfCharacterAtCharacterCodeListAdapter.toJson(writer, value_.characters)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_._company)
        writer.name("job")
        nullableStringAdapter.toJson(writer, value_._job)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_._height)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_._region)
        writer.name("body_type")
        // The Code-qualified delegates here and below are the same instances used for reading, so
        // each coded field is written in the form its adapter produces.
        nullableBodyTypeAtBodyTypeCodeAdapter.toJson(writer, value_.bodyType)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_._address)
        writer.name("education")
        nullableEducationAtEducationCodeAdapter.toJson(writer, value_.education)
        writer.name("school")
        nullableStringAdapter.toJson(writer, value_.school)
        writer.name("religion")
        nullableReligionAtReligionCodeAdapter.toJson(writer, value_.religion)
        writer.name("smoking")
        nullableSmokingAtSmokingCodeAdapter.toJson(writer, value_.smoking)
        writer.name("drinking")
        nullableDrinkingAtDrinkingCodeAdapter.toJson(writer, value_.drinking)
        writer.name("is_boost")
        nullableBooleanAdapter.toJson(writer, value_._isBoost)
        writer.name("relationship")
        nullableStringAdapter.toJson(writer, value_._relationship)
        writer.name("like")
        // Nested objects such as like and connections are written whole by their own adapters,
        // inside this object.
        nullableUserLikeAdapter.toJson(writer, value_._like)
        writer.name("connections")
        nullableUserConnectionsAdapter.toJson(writer, value_._connections)
        writer.name("display_priority")
        nullableListOfStringAdapter.toJson(writer, value_.displayPriority)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_._distance)
        writer.name("pictures")
        nullableListOfUserPictureAdapter.toJson(writer, value_._pictures)
        writer.name("attractions")
        // The shared UserAdditional list delegate writes attractions, interests and datings alike.
        nullableListOfUserAdditionalAdapter.toJson(writer, value_._attractions)
        writer.name("interests")
        nullableListOfUserAdditionalAdapter.toJson(writer, value_._interests)
        writer.name("datings")
        nullableListOfUserAdditionalAdapter.toJson(writer, value_._datings)
        writer.name("profile_boost_action_id")
        nullableStringAdapter.toJson(writer, value_._profileBoostActionId)
        writer.name("self_verifications")
        // The last of the 32 names, matching index 31 and bit 31 in fromJson.
        nullableUserSelfVerificationAdapter.toJson(writer, value_._selfVerifications)
        // When nulls are serialized, the output contains all 32 names. Reading it back through
        // fromJson then ends with mask0 at zero and takes the direct constructor path.
        writer.endObject()
    }
}
