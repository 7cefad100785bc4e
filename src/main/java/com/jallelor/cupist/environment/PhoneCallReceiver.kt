/*
 * Turns telephony phone-state broadcasts into a local in-app broadcast, sent once each time the
 * call state changes to off-hook.
 */
package com.jallelor.cupist.environment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PhoneCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // 0 = idle or unknown, 1 = ringing, 2 = off-hook
        var state = 0
        // Any other or missing state string counts as 0, the same as idle.
        when (intent?.extras?.getString("state")) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                state = 1
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                state = 2
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                state = 0
            }
        }

        // Do nothing if the state has not been changed since last time.
        if (lastState == state) {
            return
        }

        // Fires only on the change into off-hook. Ringing followed by off-hook sends once, while a
        // repeated off-hook is dropped by the check above.
        if (state == 2) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.cupist.glam.environment.IncomingCall"))
            }
        }

        lastState = state
    }

    companion object {
        /**
         * Lives in the companion so it survives across receiver instances. It starts at 0, so a
         * first idle broadcast is ignored.
         */
        private var lastState = 0
    }
}
