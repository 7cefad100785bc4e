/*
 * Holds two chat notification flags read from JSON. A missing value falls back to the constructor
 * default, and a null in either nullable field becomes false in the matching non-null property.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionMeta(
    @Json(name = "chat_notification_setting_on") val _chatNotificationSettingOn: Boolean? = false,
    @Json(name = "chat_notification_note_closed") val _chatNotificationNoteClosed: Boolean? = false
    ) {
    val chatNotificationSettingOn: Boolean = _chatNotificationSettingOn ?: false
    val chatNotificationNoteClosed: Boolean = _chatNotificationNoteClosed ?: false

}
