package com.jallelor.cupist.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.di.subcomponent.Destination
import app.statistics.StatisticsFacade

class SettingActivity : BaseActivity(), DefaultHardwareBackBtnHandler {

  companion object {

    /**
     * direction defaults to null and is stored under "KEY_DESTINATION" either way.
     */
    fun createIntent(context: Context,
                     direction: Destination? = null): Intent {
      return Intent(context, SettingActivity::class.java).apply {
        putExtra("KEY_DESTINATION", direction)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentLayout(R.layout.setting_activity)

    // This is logged on every onCreate, including recreation after a configuration change.
    StatisticsFacade.newEventBuilder().send("enter_setting")
  }

  // Default back handling requested by React Native is ignored
  override fun invokeDefaultOnBackPressed() {
  }
}
