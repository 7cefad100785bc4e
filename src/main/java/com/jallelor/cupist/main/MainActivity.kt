package com.jallelor.cupist.main

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity

/**
 * The tab host the app opens for a member who has finished joining. Only its entry points are here
 * yet; the main part adds the tabs.
 */
class MainActivity : BaseActivity() {

    companion object {
        const val KEY_TAB = "KEY_TAB"

        /**
         * With newTask, the main screen starts a new task and every earlier activity is removed.
         */
        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, MainActivity::class.java).apply {
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

        /**
         * Opens the main screen on the named tab ("station", "chat", "myPage", ...).
         */
        @JvmStatic
        fun createIntentWithTab(context: Context, newTask: Boolean, tab: String): Intent =
            createIntent(context, newTask).putExtra(KEY_TAB, tab)
    }
}
