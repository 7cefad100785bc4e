/*
 * Moshi adapter that maps VerificationStatus to and from its code string for values marked
 * PictureVerificationStatusCode.
 */
package com.jallelor.cupist.verification.photo.data.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import verification.VerificationStatus

class PictureVerificationStatusAdapter {
    @PictureVerificationStatusCode
    @FromJson
    fun fromJson(data: String?): VerificationStatus? {
        // A null or unknown code yields null rather than throwing.
        return VerificationStatus.values().firstOrNull { it.code == data }
    }

    @ToJson
    fun toJson(@PictureVerificationStatusCode type: VerificationStatus?): String? {
        return type?.code
    }
}
