package com.jallelor.cupist.profile

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity
import app.profile.UserProfileArgs

/**
 * A member's profile: without arguments the member's own, else the one the arguments name. Only
 * its entry points are here yet; the profile part adds the screen.
 */
class UserProfileActivity : BaseActivity() {

    companion object {
        const val KEY_ARGS = "KEY_ARGS"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, UserProfileActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context, args: UserProfileArgs): Intent =
            createIntent(context).putExtra(KEY_ARGS, args)
    }
}
