/*
 * Turns a list of UserAdditional into a JSON array string and back through a Moshi adapter that is
 * built once for each converter instance.
 */
package app.user.convert

import com.jallelor.cupist.user.data.UserAdditional
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class UserAdditionalListConverter {
    private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    private val adapter: JsonAdapter<List<UserAdditional>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, UserAdditional::class.java))

    fun toJson(list: List<UserAdditional>?): String? =
            adapter.toJson(list)

    /**
     * A null string returns null, while the JSON text null parses to null, and broken JSON makes
     * Moshi throw.
     */
    fun fromJson(value: String?): List<UserAdditional>? =
            value?.let { adapter.fromJson(value) }
}
