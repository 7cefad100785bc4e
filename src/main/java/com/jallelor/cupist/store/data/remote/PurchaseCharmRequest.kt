/*
 * Request body for a charm purchase. The receipt type defaults to "google_play_store", so callers
 * usually supply only the item ID and the receipt code and detail.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseCharmRequest(
    @Json(name = "item_id")     val itemId: Int,
    @Json(name = "receipt_type")val receiptType: String = "google_play_store",
    @Json(name = "receipt_code")val receiptCode: String,
    @Json(name = "receipt_detail")val receiptDetail: String
)
