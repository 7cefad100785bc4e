/*
 * Shows the location input screen and leaves its logic to LocationInputViewModel. createIntent
 * stores a theme and a join flag in the intent. onCreate reads them and applies a theme before
 * inflating the layout, then sets up views, observers and init in that order. The back key is
 * passed to the view model. The screen finishes when closeEvent yields content. onStart sends a
 * statistics event whenever the input is visible.
 */
package com.jallelor.cupist.profile.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.StyleRes
import app.base2.BaseActivity
import com.jallelor.cupist.R
import app.statistics.StatisticsFacade
import location.LocationInputViewModel

class LocationInputActivity : BaseActivity() {

    /**
     * Must be assigned before initObservers or onStart reads it, or access throws.
     */
    lateinit var viewModel: LocationInputViewModel

    override fun initObservers() {
        super.initObservers()

        // Close the screen once the view model emits a result
        viewModel.closeEvent.observe(this) { event ->
            if (event != null && event.getContentIfNotHandled() != null) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 0 means no theme was passed; the join flag overrides any passed theme with
        // BaseThemeBlack.
        var themeResId = intent.getIntExtra("KEY_THEME", 0)

        if (intent.getBooleanExtra("KEY_IS_JOIN_STAGE", false)) {
            themeResId = R.style.BaseThemeBlack
        }

        // The theme is set before setContentView so the layout inflates with it.
        if (themeResId != 0) {
            setTheme(themeResId)
        }

        setContentView(R.layout.location_input_activity)

        setupViews()

        initObservers()

        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        when (keyCode) {
            // The view model decides whether the press is consumed, given whether this activity is
            // the task root.
            KeyEvent.KEYCODE_BACK -> viewModel.handleBackPress(taskRoot = isTaskRoot)
            else -> super.onKeyDown(keyCode, event)
        }

    override fun onStart() {
        super.onStart()

        if (viewModel.isInputVisible) {
            StatisticsFacade.newEventBuilder().send("view_signup_location")
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            newTask: Boolean = false,
            clearTask: Boolean = false,
            isJoinStage: Boolean = false,
            @StyleRes theme: Int = R.style.BaseTheme,
        ): Intent {
            return Intent(context, LocationInputActivity::class.java).apply {
                // Flags are added only when newTask is true: both flags when clearTask is also
                // true, otherwise just FLAG_ACTIVITY_NEW_TASK.
                if (newTask) {
                    when {
                        clearTask && newTask -> {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }

                        !clearTask && newTask -> {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        clearTask && !newTask -> {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }

                // onCreate reads these extras back under the same keys.
                putExtra("KEY_IS_JOIN_STAGE", isJoinStage)

                putExtra("KEY_THEME", theme)
            }
        }
    }
}
