/*
 * Reads and writes one nearby user, NearbyUserData, key by key. fromJson matches each key against
 * the options table, routes its value to the adapter for that field's type and gathers the results
 * in locals that become constructor arguments once the object closes; unknown keys are skipped.
 * toJson writes all eleven keys in a fixed order, and nested values go to adapters Moshi provides
 * for the user types.
 */
package com.jallelor.cupist.nearby.data.remote

import com.jallelor.cupist.user.data.UserConnections
import com.jallelor.cupist.user.data.UserLike
import com.jallelor.cupist.user.data.UserPicture
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NearbyUserDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearbyUserData>() {
  /**
   * Each name's position is the index selectName returns, so the when branches in fromJson must
   * keep this order; "distance", for example, is index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "nickname",
      "age",
      "gender",
      "distance",
      "pictures",
      "activity_status",
      "relationship",
      "like",
      "connections",
      "self_verifications",
  )

  /**
   * Shared by the five String fields: id, nickname, gender, activity_status and relationship.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Boxed Int matching the nullable age and distance properties, which both use it.
   */
  private val integerAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "age")

  /**
   * Builds the List<UserPicture> type at runtime, since a plain Class object cannot carry the
   * element type.
   */
  private val picturesAdapter: JsonAdapter<List<UserPicture>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserPicture::class.java), emptySet(), "pictures")

  private val likeAdapter: JsonAdapter<UserLike> =
      moshi.adapter(UserLike::class.java, emptySet(), "like")

  private val connectionsAdapter: JsonAdapter<UserConnections> =
      moshi.adapter(UserConnections::class.java, emptySet(), "connections")

  private val selfVerificationsAdapter: JsonAdapter<UserSelfVerification> =
      moshi.adapter(UserSelfVerification::class.java, emptySet(), "selfVerifications")

  override fun fromJson(reader: JsonReader): NearbyUserData {
    reader.beginObject()

    var id: String? = null
    var nickname: String? = null
    var age: Int? = null
    var gender: String? = null
    var distance: Int? = null
    var pictures: List<UserPicture>? = null
    var activityStatus: String? = null
    var relationship: String? = null
    var like: UserLike? = null
    var connections: UserConnections? = null
    var selfVerifications: UserSelfVerification? = null

    // Example: {"id":"a","age":30,"x":1} yields index 0, then 2, then -1 for "x", which is
    // skipped; the result has id "a", age 30 and the other nine properties null. A repeated key
    // overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> nickname = stringAdapter.fromJson(reader)
        2 -> age = integerAdapter.fromJson(reader)
        3 -> gender = stringAdapter.fromJson(reader)
        4 -> distance = integerAdapter.fromJson(reader)
        5 -> pictures = picturesAdapter.fromJson(reader)
        6 -> activityStatus = stringAdapter.fromJson(reader)
        7 -> relationship = stringAdapter.fromJson(reader)
        8 -> like = likeAdapter.fromJson(reader)
        9 -> connections = connectionsAdapter.fromJson(reader)
        10 -> selfVerifications = selfVerificationsAdapter.fromJson(reader)
        -1 -> {
          // After a -1 match the name is still pending, so it is skipped with its value to reach
          // the next pair.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // No required-field check is made, so any subset of keys, even none, builds an object.
    return NearbyUserData(
        id = id,
        nickname = nickname,
        age = age,
        gender = gender,
        distance = distance,
        pictures = pictures,
        activityStatus = activityStatus,
        relationship = relationship,
        like = like,
        connections = connections,
        selfVerifications = selfVerifications,
    )
  }

  override fun toJson(writer: JsonWriter, data: NearbyUserData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("id")
    stringAdapter.toJson(writer, data.id)
    writer.name("nickname")
    stringAdapter.toJson(writer, data.nickname)
    writer.name("age")
    integerAdapter.toJson(writer, data.age)
    writer.name("gender")
    stringAdapter.toJson(writer, data.gender)
    writer.name("distance")
    integerAdapter.toJson(writer, data.distance)
    writer.name("pictures")
    picturesAdapter.toJson(writer, data.pictures)
    writer.name("activity_status")
    stringAdapter.toJson(writer, data.activityStatus)
    writer.name("relationship")
    stringAdapter.toJson(writer, data.relationship)
    writer.name("like")
    likeAdapter.toJson(writer, data.like)
    writer.name("connections")
    connectionsAdapter.toJson(writer, data.connections)
    writer.name("self_verifications")
    selfVerificationsAdapter.toJson(writer, data.selfVerifications)
    writer.endObject()
  }

  /**
   * 36 is the exact length of "GeneratedJsonAdapter(NearbyUserData)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("NearbyUserData").append(')')
  }
}
