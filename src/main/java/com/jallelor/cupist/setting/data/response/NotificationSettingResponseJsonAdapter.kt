/*
 * Converts NotificationSettingResponse to and from JSON with Moshi. Reading walks the object once
 * and matches each name against a fixed option table. The eighteen NT-prefixed keys fill nullable
 * string constructor arguments and clear bits in a mask, while eighteen plain-named keys fill
 * Boolean holders. Once the object closes, the mask picks either the direct constructor or a
 * cached reflective constructor that applies parameter defaults, and then any Booleans that were
 * present are assigned onto the new instance. Writing emits all thirty-six names in the same order
 * as the option table.
 */
package com.jallelor.cupist.setting.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the cached constructor, so one adapter instance can serve
 * repeated reads and writes.
 */
class NotificationSettingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSettingResponse>() {
    /**
     * selectName returns the index of a name in this list, so the order must match the when
     * branches in fromJson. Indices 0–17 are constructor string parameters and 18–35 are Boolean
     * properties. For example, "NT_CLUB" is index 16 and feeds _clubTotal, while "clubTotal" is
     * index 18 and feeds the Boolean clubTotal.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("NT00", "NT01", "NT02",
        "NT03", "NT04", "NT05", "NT06", "NT07", "NT08", "NT09", "NT10", "NT11", "NT12", "NT13",
        "NT14", "NT15", "NT_CLUB", "NT_APPEAL", "clubTotal", "communityTotal", "connection",
        "conversation", "deactivate", "duplicationLogin", "eventCustom", "eventRegular",
        "introductionRegular", "likeCheck", "likeReceive", "nt15", "ratingComplete", "ratingHigh",
        "ratingUpdate", "recommendReceive", "recommendSend", "reviewPictureApproval")

    /**
     * One adapter handles all eighteen string fields, and a JSON null simply becomes a Kotlin
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_likeReceive")

    /**
     * Shared by all eighteen Boolean fields. It can return null for a JSON null, which fromJson
     * turns into an exception.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "clubTotal")

    @Volatile
    private var constructorRef: Constructor<NotificationSettingResponse>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("NotificationSettingResponse").append(')')
        }

    /**
     * Fails on a JSON null for any Boolean key. Absent keys are allowed: strings fall back to the
     * class's parameter defaults, and Booleans keep whatever value the constructed instance
     * already holds.
     */
    override fun fromJson(reader: JsonReader): NotificationSettingResponse {
        // Each constructor parameter read from JSON clears its bit; bits left set select defaults.
        var mask0 = -1
        // These stay null until their key is read. A key present with a JSON null also leaves null
        // here but still clears its mask bit, so the explicit null wins over the default.
        var _likeReceive: String? = null
        var _likeCheck: String? = null
        var _introductionRegular: String? = null
        var _connection: String? = null
        var _ratingComplete: String? = null
        var _recommendReceive: String? = null
        var _eventCustom: String? = null
        var _conversation: String? = null
        var _eventRegular: String? = null
        var _recommendSend: String? = null
        var _ratingHigh: String? = null
        var _duplicationLogin: String? = null
        var _deactivate: String? = null
        var _ratingUpdate: String? = null
        var _reviewPictureApproval: String? = null
        var _nt15: String? = null
        var _clubTotal: String? = null
        var _communityTotal: String? = null
        // Nullable holders tell "absent" (null) apart from a real false; the final apply step
        // depends on that difference.
        var clubTotal: Boolean? = null
        var communityTotal: Boolean? = null
        var connection: Boolean? = null
        var conversation: Boolean? = null
        var deactivate: Boolean? = null
        var duplicationLogin: Boolean? = null
        var eventCustom: Boolean? = null
        var eventRegular: Boolean? = null
        var introductionRegular: Boolean? = null
        var likeCheck: Boolean? = null
        var likeReceive: Boolean? = null
        var nt15: Boolean? = null
        var ratingComplete: Boolean? = null
        var ratingHigh: Boolean? = null
        var ratingUpdate: Boolean? = null
        var recommendReceive: Boolean? = null
        var recommendSend: Boolean? = null
        var reviewPictureApproval: Boolean? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name, otherwise the next selectName
                    // would land on a value instead of a name.
                    reader.skipValue()
                }
                0 -> {
                    _likeReceive = nullableStringAdapter.fromJson(reader)
                    // Bit n matches the n-th string constructor parameter. After this line mask0
                    // is 0xFFFFFFFE, meaning parameter 0 was supplied.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    _likeCheck = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    _introductionRegular = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    _connection = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    _ratingComplete = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    _recommendReceive = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    _eventCustom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    _conversation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    _eventRegular = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    _recommendSend = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    _ratingHigh = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    _duplicationLogin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    _deactivate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    _ratingUpdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    _reviewPictureApproval = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    _nt15 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                // Bits 16 and 17 are the last string parameters, which is why exactly the low 18
                // bits can be cleared.
                16 -> {
                    _clubTotal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    _communityTotal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                // Boolean keys touch no mask bit because they are not constructor parameters. A
                // repeated key overwrites the earlier value, and the last one read wins.
                18 -> clubTotal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "clubTotal", "clubTotal", reader)
                19 -> communityTotal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "communityTotal", "communityTotal", reader)
                20 -> connection = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "connection", "connection", reader)
                21 -> conversation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "conversation", "conversation", reader)
                22 -> deactivate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deactivate", "deactivate", reader)
                23 -> duplicationLogin = booleanAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("duplicationLogin", "duplicationLogin",
                        reader)
                24 -> eventCustom = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eventCustom", "eventCustom", reader)
                25 -> eventRegular = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eventRegular", "eventRegular", reader)
                26 -> introductionRegular = booleanAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("introductionRegular",
                        "introductionRegular", reader)
                27 -> likeCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "likeCheck", "likeCheck", reader)
                28 -> likeReceive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "likeReceive", "likeReceive", reader)
                29 -> nt15 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nt15",
                    "nt15", reader)
                30 -> ratingComplete = booleanAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("ratingComplete", "ratingComplete", reader)
                31 -> ratingHigh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ratingHigh", "ratingHigh", reader)
                32 -> ratingUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ratingUpdate", "ratingUpdate", reader)
                33 -> recommendReceive = booleanAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("recommendReceive", "recommendReceive",
                        reader)
                34 -> recommendSend = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "recommendSend", "recommendSend", reader)
                35 -> reviewPictureApproval = booleanAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("reviewPictureApproval",
                        "reviewPictureApproval", reader)
            }
        }
        // Consumes the closing brace, so a malformed or truncated object fails here before any
        // instance is built.
        reader.endObject()
        val result: NotificationSettingResponse
        // 0xFFFC0000 is all bits set except the low 18, meaning every string key appeared at least
        // once. Example: if only "NT03" is missing, bit 3 stays set, mask0 is 0xFFFC0008, and the
        // else branch runs so _connection takes its declared default.
        if (mask0 == 0xfffc0000.toInt()) {
            result = NotificationSettingResponse(_likeReceive = _likeReceive, _likeCheck = _likeCheck,
                _introductionRegular = _introductionRegular, _connection = _connection,
                _ratingComplete = _ratingComplete, _recommendReceive = _recommendReceive,
                _eventCustom = _eventCustom, _conversation = _conversation,
                _eventRegular = _eventRegular, _recommendSend = _recommendSend,
                _ratingHigh = _ratingHigh, _duplicationLogin = _duplicationLogin,
                _deactivate = _deactivate, _ratingUpdate = _ratingUpdate,
                _reviewPictureApproval = _reviewPictureApproval, _nt15 = _nt15, _clubTotal = _clubTotal,
                _communityTotal = _communityTotal)
        } else {
            // Some parameters were absent; the synthetic default constructor fills them in.
            val localConstructor: Constructor<NotificationSettingResponse> = this.constructorRef
                ?: NotificationSettingResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are the 18 strings in parameter order, then the mask, whose set bits
            // choose defaults, then a null marker. The argument order must match the
            // getDeclaredConstructor signature above.
            result = localConstructor.newInstance(_likeReceive, _likeCheck, _introductionRegular,
                _connection, _ratingComplete, _recommendReceive, _eventCustom, _conversation,
                _eventRegular, _recommendSend, _ratingHigh, _duplicationLogin, _deactivate,
                _ratingUpdate, _reviewPictureApproval, _nt15, _clubTotal, _communityTotal, mask0, null)
        }
        // Booleans are assigned after construction, so a Boolean from JSON overrides whatever
        // value the constructor set, wherever its key appeared in the object.
        return result.apply {
                // The Elvis operator keeps the instance's current value when the key was absent,
                // because the local is then still null.
                this.clubTotal = clubTotal ?: this.clubTotal
                this.communityTotal = communityTotal ?: this.communityTotal
                this.connection = connection ?: this.connection
                this.conversation = conversation ?: this.conversation
                this.deactivate = deactivate ?: this.deactivate
                this.duplicationLogin = duplicationLogin ?: this.duplicationLogin
                this.eventCustom = eventCustom ?: this.eventCustom
                this.eventRegular = eventRegular ?: this.eventRegular
                this.introductionRegular = introductionRegular ?: this.introductionRegular
                this.likeCheck = likeCheck ?: this.likeCheck
                this.likeReceive = likeReceive ?: this.likeReceive
                this.nt15 = nt15 ?: this.nt15
                this.ratingComplete = ratingComplete ?: this.ratingComplete
                this.ratingHigh = ratingHigh ?: this.ratingHigh
                this.ratingUpdate = ratingUpdate ?: this.ratingUpdate
                this.recommendReceive = recommendReceive ?: this.recommendReceive
                this.recommendSend = recommendSend ?: this.recommendSend
                this.reviewPictureApproval = reviewPictureApproval ?: this.reviewPictureApproval
            }
    }

    /**
     * Writes every property in a fixed order, strings first and then Booleans, so reading the
     * output back through fromJson takes the all-present constructor branch.
     */
    override fun toJson(writer: JsonWriter,
            value_: NotificationSettingResponse?) {
        // A null top-level value is rejected here. The message points callers to nullSafe() for
        // nullable writes.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("NT00")
        // A null string goes to nullableStringAdapter as-is; whether the name/null pair actually
        // appears in the output is up to the writer's own null settings.
        nullableStringAdapter.toJson(writer, value_._likeReceive)
        writer.name("NT01")
        nullableStringAdapter.toJson(writer, value_._likeCheck)
        writer.name("NT02")
        nullableStringAdapter.toJson(writer, value_._introductionRegular)
        writer.name("NT03")
        nullableStringAdapter.toJson(writer, value_._connection)
        writer.name("NT04")
        nullableStringAdapter.toJson(writer, value_._ratingComplete)
        writer.name("NT05")
        nullableStringAdapter.toJson(writer, value_._recommendReceive)
        writer.name("NT06")
        nullableStringAdapter.toJson(writer, value_._eventCustom)
        writer.name("NT07")
        nullableStringAdapter.toJson(writer, value_._conversation)
        writer.name("NT08")
        nullableStringAdapter.toJson(writer, value_._eventRegular)
        writer.name("NT09")
        nullableStringAdapter.toJson(writer, value_._recommendSend)
        writer.name("NT10")
        nullableStringAdapter.toJson(writer, value_._ratingHigh)
        writer.name("NT11")
        nullableStringAdapter.toJson(writer, value_._duplicationLogin)
        writer.name("NT12")
        nullableStringAdapter.toJson(writer, value_._deactivate)
        writer.name("NT13")
        nullableStringAdapter.toJson(writer, value_._ratingUpdate)
        writer.name("NT14")
        nullableStringAdapter.toJson(writer, value_._reviewPictureApproval)
        writer.name("NT15")
        nullableStringAdapter.toJson(writer, value_._nt15)
        // Written under "NT_CLUB", the same key fromJson reads into _clubTotal, which keeps the
        // two directions symmetric.
        writer.name("NT_CLUB")
        nullableStringAdapter.toJson(writer, value_._clubTotal)
        writer.name("NT_APPEAL")
        nullableStringAdapter.toJson(writer, value_._communityTotal)
        // The Boolean is written under its own plain name, so a round trip restores it through the
        // apply step rather than through the constructor.
        writer.name("clubTotal")
        booleanAdapter.toJson(writer, value_.clubTotal)
        writer.name("communityTotal")
        booleanAdapter.toJson(writer, value_.communityTotal)
        writer.name("connection")
        booleanAdapter.toJson(writer, value_.connection)
        writer.name("conversation")
        booleanAdapter.toJson(writer, value_.conversation)
        writer.name("deactivate")
        booleanAdapter.toJson(writer, value_.deactivate)
        writer.name("duplicationLogin")
        booleanAdapter.toJson(writer, value_.duplicationLogin)
        writer.name("eventCustom")
        booleanAdapter.toJson(writer, value_.eventCustom)
        writer.name("eventRegular")
        booleanAdapter.toJson(writer, value_.eventRegular)
        writer.name("introductionRegular")
        booleanAdapter.toJson(writer, value_.introductionRegular)
        writer.name("likeCheck")
        booleanAdapter.toJson(writer, value_.likeCheck)
        writer.name("likeReceive")
        booleanAdapter.toJson(writer, value_.likeReceive)
        writer.name("nt15")
        booleanAdapter.toJson(writer, value_.nt15)
        writer.name("ratingComplete")
        booleanAdapter.toJson(writer, value_.ratingComplete)
        writer.name("ratingHigh")
        booleanAdapter.toJson(writer, value_.ratingHigh)
        writer.name("ratingUpdate")
        booleanAdapter.toJson(writer, value_.ratingUpdate)
        writer.name("recommendReceive")
        booleanAdapter.toJson(writer, value_.recommendReceive)
        writer.name("recommendSend")
        booleanAdapter.toJson(writer, value_.recommendSend)
        writer.name("reviewPictureApproval")
        booleanAdapter.toJson(writer, value_.reviewPictureApproval)
        // Closes the object opened by beginObject; the writer requires balanced begin and end
        // calls.
        writer.endObject()
    }
}
