/*
 * Declares settings operations: fetching the general settings and the update flag, reading
 * notification settings from the server or a cached copy, toggling one notification type, and
 * keeping the introduce-disable and sound/vibration preferences.
 */
package com.jallelor.cupist.setting.data.source

import com.jallelor.cupist.setting.data.response.NotificationSetResponse
import com.jallelor.cupist.setting.data.response.NotificationSettingResponse
import com.jallelor.cupist.setting.data.response.SettingResponse
import app.notification.model.NotificationType

interface SettingDataSource {
    fun getSetting(): SettingResponse?

    fun isNeedUpdate(): Boolean

    fun getNotificationSetting(): NotificationSettingResponse?

    fun getNotificationSettingCache(): NotificationSettingResponse?

    fun setNotificationSetting(
        type: NotificationType,
        toEnabled: Boolean,
    ): NotificationSetResponse?

    fun setUserIntroduceDisable(toDisable: Boolean): Boolean

    fun getUserIntroduceDisable(): Boolean

    /**
     * Accepts null so a failed fetch result can be passed straight in.
     */
    fun storeNotificationSettings(settings: NotificationSettingResponse?)

    // 알림 소리와 진동 설정 관련 메서드
    fun isNotificationSoundAndVibrationEnabled(): Boolean

    fun setNotificationSoundAndVibrationEnabled(enabled: Boolean)
}
