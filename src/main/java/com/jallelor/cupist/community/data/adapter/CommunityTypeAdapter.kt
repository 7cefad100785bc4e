/*
 * Converts CommunityType to and from its integer code for Moshi, used wherever a field carries the
 * @CommunityCode qualifier.
 */
package com.jallelor.cupist.community.data.adapter

import com.jallelor.cupist.community.data.CommunityType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CommunityTypeAdapter {
    @CommunityCode
    @FromJson
    fun fromJson(data: Int?): CommunityType? {
        // A code that matches no entry yields null instead of throwing.
        return CommunityType.values().firstOrNull {
            data == it.code
        }
    }

    @ToJson
    fun toJson(@CommunityCode value: CommunityType?): Int? {
        return value?.code
    }
}
