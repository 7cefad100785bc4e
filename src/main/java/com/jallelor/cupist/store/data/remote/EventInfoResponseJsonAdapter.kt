/*
 * Converts between JSON objects and EventInfoResponse, mapping nineteen snake_case keys onto the
 * underscore-prefixed constructor parameters. fromJson accepts the keys in any order through the
 * options table and hands each value to one of four nullable child adapters. It also records in an
 * Int bitmask which keys appeared. If all nineteen appeared it calls the constructor directly.
 * Otherwise it calls a lazily looked-up, cached reflective constructor that applies the declared
 * defaults for the absent keys. toJson writes all nineteen keys in the table's fixed order.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventInfoResponse>() {
    /**
     * Key order sets the index that selectName returns. Branch i in fromJson and bit i of the mask
     * both rely on that index, so inserting or reordering a key shifts all of them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "category",
            "event_name",
            "image_path",
            "button_color",
            "is_activate",
            "region",
            "target_user_type",
            "android_bonus_1",
            "android_bonus_2",
            "android_bonus_3",
            "android_bonus_4",
            "android_bonus_5",
            "android_bonus_6",
            "android_bonus_7",
            "android_bonus_8",
            "end_date",
            "event_details",
            "target_events",
        )

    /**
     * One adapter serves all nine string keys, and a JSON null yields null rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    /**
     * Uses the boxed Integer class so null can be represented. The single instance is shared by
     * all eight android_bonus keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_androidBonus1")

    /**
     * Built from the parameterized type List<EventDetailResponse>, so each array element is
     * decoded with the EventDetailResponse adapter.
     */
    private val nullableListOfEventDetailResponseAdapter: JsonAdapter<List<EventDetailResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EventDetailResponse::class.java,
            ),
            emptySet(),
            "_eventDetails",
        )

    private val nullableTargetEventResponseAdapter: JsonAdapter<TargetEventResponse?> =
        moshi.adapter(TargetEventResponse::class.java, emptySet(), "_targetEvents")

    @Volatile
    private var constructorRef: Constructor<EventInfoResponse>? = null

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("EventInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): EventInfoResponse {
        // Null here means either that the key was absent or that it held an explicit JSON null.
        // Only the mask tells these two cases apart.
        var _id: String? = null
        var _category: String? = null
        var _eventName: String? = null
        var _imagePath: String? = null
        var _buttonColor: String? = null
        var _isActivate: String? = null
        var _region: String? = null
        var _targetUserType: String? = null
        var _androidBonus1: Int? = null
        var _androidBonus2: Int? = null
        var _androidBonus3: Int? = null
        var _androidBonus4: Int? = null
        var _androidBonus5: Int? = null
        var _androidBonus6: Int? = null
        var _androidBonus7: Int? = null
        var _androidBonus8: Int? = null
        var _endDate: String? = null
        var _eventDetails: List<EventDetailResponse>? = null
        var _targetEvents: TargetEventResponse? = null
        // Each property read clears its bit; bits left set fall back to the constructor's defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name is still unread, so it must be skipped along with its value;
                    // skipping only the value would leave the reader out of step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe is ~1 and clears bit 0. If the key appears twice, the later value
                    // overwrites the earlier one, and the bit simply stays cleared.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    _category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    _eventName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    _imagePath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    _buttonColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    _isActivate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    _region = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    _targetUserType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    _androidBonus1 = nullableIntAdapter.fromJson(reader)
                    // Index 8 clears bit 8 (0x100), following the same pattern as the other keys.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    _androidBonus2 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    _androidBonus3 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    _androidBonus4 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    _androidBonus5 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    _androidBonus6 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    _androidBonus7 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    _androidBonus8 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    _endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    _eventDetails = nullableListOfEventDetailResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    _targetEvents = nullableTargetEventResponseAdapter.fromJson(reader)
                    // Index 18 is the highest, so bits 19 to 31 of the mask are never touched.
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        reader.endObject()
        // Reading every key clears bits 0 to 18 and leaves 0xfff80000. If, say, only "region" is
        // missing, bit 6 stays set, mask0 is 0xfff80040, and control goes to the reflective
        // branch.
        if (mask0 == 0xfff80000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return EventInfoResponse(
                _id = _id,
                _category = _category,
                _eventName = _eventName,
                _imagePath = _imagePath,
                _buttonColor = _buttonColor,
                _isActivate = _isActivate,
                _region = _region,
                _targetUserType = _targetUserType,
                _androidBonus1 = _androidBonus1,
                _androidBonus2 = _androidBonus2,
                _androidBonus3 = _androidBonus3,
                _androidBonus4 = _androidBonus4,
                _androidBonus5 = _androidBonus5,
                _androidBonus6 = _androidBonus6,
                _androidBonus7 = _androidBonus7,
                _androidBonus8 = _androidBonus8,
                _endDate = _endDate,
                _eventDetails = _eventDetails,
                _targetEvents = _targetEvents,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<EventInfoResponse>? = this.constructorRef
            if (localConstructor == null) {
                // Looks up the overload that takes the nineteen values, then an int bitmask, then
                // a marker argument; this is how default parameter values are applied for bits
                // still set.
                localConstructor = EventInfoResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    TargetEventResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                // Caching avoids repeating the reflective lookup on later parses with missing
                // keys.
                this.constructorRef = localConstructor
            }
            // Slots whose bit is still set carry null placeholders, which the constructor replaces
            // with defaults. The trailing null fills the marker slot.
            return localConstructor!!.newInstance(
                _id,
                _category,
                _eventName,
                _imagePath,
                _buttonColor,
                _isActivate,
                _region,
                _targetUserType,
                _androidBonus1,
                _androidBonus2,
                _androidBonus3,
                _androidBonus4,
                _androidBonus5,
                _androidBonus6,
                _androidBonus7,
                _androidBonus8,
                _endDate,
                _eventDetails,
                _targetEvents,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        response: EventInfoResponse?,
    ) {
        // Nullable values are only handled for the fields inside the object; the object itself
        // must be non-null.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null fields still go through the nullable adapter, and whether the name/null pair is
        // emitted depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, response._id)
        writer.name("category")
        nullableStringAdapter.toJson(writer, response._category)
        writer.name("event_name")
        nullableStringAdapter.toJson(writer, response._eventName)
        writer.name("image_path")
        nullableStringAdapter.toJson(writer, response._imagePath)
        writer.name("button_color")
        nullableStringAdapter.toJson(writer, response._buttonColor)
        writer.name("is_activate")
        nullableStringAdapter.toJson(writer, response._isActivate)
        writer.name("region")
        nullableStringAdapter.toJson(writer, response._region)
        writer.name("target_user_type")
        nullableStringAdapter.toJson(writer, response._targetUserType)
        writer.name("android_bonus_1")
        nullableIntAdapter.toJson(writer, response._androidBonus1)
        writer.name("android_bonus_2")
        nullableIntAdapter.toJson(writer, response._androidBonus2)
        writer.name("android_bonus_3")
        nullableIntAdapter.toJson(writer, response._androidBonus3)
        writer.name("android_bonus_4")
        nullableIntAdapter.toJson(writer, response._androidBonus4)
        writer.name("android_bonus_5")
        nullableIntAdapter.toJson(writer, response._androidBonus5)
        writer.name("android_bonus_6")
        nullableIntAdapter.toJson(writer, response._androidBonus6)
        writer.name("android_bonus_7")
        nullableIntAdapter.toJson(writer, response._androidBonus7)
        writer.name("android_bonus_8")
        nullableIntAdapter.toJson(writer, response._androidBonus8)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, response._endDate)
        writer.name("event_details")
        // A null list and an empty list are kept distinct on output.
        nullableListOfEventDetailResponseAdapter.toJson(writer, response._eventDetails)
        writer.name("target_events")
        nullableTargetEventResponseAdapter.toJson(writer, response._targetEvents)
        writer.endObject()
    }
}
