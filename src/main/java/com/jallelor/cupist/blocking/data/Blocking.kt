/*
 * Models a blocking setting read from JSON, turning Y/N strings into booleans and null strings
 * into empty text before parsing the update date.
 */
package com.jallelor.cupist.blocking.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ext.parseDate

@JsonClass(generateAdapter = true)
data class Blocking(
        @Json(name = "is_set")
        val _isSet: String? = "N",

        @Json(name = "is_settable")
        val _isSettable: String? = "N",

        @Json(name = "value")
        val _value: String? = "",

        @Json(name = "updated_at")
        val _updatedAt: String? = ""
) {
        val isSet = _isSet == "Y"
        val isSettable = _isSettable == "Y"
        /**
         * Only the literal "N" counts as failure, so a null or missing value still reads as
         * success.
         */
        val isLoadSuccess = _value != "N"
        val value = _value ?: ""
        val updateAt = (_updatedAt ?: "").parseDate()
}
