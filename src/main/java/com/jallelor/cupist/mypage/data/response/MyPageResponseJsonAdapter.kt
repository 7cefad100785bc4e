/*
 * Reads and writes MyPageResponse as a JSON object with eight keys, and hands each value to a
 * nullable sub-adapter that Moshi supplies when this adapter is built. fromJson walks the object
 * key by key, keeps each recognised value in a local, and clears one bit of mask0 for each key it
 * sees. When every key was present, it calls the primary constructor. Otherwise it uses Kotlin's
 * defaults constructor, looked up by reflection and cached in constructorRef, and the mask gives
 * parameters for absent keys their declared defaults. toJson writes the same eight keys back in a
 * fixed order.
 */
package com.jallelor.cupist.mypage.data.response

import com.jallelor.cupist.mypage.data.MyPageBanner
import com.jallelor.cupist.mypage.data.MyPageInduce
import com.jallelor.cupist.mypage.data.MyPageOnBoarding
import com.jallelor.cupist.mypage.data.MyPageUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantNullableReturnType")
class MyPageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyPageResponse>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson and the bit each branch clears; for example, index 3, "event_banner",
     * clears bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "remain_points",
            "sms_authorization_state",
            "event_banner",
            "has_event",
            "profile_on_boarding",
            "induce",
            "profile_progress_rate")

    private val nullableMyPageUserAdapter: JsonAdapter<MyPageUser?> =
            moshi.adapter(MyPageUser::class.java, emptySet(), "_user")

    /**
     * Both integer keys use this one adapter: remain_points and profile_progress_rate.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "_remainPoint")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "_smsAuthorizationState")

    private val nullableListOfMyPageBannerAdapter:
            JsonAdapter<List<MyPageBanner>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MyPageBanner::class.java),
                emptySet(), "_eventBanner")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hasEvent")

    private val nullableMyPageOnBoardingAdapter: JsonAdapter<MyPageOnBoarding?> =
            moshi.adapter(MyPageOnBoarding::class.java, emptySet(), "_onBoarding")

    private val nullableMyPageInduceAdapter: JsonAdapter<MyPageInduce?> =
            moshi.adapter(MyPageInduce::class.java, emptySet(), "_induce")

    /**
     * The first read that lacks a key looks this up, and later reads reuse it; threads racing on
     * that first lookup each store an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MyPageResponse>? = null

    /**
     * Capacity 36 is the exact length of "GeneratedJsonAdapter(MyPageResponse)": 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("MyPageResponse").append(')') }

    override fun fromJson(reader: JsonReader): MyPageResponse {
        var _user: MyPageUser? = null
        var _remainPoint: Int? = null
        var _smsAuthorizationState: String? = null
        var _eventBanner: List<MyPageBanner>? = null
        var _hasEvent: Boolean? = null
        var _onBoarding: MyPageOnBoarding? = null
        var _induce: MyPageInduce? = null
        var _profileProgressRate: Int? = null
        // All bits start set, and bit n is cleared when the key at index n is read, so a bit still
        // set means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so an explicit null reaches the
                    // constructor as null rather than as the default; a repeated key overwrites
                    // the earlier value.
                    _user = nullableMyPageUserAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _remainPoint = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    _smsAuthorizationState = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    _eventBanner = nullableListOfMyPageBannerAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    _hasEvent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    _onBoarding = nullableMyPageOnBoardingAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    _induce = nullableMyPageInduceAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    _profileProgressRate = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                -1 -> {
                    // Unknown keys and their values, nested structures included, are skipped, so
                    // extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight low bits were cleared, so every key was present and no
        // defaults are needed.
        return if (mask0 == 0xffffff00.toInt()) {
            MyPageResponse(
                _user,
                _remainPoint,
                _smsAuthorizationState,
                _eventBanner,
                _hasEvent,
                _onBoarding,
                _induce,
                _profileProgressRate
            )
        } else {
            // The parameters are the eight property types, then the int mask and
            // DefaultConstructorMarker. Example: JSON holding only "data" and "has_event" gives
            // mask0 0xffffffee, so the other six parameters take whatever defaults MyPageResponse
            // declares.
            val localConstructor = constructorRef ?:
            MyPageResponse::class.java.getDeclaredConstructor(    MyPageUser::class.java,Int::class.javaObjectType, String::class.java,List::class.java,
                Boolean::class.javaObjectType, MyPageOnBoarding::class.java, MyPageInduce::class.java,Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask fills the ninth slot and null fills the marker slot.
            localConstructor.newInstance(                _user,
                _remainPoint,
                _smsAuthorizationState,
                _eventBanner,
                _hasEvent,
                _onBoarding,
                _induce,
                _profileProgressRate,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, response: MyPageResponse?) {
        // A null response is rejected, so callers that need null must wrap this adapter with
        // nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        // All eight keys are written even when a value is null; the writer's serializeNulls
        // setting decides whether a null pair is emitted.
        writer.beginObject()
        writer.name("data")
        nullableMyPageUserAdapter.toJson(writer, response._user)
        writer.name("remain_points")
        nullableIntAdapter.toJson(writer, response._remainPoint)
        writer.name("sms_authorization_state")
        nullableStringAdapter.toJson(writer, response._smsAuthorizationState)
        writer.name("event_banner")
        nullableListOfMyPageBannerAdapter.toJson(writer, response._eventBanner)
        writer.name("has_event")
        nullableBooleanAdapter.toJson(writer, response._hasEvent)
        writer.name("profile_on_boarding")
        nullableMyPageOnBoardingAdapter.toJson(writer, response._onBoarding)
        writer.name("induce")
        nullableMyPageInduceAdapter.toJson(writer, response._induce)
        writer.name("profile_progress_rate")
        nullableIntAdapter.toJson(writer, response._profileProgressRate)
        writer.endObject()
    }
}
