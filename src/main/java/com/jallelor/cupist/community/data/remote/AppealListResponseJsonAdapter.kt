/*
 * Converts AppealListResponse to and from JSON with the same scheme as the Appeal adapter. The
 * three keys data, default_paging_limit and cursor are read in any order, each read clears a mask
 * bit, and unknown keys are skipped. A complete object goes through the plain constructor. A
 * partial one goes through a cached reflective constructor, so missing fields take the defaults
 * declared on AppealListResponse: an empty list, 0 and a new cursor.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealListResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "default_paging_limit",
        "cursor",
    )

    /**
     * Parameterized List<Appeal> type, so each element of data is decoded by whatever adapter
     * Moshi supplies for Appeal.
     */
    private val appealsAdapter: JsonAdapter<List<Appeal>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Appeal::class.java),
        emptySet(),
        "_appeals",
    )

    private val limitAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "_limit",
    )

    private val cursorAdapter: JsonAdapter<AppealCursorResponse> = moshi.adapter(
        AppealCursorResponse::class.java,
        emptySet(),
        "_cursor",
    )

    override fun fromJson(reader: JsonReader): AppealListResponse {
        reader.beginObject()
        var appeals: List<Appeal>? = null
        var limit: Int? = null
        var cursor: AppealCursorResponse? = null
        // Each set bit marks a parameter that was not read and takes its default value.
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    appeals = appealsAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    limit = limitAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    cursor = cursorAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all clear. Example: a response without cursor leaves
        // mask at 0xfffffffc, so the reflective constructor runs and _cursor becomes a fresh
        // AppealCursorResponse().
        if (mask == 0xfffffff8.toInt()) {
            return AppealListResponse(
                appeals,
                limit,
                cursor,
            )
        } else {
            // Uses the cache field declared further down. The argument types must match the data
            // class constructor, with List standing for the erased List<Appeal>, followed by the
            // int mask and the marker class.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<AppealListResponse> = this.constructorCache ?: AppealListResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaObjectType,
                AppealCursorResponse::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorCache = it }
            return localConstructor.newInstance(
                appeals,
                limit,
                cursor,
                mask,
                null
            )
        }
    }

    /**
     * A null input throws. All three keys are written from the raw nullable properties, not from
     * the defaulted appeals, limitValue and cursor views.
     */
    override fun toJson(writer: JsonWriter, response: AppealListResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("data")
            appealsAdapter.toJson(writer, response._appeals)
            name("default_paging_limit")
            limitAdapter.toJson(writer, response._limit)
            name("cursor")
            cursorAdapter.toJson(writer, response._cursor)
            endObject()
        }
    }

    @Volatile
    private var constructorCache: Constructor<AppealListResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(AppealListResponse)"
}
