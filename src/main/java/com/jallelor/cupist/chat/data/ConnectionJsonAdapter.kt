/*
 * Converts Connection to and from a JSON object with seventeen known keys, using shared Moshi
 * adapters for strings, Booleans and the list of Connection.Detail. fromJson reads keys in any
 * order into locals and clears one bit of a mask for each key it sees. When every key appeared, it
 * calls Connection's constructor directly. Otherwise it passes the mask to Kotlin's defaults
 * constructor, so absent keys take the class defaults. That constructor is found by reflection
 * once and kept in a volatile field, and toJson writes all seventeen keys in the same order as
 * they are read.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Connection>() {
    /**
     * Each key's position here is the index selectName returns and the when in fromJson switches
     * on. Two keys differ from their property names: chat_server_url fills _channelUrl and
     * connection_details fills _details.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "state",
        "user_sender",
        "user_receiver",
        "open_user",
        "is_refund",
        "is_refundable",
        "is_free_open",
        "chat_server_url",
        "is_special",
        "path",
        "call_at",
        "created_at",
        "refund_standard_time",
        "connection_details",
        "send_like_user",
        "receive_like_user")

    /**
     * Shared by all fourteen String properties, not only the one named in the last argument.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_id")

    /**
     * The boxed Boolean type lets a JSON null for is_free_open or is_special be read as null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "_isFreeOpen")

    private val nullableListOfDetailAdapter: JsonAdapter<List<Connection.Detail>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Connection.Detail::class.java),
            emptySet(), "_details")

    @Volatile
    private var constructorRef: Constructor<Connection>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Connection").append(')')
    }

    override fun fromJson(reader: JsonReader): Connection {
        var _id: String? = null
        var _state: String? = null
        var _userSender: String? = null
        var _userReceiver: String? = null
        var _openUser: String? = null
        var _isRefund: String? = null
        var _isRefundable: String? = null
        var _isFreeOpen: Boolean? = null
        var _channelUrl: String? = null
        var _isSpecial: Boolean? = null
        var _path: String? = null
        var _callAt: String? = null
        var _createdAt: String? = null
        var _refundStandardTime: String? = null
        var _details: List<Connection.Detail>? = null
        var _sendLikeUser: String? = null
        var _receiveLikeUser: String? = null
        // Every bit starts set and case i clears bit i, so seventeen keys use bits 0 to 16 and a
        // complete read gives 0xfffe0000. A key holding JSON null still counts as present, so its
        // property is null rather than defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    _state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    _userSender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    _userReceiver = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    _openUser = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    _isRefund = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    _isRefundable = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    _isFreeOpen = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    _channelUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    _isSpecial = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    _path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    _callAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    _createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    _refundStandardTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    _details = nullableListOfDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    _sendLikeUser = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    _receiveLikeUser = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // All seventeen properties present: call the primary constructor, otherwise the defaults constructor
        if (mask0 == 0xfffe0000.toInt()) {
            return Connection(_id, _state, _userSender, _userReceiver, _openUser,
                _isRefund, _isRefundable, _isFreeOpen, _channelUrl, _isSpecial, _path, _callAt,
                _createdAt,
                _refundStandardTime, _details, _sendLikeUser, _receiveLikeUser)
        } else {
            // Example: a body with only "id", "state" and "connection_details" clears bits 0, 1
            // and 14, which leaves mask0 at 0xffffbffc. That is not 0xfffe0000, so this branch
            // runs, and the fourteen set bits make the other parameters take their defaults.
            val localConstructor: Constructor<Connection>? = constructorRef
            // This class list mirrors Connection's seventeen constructor parameters in order, then
            // the Int mask and Kotlin's marker type. Changing a parameter's type or position
            // without updating this list makes the lookup throw, or sends values into the wrong
            // properties.
            val constructorToUse =
                localConstructor ?: Connection::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        List::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // mask0 is passed unchanged so the constructor knows which parameters to default. The
            // final null fills the marker parameter.
            return constructorToUse.newInstance(_id, _state, _userSender, _userReceiver,
                _openUser, _isRefund, _isRefundable, _isFreeOpen, _channelUrl,
                _isSpecial, _path, _callAt, _createdAt, _refundStandardTime, _details,
                _sendLikeUser, _receiveLikeUser, mask0, null)
        }
    }

    /**
     * A null Connection throws instead of producing JSON null, and wrapping the adapter with
     * nullSafe() allows null. Whether null property values appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, connection: Connection?) {
        if (connection == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, connection._id)
        writer.name("state")
        nullableStringAdapter.toJson(writer, connection._state)
        writer.name("user_sender")
        nullableStringAdapter.toJson(writer, connection._userSender)
        writer.name("user_receiver")
        nullableStringAdapter.toJson(writer, connection._userReceiver)
        writer.name("open_user")
        nullableStringAdapter.toJson(writer, connection._openUser)
        writer.name("is_refund")
        nullableStringAdapter.toJson(writer, connection._isRefund)
        writer.name("is_refundable")
        nullableStringAdapter.toJson(writer, connection._isRefundable)
        writer.name("is_free_open")
        nullableBooleanAdapter.toJson(writer, connection._isFreeOpen)
        writer.name("chat_server_url")
        nullableStringAdapter.toJson(writer, connection._channelUrl)
        writer.name("is_special")
        nullableBooleanAdapter.toJson(writer, connection._isSpecial)
        writer.name("path")
        nullableStringAdapter.toJson(writer, connection._path)
        writer.name("call_at")
        nullableStringAdapter.toJson(writer, connection._callAt)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, connection._createdAt)
        writer.name("refund_standard_time")
        nullableStringAdapter.toJson(writer, connection._refundStandardTime)
        writer.name("connection_details")
        // Each Detail element is written by whatever adapter the Moshi instance provides for
        // Connection.Detail.
        nullableListOfDetailAdapter.toJson(writer, connection._details)
        writer.name("send_like_user")
        nullableStringAdapter.toJson(writer, connection._sendLikeUser)
        writer.name("receive_like_user")
        nullableStringAdapter.toJson(writer, connection._receiveLikeUser)
        writer.endObject()
    }
}
