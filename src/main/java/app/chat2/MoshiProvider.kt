/*
 * Builds one Moshi on first use and hands that same instance to every caller.
 */
package app.chat2

import com.squareup.moshi.Moshi

/** The Moshi the chat models read and write their JSON bodies with (the generated adapters in the tree). */
object MoshiProvider {
    private val instance: Moshi by lazy { Moshi.Builder().build() }

    @JvmStatic
    fun getMoshi(): Moshi? = instance
}
