/*
 * Converts MatchingSettingResponse to and from a JSON object with snake_case keys, using one
 * delegate adapter per value type taken from the supplied Moshi. fromJson walks the object once,
 * matches each key by its position in options, and stores the decoded value in a local. It then
 * builds the response from all sixteen locals. toJson writes the same sixteen keys in the same
 * order, so a written object reads back into equal field values. The options positions, the when
 * branches and the constructor arguments must stay in step.
 */
package com.jallelor.cupist.matching.setting.data.remote

import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.MatchSettingPriorityType
import com.jallelor.cupist.user.data.Religion
import com.jallelor.cupist.user.data.Smoking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MatchingSettingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MatchingSettingResponse>() {
  /**
   * Key order here fixes the index that selectName returns; for example "min_height" sits at
   * position 8, which the when in fromJson maps to minHeight.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "min_age",
      "max_age", "region", "state", "location", "distance", "min_height", "max_height",
      "body_type", "religion", "smoking", "drinking", "priority", "locked_settings")

  /**
   * This one String adapter serves id, userId, region, state and location, since all five are
   * nullable strings.
   */
  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Likewise this Int adapter, named after minAge, also decodes maxAge, distance, minHeight and
   * maxHeight; the boxed object type lets a JSON null be held.
   */
  private val minAgeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minAge")

  private val bodyTypeAdapter: JsonAdapter<BodyType?> = moshi.adapter(BodyType::class.java,
      emptySet(), "bodyType")

  private val religionAdapter: JsonAdapter<Religion?> = moshi.adapter(Religion::class.java,
      emptySet(), "religion")

  private val smokingAdapter: JsonAdapter<Smoking?> = moshi.adapter(Smoking::class.java,
      emptySet(), "smoking")

  private val drinkingAdapter: JsonAdapter<Drinking?> = moshi.adapter(Drinking::class.java,
      emptySet(), "drinking")

  private val priorityAdapter: JsonAdapter<MatchSettingPriorityType?> =
      moshi.adapter(MatchSettingPriorityType::class.java, emptySet(), "priority")

  /**
   * Built as a parameterized List<String> type so Moshi resolves a collection adapter with String
   * elements rather than a raw List.
   */
  private val lockedSettingsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "lockedSettings")

  /**
   * A key absent from the input leaves its local null, and a key repeated in the input keeps its
   * last value, since each occurrence simply overwrites the local.
   */
  override fun fromJson(reader: JsonReader): MatchingSettingResponse {
    var id: String? = null
    var userId: String? = null
    var minAge: Int? = null
    var maxAge: Int? = null
    var region: String? = null
    var state: String? = null
    var location: String? = null
    var distance: Int? = null
    var minHeight: Int? = null
    var maxHeight: Int? = null
    var bodyType: BodyType? = null
    var religion: Religion? = null
    var smoking: Smoking? = null
    var drinking: Drinking? = null
    var priority: MatchSettingPriorityType? = null
    var lockedSettings: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> userId = idAdapter.fromJson(reader)
        2 -> minAge = minAgeAdapter.fromJson(reader)
        3 -> maxAge = minAgeAdapter.fromJson(reader)
        4 -> region = idAdapter.fromJson(reader)
        5 -> state = idAdapter.fromJson(reader)
        6 -> location = idAdapter.fromJson(reader)
        7 -> distance = minAgeAdapter.fromJson(reader)
        8 -> minHeight = minAgeAdapter.fromJson(reader)
        9 -> maxHeight = minAgeAdapter.fromJson(reader)
        10 -> bodyType = bodyTypeAdapter.fromJson(reader)
        11 -> religion = religionAdapter.fromJson(reader)
        12 -> smoking = smokingAdapter.fromJson(reader)
        13 -> drinking = drinkingAdapter.fromJson(reader)
        14 -> priority = priorityAdapter.fromJson(reader)
        15 -> lockedSettings = lockedSettingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is passed explicitly, so no constructor default ever applies and a missing key
    // arrives as null.
    return MatchingSettingResponse(
        id = id,
        userId = userId,
        minAge = minAge,
        maxAge = maxAge,
        region = region,
        state = state,
        location = location,
        distance = distance,
        minHeight = minHeight,
        maxHeight = maxHeight,
        bodyType = bodyType,
        religion = religion,
        smoking = smoking,
        drinking = drinking,
        priority = priority,
        lockedSettings = lockedSettings
    )
  }

  /**
   * A null value is rejected rather than written; callers that need null support wrap the adapter
   * with nullSafe. Whether a null field is emitted as JSON null or dropped depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: MatchingSettingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("user_id")
    idAdapter.toJson(writer, value.userId)
    writer.name("min_age")
    minAgeAdapter.toJson(writer, value.minAge)
    writer.name("max_age")
    minAgeAdapter.toJson(writer, value.maxAge)
    writer.name("region")
    idAdapter.toJson(writer, value.region)
    writer.name("state")
    idAdapter.toJson(writer, value.state)
    writer.name("location")
    idAdapter.toJson(writer, value.location)
    writer.name("distance")
    minAgeAdapter.toJson(writer, value.distance)
    writer.name("min_height")
    minAgeAdapter.toJson(writer, value.minHeight)
    writer.name("max_height")
    minAgeAdapter.toJson(writer, value.maxHeight)
    writer.name("body_type")
    bodyTypeAdapter.toJson(writer, value.bodyType)
    writer.name("religion")
    religionAdapter.toJson(writer, value.religion)
    writer.name("smoking")
    smokingAdapter.toJson(writer, value.smoking)
    writer.name("drinking")
    drinkingAdapter.toJson(writer, value.drinking)
    writer.name("priority")
    priorityAdapter.toJson(writer, value.priority)
    writer.name("locked_settings")
    lockedSettingsAdapter.toJson(writer, value.lockedSettings)
    writer.endObject()
  }

  /**
   * Capacity 45 is the exact length of the result: 21 for the prefix, 23 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MatchingSettingResponse").append(')')
    }
}
