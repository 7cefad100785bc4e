/*
 * Converts the nested "data" object to StationNotification.Data and back. Each of its three keys
 * is handed to the adapter Moshi supplies for that nested type. fromJson tracks seen keys in a
 * bitmask to choose between the plain constructor and a cached defaults constructor. toJson writes
 * all three keys in the same order.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotification_DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationNotification.Data>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("appeal", "comment", "send_user")

    private val appealAdapter: JsonAdapter<StationNotification.Data.Appeal?> =
        moshi.adapter(StationNotification.Data.Appeal::class.java, emptySet(), "_appeal")

    private val commentAdapter: JsonAdapter<StationNotification.Data.Comment?> =
        moshi.adapter(StationNotification.Data.Comment::class.java, emptySet(), "_comment")

    private val appealUpUserAdapter: JsonAdapter<StationNotification.Data.AppealUpUser?> =
        moshi.adapter(StationNotification.Data.AppealUpUser::class.java, emptySet(), "_appealUpUser")

    @Volatile
    private var constructorRef: Constructor<StationNotification.Data>? = null

    override fun fromJson(reader: JsonReader): StationNotification.Data {
        var appeal: StationNotification.Data.Appeal? = null
        var comment: StationNotification.Data.Comment? = null
        var sendUser: StationNotification.Data.AppealUpUser? = null
        // Bits 0, 1 and 2 stand for "appeal", "comment" and "send_user"; each key present clears
        // its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appeal = appealAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    comment = commentAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    sendUser = appealUpUserAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<StationNotification.Data>? = constructorRef
        // -8 is ~7, meaning all three keys were present. For example, a body with only "comment"
        // ends at -1 and ~2 = -3, so appeal and sendUser take their defaults.
        return if (mask == -8) {
            StationNotification.Data(appeal, comment, sendUser)
        } else {
            // The three values are followed by the int mask and a marker slot; the constructor is
            // found once by reflection and then reused from constructorRef.
            val constructor = localConstructor ?: StationNotification.Data::class.java.getDeclaredConstructor(
                StationNotification.Data.Appeal::class.java,
                StationNotification.Data.Comment::class.java,
                StationNotification.Data.AppealUpUser::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor.newInstance(appeal, comment, sendUser, mask, null)
        }
    }

    /**
     * Throws on a null Data. "send_user" is written from _appealUpUser through the same adapter
     * fromJson uses for that key.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StationNotification.Data?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appeal")
        appealAdapter.toJson(writer, value_._appeal)
        writer.name("comment")
        commentAdapter.toJson(writer, value_._comment)
        writer.name("send_user")
        appealUpUserAdapter.toJson(writer, value_._appealUpUser)
        writer.endObject()
    }

    /**
     * Fixed label; 46 is only the builder's starting capacity.
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("StationNotification.Data").append(')')
        }
}
