/*
 * Converts a Station to and from a JSON object with Moshi, using delegate adapters that are all
 * built once from the Moshi instance given to the class. Reading walks the object's keys and maps
 * each known key, through a fixed name table, to a local variable. It also records in a bit mask
 * which of the 28 constructor arguments were seen. If every argument was seen, Station is built
 * directly; otherwise a cached reflective constructor fills the missing ones with their Kotlin
 * defaults, and categoryType and lastStationId are then set on the result. Writing emits the 28
 * constructor keys plus those two.
 */
package com.jallelor.cupist.station.data

import com.jallelor.cupist.user.adapger.BodyTypeCode
import com.jallelor.cupist.user.adapger.CharacterCodeList
import com.jallelor.cupist.user.adapger.DrinkingCode
import com.jallelor.cupist.user.adapger.EducationCode
import com.jallelor.cupist.user.adapger.ReligionCode
import com.jallelor.cupist.user.adapger.SmokingCode
import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.data.Character
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.Education
import com.jallelor.cupist.user.data.Religion
import com.jallelor.cupist.user.data.Smoking
import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Holds no per-call state except the lazily cached constructor, so one instance can serve repeated
 * fromJson and toJson calls.
 */
class StationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Station>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on. For the first 28 names it is also the bit cleared in the mask.
   * Reordering or inserting a name shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname", "job",
      "height", "company", "address", "education", "school", "religion", "smoking", "drinking",
      "body_type", "characters", "age", "gender", "lat", "lon", "message", "display_priority",
      "pictures", "attractions", "interests", "station", "rating_details", "like", "distance",
      "rating_max", "self_verifications", "categoryType", "chatChannelUrl", "dDayText", "header",
      "isMoreProgress", "isRead", "isSkeleton", "isUnlock",
      "lastStationId", "stationViewType", "viewState")

  /**
   * Shared by every nullable String field among the constructor keys. The third argument only
   * names the property in Moshi's error messages; the same adapter is reused for nickname, job and
   * the others.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "_userId")

  /**
   * Uses the boxed Int type so a JSON null can be returned as null; it is shared by height and
   * age.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "_height")

  /**
   * The qualifier annotation instance in the set makes Moshi pick the adapter registered for that
   * qualifier rather than a plain reflective one. The religion, smoking, drinking and body type
   * adapters below follow the same pattern.
   */
  private val educationAdapter: JsonAdapter<Education?> = moshi.adapter(Education::class.java,
      setOf(EducationCode()), "education")

  private val religionAdapter: JsonAdapter<Religion?> = moshi.adapter(Religion::class.java,
      setOf(ReligionCode()), "religion")

  private val smokingAdapter: JsonAdapter<Smoking?> = moshi.adapter(Smoking::class.java,
      setOf(SmokingCode()), "smoking")

  private val drinkingAdapter: JsonAdapter<Drinking?> = moshi.adapter(Drinking::class.java,
      setOf(DrinkingCode()), "drinking")

  private val bodyTypeAdapter: JsonAdapter<BodyType?> = moshi.adapter(BodyType::class.java,
      setOf(BodyTypeCode()), "bodyType")

  /**
   * Builds the List<Character> type at runtime, because a Class literal cannot carry the element
   * type. The CharacterCodeList qualifier selects the matching list adapter.
   */
  private val characterListAdapter: JsonAdapter<List<Character>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Character::class.java),
      setOf(CharacterCodeList()), "characters")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "_lat")

  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "displayPriority")

  private val pictureListAdapter: JsonAdapter<List<StationPicture>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StationPicture::class.java),
      emptySet(), "_pictures")

  private val userAdditionalListAdapter: JsonAdapter<List<UserAdditional>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserAdditional::class.java),
      emptySet(), "_attractions")

  private val stationInfoAdapter: JsonAdapter<StationInfo?> =
      moshi.adapter(StationInfo::class.java, emptySet(), "_stationInfo")

  private val ratingDetailsAdapter: JsonAdapter<StationRatingDetails?> =
      moshi.adapter(StationRatingDetails::class.java, emptySet(), "_ratingDetails")

  private val stationLikeAdapter: JsonAdapter<StationLike?> = moshi.adapter(StationLike::class.java,
      emptySet(), "_like")

  private val ratingMaxAdapter: JsonAdapter<StationRatingMax?> =
      moshi.adapter(StationRatingMax::class.java, emptySet(), "_ratingMax")

  private val selfVerificationAdapter: JsonAdapter<UserSelfVerification?> =
      moshi.adapter(UserSelfVerification::class.java, emptySet(), "_selfVerifications")

  /**
   * A second String adapter kept for the keys from categoryType onward, whose null values are
   * rejected in fromJson.
   */
  private val plainStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "categoryType")

  /**
   * Requested with the primitive type and shared by all four boolean keys. A null read here makes
   * fromJson throw.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isMoreProgress")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "stationViewType")

  /**
   * Filled on the first fromJson call that lacks some constructor argument. Volatile makes the
   * stored reference visible to other threads. Two threads may both do the lookup; the later store
   * simply replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<Station>? = null

  /**
   * Each local starts as null, so a key absent from the JSON leaves it null. A key that appears
   * twice keeps its last value. Keys not in the name table are skipped without error.
   */
  override fun fromJson(reader: JsonReader): Station {
    var userId: String? = null
    var nickname: String? = null
    var job: String? = null
    var height: Int? = null
    var company: String? = null
    var address: String? = null
    var education: Education? = null
    var school: String? = null
    var religion: Religion? = null
    var smoking: Smoking? = null
    var drinking: Drinking? = null
    var bodyType: BodyType? = null
    var characters: List<Character>? = null
    var age: Int? = null
    var gender: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var message: String? = null
    var displayPriority: List<String>? = null
    var pictures: List<StationPicture>? = null
    var attractions: List<UserAdditional>? = null
    var interests: List<UserAdditional>? = null
    var stationInfo: StationInfo? = null
    var ratingDetails: StationRatingDetails? = null
    var like: StationLike? = null
    var distance: Double? = null
    var ratingMax: StationRatingMax? = null
    var selfVerifications: UserSelfVerification? = null

    var categoryType: String? = null
    var chatChannelUrl: String? = null
    var dDayText: String? = null
    var header: String? = null
    var isMoreProgress: Boolean? = null
    var isRead: Boolean? = null
    var isSkeleton: Boolean? = null
    var isUnlock: Boolean? = null
    var lastStationId: String? = null
    var stationViewType: Int? = null
    var viewState: Int? = null

    // Starts with all 32 bits set. Each constructor key found clears its own bit, so at the end a
    // set bit in positions 0 to 27 means that argument is missing and should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key against the prebuilt options and returns its index, or -1
      // when the key is not listed.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the key, and skipValue consumes the whole
          // value, including any nested object or array.
          reader.skipValue()
        }

        0 -> {
          // userId = `_userId` in the generated constructor
          userId = stringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null. An explicit null is therefore
          // passed to the constructor as null rather than replaced by the default.
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          nickname = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          job = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }

        3 -> {
          // height = `_height` in the generated constructor
          height = integerAdapter.fromJson(reader)
          // Index 3 maps to bit 3, and 8 is 1 shl 3, so the pattern is always 1 shl index.
          mask0 = mask0 and 8.inv()
        }

        4 -> {
          company = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }

        5 -> {
          address = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }

        6 -> {
          // education = `education` in the generated constructor
          education = educationAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }

        7 -> {
          school = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }

        8 -> {
          // religion = `religion` in the generated constructor
          religion = religionAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }

        9 -> {
          // smoking = `smoking` in the generated constructor
          smoking = smokingAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }

        10 -> {
          // drinking = `drinking` in the generated constructor
          drinking = drinkingAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }

        11 -> {
          // bodyType = `bodyType` in the generated constructor
          bodyType = bodyTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }

        12 -> {
          // characters = `characters` in the generated constructor
          characters = characterListAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }

        13 -> {
          age = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }

        14 -> {
          gender = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }

        15 -> {
          // lat = `_lat` in the generated constructor
          lat = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }

        16 -> {
          lon = doubleAdapter.fromJson(reader)
          // Index 16 gives 1 shl 16 = 0x0001_0000; the underscores only group hex digits.
          mask0 = mask0 and 0x0001_0000.inv()
        }

        17 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002_0000.inv()
        }

        18 -> {
          displayPriority = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004_0000.inv()
        }

        19 -> {
          // pictures = `_pictures` in the generated constructor
          pictures = pictureListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008_0000.inv()
        }

        20 -> {
          // attractions = `_attractions` in the generated constructor
          attractions = userAdditionalListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010_0000.inv()
        }

        21 -> {
          interests = userAdditionalListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0020_0000.inv()
        }

        22 -> {
          // stationInfo = `_stationInfo` in the generated constructor
          stationInfo = stationInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0040_0000.inv()
        }

        23 -> {
          // ratingDetails = `_ratingDetails` in the generated constructor
          ratingDetails = ratingDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080_0000.inv()
        }

        24 -> {
          // like = `_like` in the generated constructor
          like = stationLikeAdapter.fromJson(reader)
          mask0 = mask0 and 0x0100_0000.inv()
        }

        25 -> {
          distance = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200_0000.inv()
        }

        26 -> {
          // ratingMax = `_ratingMax` in the generated constructor
          ratingMax = ratingMaxAdapter.fromJson(reader)
          mask0 = mask0 and 0x0400_0000.inv()
        }

        27 -> {
          // selfVerifications = `_selfVerifications` in the generated constructor
          selfVerifications = selfVerificationAdapter.fromJson(reader)
          // Index 27 is the last constructor argument, so bits 28 to 31 of the mask are never
          // cleared.
          mask0 = mask0 and 0x0800_0000.inv()
        }

        // From this index on, a key that is present with a JSON null throws the JsonDataException
        // built by Util.unexpectedNull, which names the field and the reader path. These locals
        // are therefore null only when their key was absent.
        28 -> {// not use in constructor
          categoryType = plainStringAdapter.fromJson(reader)
          if (categoryType == null) {
            throw Util.unexpectedNull("categoryType", "categoryType", reader)
          }
        }

        29 -> {
          chatChannelUrl = plainStringAdapter.fromJson(reader)
          if (chatChannelUrl == null) {
            throw Util.unexpectedNull("chatChannelUrl", "chatChannelUrl", reader)
          }
        }

        30 -> {
          dDayText = plainStringAdapter.fromJson(reader)
          if (dDayText == null) {
            throw Util.unexpectedNull("dDayText", "dDayText", reader)
          }
        }

        31 -> {
          header = plainStringAdapter.fromJson(reader)
          if (header == null) {
            throw Util.unexpectedNull("header", "header", reader)
          }
        }

        32 -> {
          isMoreProgress = booleanAdapter.fromJson(reader)
          if (isMoreProgress == null) {
            throw Util.unexpectedNull("isMoreProgress", "isMoreProgress", reader)
          }
        }

        33 -> {
          isRead = booleanAdapter.fromJson(reader)
          if (isRead == null) {
            throw Util.unexpectedNull("isRead", "isRead", reader)
          }
        }

        34 -> {
          isSkeleton = booleanAdapter.fromJson(reader)
          if (isSkeleton == null) {
            throw Util.unexpectedNull("isSkeleton", "isSkeleton", reader)
          }
        }

        35 -> {
          isUnlock = booleanAdapter.fromJson(reader)
          if (isUnlock == null) {
            throw Util.unexpectedNull("isUnlock", "isUnlock", reader)
          }
        }

        36 -> {
          lastStationId = plainStringAdapter.fromJson(reader)
          if (lastStationId == null) {
            throw Util.unexpectedNull("lastStationId", "lastStationId", reader)
          }
        }

        37 -> {
          stationViewType = intAdapter.fromJson(reader)
          if (stationViewType == null) {
            throw Util.unexpectedNull("stationViewType", "stationViewType", reader)
          }
        }

        38 -> {
          viewState = intAdapter.fromJson(reader)
          if (viewState == null) {
            throw Util.unexpectedNull("viewState", "viewState", reader)
          }
        }
      }
    }
    // Must follow the loop so the reader is left past the closing brace for whoever reads next.
    reader.endObject()

    // 0xF0000000 is the mask with bits 0 to 27 cleared and bits 28 to 31 still set, meaning all 28
    // arguments were seen. For example, JSON with only "id" and "nickname" leaves the mask at
    // 0xFFFFFFFC, which fails this test and takes the reflective path.
    if (mask0 == 0xF0000000.toInt()) {
      // We've got all of the constructor arguments, just call it
      return Station(userId, nickname, job, height, company, address, education, school, religion,
          smoking, drinking, bodyType, characters, age, gender, lat, lon, message, displayPriority,
          pictures, attractions, interests, stationInfo, ratingDetails, like, distance, ratingMax,
          selfVerifications).also{
            // The elvis keeps the value Station already holds when the key was absent, because a
            // present key can never leave the local null here.
            it.categoryType = categoryType?: it.categoryType
            it.lastStationId = lastStationId?: it.lastStationId
          }
    }

    // Some constructor arguments are missing, use the defaults constructor with the mask
    val localConstructor: Constructor<Station> = this.constructorRef ?:
        Station::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
            Education::class.java, String::class.java, Religion::class.java, Smoking::class.java,
            Drinking::class.java, BodyType::class.java, List::class.java, Int::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
            String::class.java, List::class.java, List::class.java, List::class.java,
            List::class.java, StationInfo::class.java, StationRatingDetails::class.java,
            StationLike::class.java, Double::class.javaObjectType, StationRatingMax::class.java,
            UserSelfVerification::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing Int and the DefaultConstructorMarker type match Kotlin's default-argument
    // constructor. A set mask bit makes it ignore the passed value and use that parameter's
    // default, and the marker argument is null. With only "id" present, the mask 0xFFFFFFFE
    // defaults every parameter except the first.
    val station = localConstructor.newInstance(userId, nickname, job, height, company, address,
        education, school, religion, smoking, drinking, bodyType, characters, age, gender, lat, lon,
        message, displayPriority, pictures, attractions, interests, stationInfo, ratingDetails,
        like, distance, ratingMax, selfVerifications, mask0, null)
    // Same post-construction assignment as the direct path, so both paths give the two properties
    // identical absent-key behaviour.
    return station.also {
      it.categoryType = categoryType?: it.categoryType
      it.lastStationId = lastStationId?: it.lastStationId
    }
  }

  /**
   * Writes the keys in the same order as the name table, reading some values from the
   * underscore-prefixed properties and others from the public ones.
   */
  override fun toJson(writer: JsonWriter, station: Station?) {
    if (station == null) {
      // A null Station is rejected here. Callers that need to write null must wrap this adapter
      // with nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each value goes through the same delegate adapter used when reading that key, so qualified
    // types such as education are encoded the way they are decoded.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, station._userId)
    writer.name("nickname")
    stringAdapter.toJson(writer, station._nickname)
    writer.name("job")
    stringAdapter.toJson(writer, station._job)
    writer.name("height")
    integerAdapter.toJson(writer, station._height)
    writer.name("company")
    stringAdapter.toJson(writer, station._company)
    writer.name("address")
    stringAdapter.toJson(writer, station._address)
    writer.name("education")
    educationAdapter.toJson(writer, station.education)
    writer.name("school")
    stringAdapter.toJson(writer, station.school)
    writer.name("religion")
    religionAdapter.toJson(writer, station.religion)
    writer.name("smoking")
    smokingAdapter.toJson(writer, station.smoking)
    writer.name("drinking")
    drinkingAdapter.toJson(writer, station.drinking)
    writer.name("body_type")
    bodyTypeAdapter.toJson(writer, station.bodyType)
    writer.name("characters")
    characterListAdapter.toJson(writer, station.characters)
    writer.name("age")
    integerAdapter.toJson(writer, station._age)
    writer.name("gender")
    stringAdapter.toJson(writer, station._gender)
    writer.name("lat")
    doubleAdapter.toJson(writer, station._lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, station._lon)
    writer.name("message")
    stringAdapter.toJson(writer, station._message)
    writer.name("display_priority")
    stringListAdapter.toJson(writer, station.displayPriority)
    writer.name("pictures")
    pictureListAdapter.toJson(writer, station._pictures)
    writer.name("attractions")
    userAdditionalListAdapter.toJson(writer, station._attractions)
    writer.name("interests")
    userAdditionalListAdapter.toJson(writer, station._interests)
    writer.name("station")
    stationInfoAdapter.toJson(writer, station._stationInfo)
    writer.name("rating_details")
    ratingDetailsAdapter.toJson(writer, station._ratingDetails)
    writer.name("like")
    stationLikeAdapter.toJson(writer, station._like)
    writer.name("distance")
    doubleAdapter.toJson(writer, station._distance)
    writer.name("rating_max")
    ratingMaxAdapter.toJson(writer, station._ratingMax)
    writer.name("self_verifications")
    selfVerificationAdapter.toJson(writer, station._selfVerifications)
    // Only these two keys are written after the 28 constructor keys.
    writer.name("categoryType")
    plainStringAdapter.toJson(writer, station.categoryType)
    writer.name("lastStationId")
    plainStringAdapter.toJson(writer, station.lastStationId)
    writer.endObject()
  }

  /**
   * 29 is the exact length of the result, "GeneratedJsonAdapter(" (21) plus "Station" (7) plus ")"
   * (1), so the builder never has to grow.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Station").append(')')
  }
}
