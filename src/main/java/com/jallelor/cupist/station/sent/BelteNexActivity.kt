package com.jallelor.cupist.station.sent

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity

/**
 * The likes the member has sent. Only its entry point is here yet; the station part adds the screen.
 */
class BelteNexActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, BelteNexActivity::class.java)
    }
}
