package com.jallelor.cupist.authorization.join

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.base2.BaseActivity
import com.jallelor.cupist.data.types.StageType

/**
 * The short join flow, opened on the join stage the gateway names. Only its entry point is here
 * yet; the join part adds the steps.
 */
class JoinActivity : BaseActivity() {

    companion object {
        const val KEY_STAGE = "KEY_STAGE"

        @JvmStatic
        fun createIntent(context: Context, stage: StageType?, newTask: Boolean): Intent =
            Intent(context, JoinActivity::class.java).apply {
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra(KEY_STAGE, stage as Parcelable?)
            }
    }
}
