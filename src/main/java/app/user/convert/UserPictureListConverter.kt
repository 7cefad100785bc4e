/*
 * Turns a list of UserPicture into a JSON array string and back with one reflection-based Moshi
 * adapter per converter instance.
 */
package app.user.convert

import com.jallelor.cupist.user.data.UserPicture
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class UserPictureListConverter {
    private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    private val adapter: JsonAdapter<List<UserPicture>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, UserPicture::class.java))

    /**
     * A null list is written as the text null, which fromJson reads back as null.
     */
    fun toJson(list: List<UserPicture>?): String? =
            adapter.toJson(list)

    fun fromJson(value: String?): List<UserPicture>? =
            value?.let { adapter.fromJson(value) }
}
