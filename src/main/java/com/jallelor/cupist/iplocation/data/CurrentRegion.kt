/*
 * Holds a timezone ID and region code, defaulting to Asia/Seoul and KR; validate() rejects empty
 * strings.
 */
package com.jallelor.cupist.iplocation.data

data class CurrentRegion(
    val timezone: String = "Asia/Seoul",
    val region: String = "KR"
) {
    fun validate(): Boolean {
        return timezone.isNotEmpty() && region.isNotEmpty()
    }
}
