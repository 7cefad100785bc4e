/*
 * Opens a member's profile in its own activity. Callers build the intent with createIntent,
 * optionally carrying UserProfileArgs under KEY_ARGS. onCreate reads those back, converts them to
 * UserProfileFragmentArgs and passes them as the start arguments of a new navigation host.
 */
package com.jallelor.cupist.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.base2.BaseActivity
import app.databinding.UserProfileBinding2
import app.profile.UserProfileArgs
import app.profile.UserProfileFragmentArgs
import com.jallelor.cupist.R

/**
 * A member's profile: without arguments the member's own, else the one the arguments name. It
 * hosts the user_profile graph (UserProfileFragment, which opens further profiles on itself).
 */
class UserProfileActivity : BaseActivity() {

    /**
     * Set in onCreate before anything reads it. Its root is both the content view and the
     * container the navigation host is placed into.
     */
    lateinit var bindings: UserProfileBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = UserProfileBinding2.inflate(layoutInflater)
        setContentView(bindings.root)
        createLoadingTimer()
        // Runs only on a first creation. After a recreation the fragment manager restores the host
        // and its back stack itself, and adding another would stack a second host.
        if (savedInstanceState == null) {
            // The converted arguments become the graph's start arguments, so the start destination
            // reads them as its own arguments.
            val host = NavHostFragment.create(R.navigation.user_profile, fragmentArgs(intent.getParcelableExtra(KEY_ARGS)).toBundle())
            // As primary navigation fragment the host receives system back presses, so they pop
            // the graph before the activity finishes.
            supportFragmentManager.beginTransaction()
                .replace(bindings.root.id, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
        // Runs on every creation, restored or not.
        init()
    }

    /** The fragment's arguments from the caller's: no arguments open my own profile. */
    private fun fragmentArgs(args: UserProfileArgs?): UserProfileFragmentArgs =
        if (args == null) {
            UserProfileFragmentArgs(statisticsSource = "", isMyProfile = true)
        } else {
            // Caller fields are copied one by one, and some change name on the way: source becomes
            // statisticsSource, path becomes enterFrom and pictureIndex becomes
            // pictureStartingIndex.
            UserProfileFragmentArgs(
                statisticsSource = args.source,
                userId = args.userId,
                enterFrom = args.path,
                likePath = args.likePath,
                isMyProfile = args.isMyProfile,
                isFromRating = args.isFromRating,
                isFromStation = args.isFromStation,
                isBlockRelation = args.isBlockRelation,
                pictureStartingIndex = args.pictureIndex,
                introduce = args.introduce
            )
        }

    companion object {
        /**
         * Key under which createIntent stores the Parcelable UserProfileArgs that onCreate reads
         * back with getParcelableExtra.
         */
        const val KEY_ARGS = "KEY_ARGS"

        /**
         * Carries no KEY_ARGS extra, so fragmentArgs receives null and the member's own profile
         * opens.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, UserProfileActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context, args: UserProfileArgs): Intent =
            createIntent(context).putExtra(KEY_ARGS, args)
    }
}
