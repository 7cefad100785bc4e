package com.jallelor.cupist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import app.common.util.DebugLogger
import app.statistics.StatisticsFacade
import com.jallelor.cupist.data.local.PrefManager

class PackageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        DebugLogger.log("PackageReceiver onReceive ${intent?.action}")
        // Fires once per update of this app, after the new package is installed.
        if (intent?.action == "android.intent.action.MY_PACKAGE_REPLACED") {
            // This intent is sent from the Package Manager after the package already replaced.
            // It indicates that a new package (new version) has now been installed over an existing one.
            val last = PrefManager.getInstance().getInt(PrefManager.KEY.INT_LAST_APP_VERSION)
            // 618 is the version code of this build
            PrefManager.getInstance().putInt(PrefManager.KEY.INT_LAST_APP_VERSION, 618)
            // The previous version is read before it is overwritten, so the event carries both the
            // old and new versions.
            StatisticsFacade.logEventWithBundle(
                "update_app",
                bundleOf(
                    "version_before" to last,
                    "version_after" to 618
                )
            )
        }
    }
}
