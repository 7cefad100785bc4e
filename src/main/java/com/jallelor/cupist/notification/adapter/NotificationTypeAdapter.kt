/*
 * Converts between NotificationType and its string code for values marked with NotificationCode.
 * Reading returns the first enum constant whose code equals the string, or null when none matches
 * or the input is null.
 */
package com.jallelor.cupist.notification.adapter

import app.notification.model.NotificationType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class NotificationTypeAdapter() {

    @NotificationCode
    @FromJson
    fun fromJson(data: String?): NotificationType? {

        return NotificationType.values().firstOrNull {
            it.code == data
        }
    }

    @ToJson
    fun toJson(@NotificationCode value: NotificationType?): String? {
        return value?.code
    }
}
