/*
 * Turns a list of Character into a JSON array string and back, using a reflection-based Moshi
 * adapter built once for each converter instance.
 */
package app.user.convert

import com.jallelor.cupist.user.data.Character
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class CharacterListConverter {
    private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    private val adapter: JsonAdapter<List<Character>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Character::class.java))

    fun toJson(list: List<Character>?): String? =
            adapter.toJson(list)

    /**
     * A null string returns null without calling the adapter, the text null also reads back as
     * null, and malformed JSON makes Moshi throw.
     */
    fun fromJson(value: String?): List<Character>? =
            value?.let { adapter.fromJson(value) }
}
