/*
 * Holds a target event's raw JSON fields and derives typed products and start and end dates from
 * them.
 */
package com.jallelor.cupist.store.data.remote

import app.ext.toDate
import app.ext.toUtc
import com.jallelor.cupist.data.types.UsagePointType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class TargetEventResponse(
	@Json(name="products")
	val _products: List<String>? = mutableListOf(),

	@Json(name="start_at")
	val _start_at: String? = "",

	@Json(name="end_at")
	val _end_at: String? = "",
) {

	/**
	 * Codes with no matching UsagePointType are dropped, and a null list gives an empty one.
	 */
	val products: List<UsagePointType> = _products?.let {
		_products.mapNotNull { product ->
			UsagePointType.values().find { it.code == product }
		}
	} ?: mutableListOf()

	/**
	 * Falls back to the current Date passed through toUtc when the string or its conversion is
	 * null.
	 */
	val startAt: Date = _start_at?.toDate() ?: Date().toUtc()
	val endAt: Date = _end_at?.toDate() ?: Date().toUtc()
}
