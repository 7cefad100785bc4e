/*
 * Shows the app's version screen, compares it with what Google Play reports and lets the user
 * start an immediate in-app update. onCreate inflates the layout, wires the click handlers in
 * createLoadingTimer, then init asks Play Core for update info and fills the version rows and
 * update button. Pressing update runs startUpdate, which stores its AppUpdateManager in the field
 * before launching the flow with request code 1000. On each resume, resumeInAppUpdate uses that
 * stored manager to restart an update still in progress, and onActivityResult clears it when the
 * flow with code 1000 does not return RESULT_OK.
 */
package com.jallelor.cupist.ui.cs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jallelor.cupist.R
import com.jallelor.cupist.react.ReactActivity
import app.base2.BaseActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.common.util.GemDrawableFactory
import app.links.WebLink
import app.logging.AppLogger

class ProgramActivity : BaseActivity() {
    /**
     * Set only by startUpdate and cleared by onActivityResult; while non-null, onResume checks for
     * an in-progress update.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var inAppUpdate = true

    override fun createLoadingTimer() {
        // The open-source row opens ReactActivity on its "webView" route, passing
        // WebLink.OpenSource's title and URL as the "title" and "uri" entries of the "args"
        // bundle.
        findViewById<LinearLayout>(R.id.openSourceLayout)!!.setOnClickListener {
            val intent = Intent(context, ReactActivity::class.java)
            intent.putExtra("route", "webView")
            intent.putExtra("args", bundleOf(
                WebLink.OpenSource.let { "title" to it.getTitle(resources) },
                WebLink.OpenSource.let { "uri" to it.getUrl() }
            ))
            startActivity(intent)
        }

        findViewById<Button>(R.id.updateButton)!!.setOnClickListener {
            // True starts the Play immediate update flow; false sends the user to the Play Store
            // page instead.
            if (inAppUpdate) {
                startUpdate()
            } else {
                GemDrawableFactory.openPlayStorePage(activity)
            }
        }
    }

    private fun checkForUpdate() {
        inAppUpdate = true
        // This manager is local and not kept in the field, so a check alone never enables
        // resumeInAppUpdate.
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        // Only success is handled; if the query fails, neither version view is filled.
        appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // availableVersionCode is an Int, turned into text for the latest-version label.
                showUpdateAvailable(appUpdateInfo.availableVersionCode().toString())
            } else {
                showLatestVersion()
            }
        }
    }

    private fun showLatestVersion() {
        findViewById<RelativeLayout>(R.id.versionLayout)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.currentVersionText)!!.text = "618"
        findViewById<TextView>(R.id.latestVersionText)!!.text = "618"
        // With nothing newer available the button is disabled, so the flow cannot be started from
        // this state.
        findViewById<Button>(R.id.updateButton)!!.isEnabled = false
        findViewById<Button>(R.id.updateButton)!!.setText(R.string.more_customer_service_program_information_button_latest)
    }

    private fun showUpdateAvailable(versionCode: String) {
        findViewById<RelativeLayout>(R.id.versionLayout)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.currentVersionText)!!.text = "618"
        findViewById<TextView>(R.id.latestVersionText)!!.text = versionCode

        // Re-enabled because showLatestVersion may have disabled it earlier.
        findViewById<Button>(R.id.updateButton)!!.isEnabled = true
        findViewById<Button>(R.id.updateButton)!!.setText(R.string.button_update)
    }

    // Picks up an immediate update that was started earlier and is still in progress
    private fun resumeInAppUpdate() {
        // Returns unless startUpdate stored a manager that onActivityResult has not cleared.
        val appUpdateManager = appUpdateManager ?: return
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    // Uses the same request code 1000 that onActivityResult checks.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity, 1000
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    AppLogger.logException(e)
                    // If the flow cannot launch, the store page is the fallback.
                    GemDrawableFactory.openPlayStorePage(activity)
                }
            }
        }
    }

    private fun startUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // A complete listener, not a success listener: when the task fails nothing happens and the
        // button simply does nothing visible.
        appUpdateInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val appUpdateInfo = task.result
                try {
                    // Stored before launching so onResume can resume this flow and
                    // onActivityResult can drop it.
                    this.appUpdateManager = appUpdateManager
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity, 1000
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    AppLogger.logException(e)
                    GemDrawableFactory.openPlayStorePage(activity)
                }
            }
        }
    }

    override fun init() {
        findViewById<ImageView>(R.id.backButton)!!.setOnClickListener { finish() }
        checkForUpdate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The update flow was cancelled or failed, so there is nothing to resume
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK) {
            appUpdateManager = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: the views must be inflated before createLoadingTimer and init look them
        // up with findViewById.
        onSetup()
        setContentLayout(R.layout.activity_program)
        createLoadingTimer()
        init()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from the update screen, so an interrupted
        // immediate update is shown again.
        resumeInAppUpdate()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            // Plain explicit intent with no extras; the screen needs no input.
            return Intent(context, ProgramActivity::class.java)
        }
    }
}
