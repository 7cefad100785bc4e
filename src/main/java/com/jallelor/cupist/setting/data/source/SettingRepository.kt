/*
 * Implements SettingDataSource by running SettingApi calls synchronously, reading values from
 * DataManager, and storing preferences in PrefManager. Notification settings fetched from the
 * server are serialized to JSON and kept in PrefManager. getNotificationSettingCache later parses
 * that copy back. setNotificationSetting edits the cached copy only after the server answers with
 * a body, so the cache follows successful server changes.
 */
package com.jallelor.cupist.setting.data.source

import app.di.subcomponent.SettingApi
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.api.glam.GlamApiSetting
import com.jallelor.cupist.setting.data.response.NotificationSetResponse
import com.jallelor.cupist.setting.data.response.NotificationSettingResponse
import com.jallelor.cupist.setting.data.response.SettingResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.notification.model.NotificationType

class SettingRepository(
    private val dataManager: DataManager,
    private val setting: SettingApi,
    private val local: PrefManager,
) : SettingDataSource {
    override fun getNotificationSetting(): NotificationSettingResponse? {
        // execute() blocks the calling thread. body() is null for an unsuccessful response, and a
        // null result leaves the stored cache untouched.
        val response = setting.getNotificationSetting().execute().body()
        storeNotificationSettings(response)
        return response
    }

    override fun getNotificationSettingCache(): NotificationSettingResponse? {
        return try {
            val notificationSettingsJson = local.getString(PrefManager.KEY.NOTIFICATION_SETTINGS)
            // A new Moshi with the reflection-based Kotlin adapter is built on every call. Any
            // exception during reading or parsing is printed and returned as null.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = moshi.adapter(NotificationSettingResponse::class.java)
            adapter.fromJson(notificationSettingsJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun setNotificationSetting(
        type: NotificationType,
        toEnabled: Boolean,
    ): NotificationSetResponse? {
        val response =
            setting
                .updateNotificationSetting(
                    mapOf(
                        type.code to if (toEnabled) GlamApiSetting.REQUEST_YN.YES.code else GlamApiSetting.REQUEST_YN.NO.code,
                    ),
                ).execute()
                .body()

        // If nothing is cached yet, no copy is written here. The cache only appears after a later
        // getNotificationSetting.
        if (response != null) {
            getNotificationSettingCache()?.let {
                it.set(type, toEnabled)
                storeNotificationSettings(it)
            }
        }

        return response
    }

    override fun setUserIntroduceDisable(toDisable: Boolean): Boolean {
        // The response body is discarded. The local flag is stored and toDisable returned whatever
        // the server sent back; only an exception from execute() stops that.
        setting
            .settingIntroduction(if (toDisable) GlamApiSetting.REQUEST_YN.YES.code else GlamApiSetting.REQUEST_YN.NO.code)
            .execute()
            .body()

        local.putBoolean(PrefManager.KEY.BL_USER_INTRODUCE_DISABLE, toDisable)
        return toDisable
    }

    override fun storeNotificationSettings(settings: NotificationSettingResponse?) {
        if (settings == null) return

        // Serialization failures are printed and swallowed, leaving the previous stored JSON in
        // place.
        try {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter = moshi.adapter(NotificationSettingResponse::class.java)
            val jsonString = adapter.toJson(settings)
            local.putString(PrefManager.KEY.NOTIFICATION_SETTINGS, jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getSetting(): SettingResponse? = setting.getSetting().execute().body()

    override fun getUserIntroduceDisable(): Boolean = local.getBoolean(PrefManager.KEY.BL_USER_INTRODUCE_DISABLE)

    /**
     * Reads the in-memory flag on DataManager; no request is made.
     */
    override fun isNeedUpdate(): Boolean = dataManager.showUpdateBanner

    /**
     * Defaults to true when the preference was never stored.
     */
    override fun isNotificationSoundAndVibrationEnabled(): Boolean = local.getBoolean(PrefManager.KEY.BL_NOTIFICATION_SOUND_VIBRATE, true)

    override fun setNotificationSoundAndVibrationEnabled(enabled: Boolean) {
        local.putBoolean(PrefManager.KEY.BL_NOTIFICATION_SOUND_VIBRATE, enabled)
    }
}
