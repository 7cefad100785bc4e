/*
 * Builds the settings API client from GlamApiBuilder and wraps it, with DataManager and
 * PrefManager, in a SettingRepository that is exposed as SettingDataSource.
 */
package app.di.subcomponent

import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.setting.data.source.SettingDataSource
import com.jallelor.cupist.setting.data.source.SettingRepository

class SettingModule {
    /**
     * A new API instance is created on every call; nothing here caches it.
     */
    fun provideSettingApi(apiBuilder: GlamApiBuilder): SettingApi =
            apiBuilder.createMoshi(SettingApi::class.java)

    fun provideSettingDataSource(dataManager: DataManager, settingApi: SettingApi,
                                 prefManager: PrefManager
    ): SettingDataSource =
            SettingRepository(dataManager, settingApi, prefManager)
}
