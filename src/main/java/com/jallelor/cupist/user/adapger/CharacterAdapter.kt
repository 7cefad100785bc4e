/*
 * Moshi adapter pair mapping @CharacterCode Character values to their code string and back; codes
 * matching no constant decode to null.
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.user.data.Character
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CharacterAdapter {

    @FromJson
    @CharacterCode
    fun fromJson(data: String) = Character.values().firstOrNull { it.code == data }

    @ToJson
    fun toJson(@CharacterCode value: Character?) = value?.code
}
