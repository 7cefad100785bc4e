/*
 * Hosts the photo verification screen, taking a LorreVikMode and an optional LorreVikLanding from
 * the intent extras that buildIntent sets. onCreate restores both from the saved state if there is
 * one, otherwise from the intent. It then blanks the intent extras, so a later read of the intent
 * finds no values.
 */
package com.jallelor.cupist.verification.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.base2.BaseActivity
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.verification.photo.data.LorreVikLanding
import com.jallelor.cupist.verification.photo.data.LorreVikMode

/**
 * Needs a LorreVikMode extra; without one it logs and finishes.
 */
class LorreVikActivity : BaseActivity() {

    var landing: LorreVikLanding? = null
        private set

    var mode: LorreVikMode? = null
        private set

    companion object Launcher {
        @JvmStatic
        fun createIntent(
            context: Context,
            mode: LorreVikMode
        ) = buildIntent(context, mode)

        fun buildIntent(
            context: Context,
            mode: LorreVikMode,
            landing: LorreVikLanding? = null,
            newTask: Boolean = false
        ) = Intent(context, LorreVikActivity::class.java).apply {
            // Assigning flags replaces any existing ones, which is why NEW_TASK is added after the
            // assignment rather than before it.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A mode or landing that is not Parcelable is stored as null, and onCreate then treats
            // it as missing.
            putExtra("KEY_PHOTO_VERIFICATION_MODE", mode as? Parcelable)
            putExtra("KEY_PHOTO_VERIFICATION_LANDING", landing as? Parcelable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_verification_activity)
        setUpLayout()
        setUpViews()
        init()

        (savedInstanceState ?: intent.extras)?.let {
            // Saved state takes priority over the intent. Because onSaveInstanceState stores only
            // the mode, landing reads null after the activity is recreated.
            mode = it.getParcelable<Parcelable>("KEY_PHOTO_VERIFICATION_MODE") as? LorreVikMode
            landing = it.getParcelable<Parcelable>("KEY_PHOTO_VERIFICATION_LANDING") as? LorreVikLanding
        }

        // The extras are cleared after they are read, so the intent no longer carries the values
        // and recreation relies on onSaveInstanceState instead.
        clearIntentExtras()

        if (mode == null) {
            AppLogger.logException(Exception("KEY_PHOTO_VERIFICATION_MODE is null"))
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("KEY_PHOTO_VERIFICATION_MODE", mode as? Parcelable)
    }

    private fun clearIntentExtras() {
        intent.putExtra("KEY_PHOTO_VERIFICATION_MODE", null as Parcelable?)
        intent.putExtra("KEY_PHOTO_VERIFICATION_LANDING", null as Parcelable?)
    }
}
