/*
 * Moshi adapter that maps PictureVerificationRequester to and from its code string for values
 * marked PictureVerificationRequestByCode.
 */
package com.jallelor.cupist.verification.photo.data.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import verification.PictureVerificationRequester

class PictureVerificationRequestByAdapter {
    @PictureVerificationRequestByCode
    @FromJson
    fun fromJson(data: String?): PictureVerificationRequester? {
        // A null or unmatched code gives null instead of an error.
        return PictureVerificationRequester.values().firstOrNull { it.code == data }
    }

    @ToJson
    fun toJson(@PictureVerificationRequestByCode type: PictureVerificationRequester?): String? {
        return type?.code
    }
}
