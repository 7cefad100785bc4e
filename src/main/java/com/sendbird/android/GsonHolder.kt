/*
 * Holds one shared Gson instance, created once with default settings.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.Gson

internal object GsonHolder {
    private val gson: Gson = Gson()

    fun getGson() = gson
}
