/*
 * Converts PurchaseCharmRequest to and from a JSON object keyed item_id, receipt_type,
 * receipt_code and receipt_detail. fromJson reads keys in any order, matching each by its index in
 * options, and skips unknown keys. It throws on an explicit null for any of the four keys. If
 * receipt_type appeared, the object is built with the primary constructor; otherwise a
 * defaults-aware constructor is looked up once, kept in constructorRef for later calls, and used
 * so that receipt_type's default applies. toJson writes all four keys in a fixed order.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseCharmRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseCharmRequest>() {

    /**
     * The position of each name here must match the when branches 0 to 3 in fromJson, since
     * selectName returns the index of the matched name.
     */
    private val options = JsonReader.Options.of("item_id", "receipt_type", "receipt_code", "receipt_detail")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "itemId")
    /**
     * One adapter is shared by all three string fields, and a null it returns is turned into
     * unexpectedNull by the caller.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "receiptType")

    @Volatile
    private var constructorRef: Constructor<PurchaseCharmRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseCharmRequest)".toString()

    override fun fromJson(reader: JsonReader): PurchaseCharmRequest {
        reader.beginObject()
        var itemId: Int? = null
        var receiptType: String? = null
        var receiptCode: String? = null
        var receiptDetail: String? = null
        // Bit 1 is cleared once receipt_type was read; otherwise the constructor default is used
        var mask0 = -1

        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemId = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("itemId", "item_id", reader)
                1 -> {
                    receiptType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("receiptType", "receipt_type", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> receiptCode = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("receiptCode", "receipt_code", reader)
                3 -> receiptDetail = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("receiptDetail", "receipt_detail", reader)
                -1 -> {
                    // Unknown keys are consumed, name and value alike, so extra response fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When receipt_type was read, -1 and 2.inv() give -3, which equals 2.inv(). The cast below
        // holds because branch 1 only ever assigns a non-null value.
        if (mask0 == 2.inv()) {
            return PurchaseCharmRequest(
                itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
                receiptType = receiptType as String,
                receiptCode = receiptCode ?: throw Util.missingProperty("receiptCode", "receipt_code", reader),
                receiptDetail = receiptDetail ?: throw Util.missingProperty("receiptDetail", "receipt_detail", reader)
            )
        }
        // This path is reached when receipt_type is absent and mask0 is still -1. The constructor
        // with a trailing int mask and a marker parameter lets a Kotlin default replace each
        // argument whose bit is set.
        val localConstructor = constructorRef ?: PurchaseCharmRequest::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // receiptType is passed as null here, and the set bit makes the constructor use its
        // default instead. item_id, receipt_code and receipt_detail are still required and throw
        // missingProperty if they are absent.
        return localConstructor.newInstance(
            itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
            receiptType,
            receiptCode ?: throw Util.missingProperty("receiptCode", "receipt_code", reader),
            receiptDetail ?: throw Util.missingProperty("receiptDetail", "receipt_detail", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseCharmRequest?) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("item_id")
        intAdapter.toJson(writer, value_.itemId)
        writer.name("receipt_type")
        stringAdapter.toJson(writer, value_.receiptType)
        writer.name("receipt_code")
        stringAdapter.toJson(writer, value_.receiptCode)
        writer.name("receipt_detail")
        stringAdapter.toJson(writer, value_.receiptDetail)
        writer.endObject()
    }
}
