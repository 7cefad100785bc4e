package com.jallelor.cupist.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.di.subcomponent.Destination
import app.statistics.StatisticsFacade
import base.ScreenPresenter
import com.jallelor.cupist.ui.blocking.BlockingActivity

class SettingActivity : BaseActivity(), DefaultHardwareBackBtnHandler, ScreenPresenter {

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

  // The settings fragment asks its host for "blockingUser" (the blocked users row); the app opens that screen as
  // BlockingActivity (React Native's BlockingFriend, the MyPage blocking deep link).
  override fun openScreen(name: String) {
    if (name == "blockingUser") startActivity(BlockingActivity.createIntent(this, false))
  }

  override fun close() = finish()
}
