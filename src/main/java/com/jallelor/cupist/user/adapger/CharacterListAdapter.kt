/*
 * Converts @CharacterCodeList values between JSON string arrays and Character lists; null stays
 * null, and unknown codes are dropped, so ["UC00", "ZZ"] decodes to [SHY].
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.user.data.Character
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CharacterListAdapter {

    @FromJson
    @CharacterCodeList
    fun fromJson(data: List<String>?) = data?.mapNotNull { code -> Character.values().firstOrNull { it.code == code } }

    @ToJson
    fun toJson(@CharacterCodeList value: List<@JvmSuppressWildcards Character>?) = value?.map { it.code }
}
