/*
 * Maps route names sent from React Native to native screens, one enum constant per route.
 * GlamNativeNavigationModule.navigateNative resolves a constant by its name and passes the current
 * activity, so the constant names are the contract with the JavaScript side. Most constants start
 * an activity; InputPhoto also finishes the caller, and CustomerCenter requests contacts instead.
 * In every constant that reads params, a null map falls back to defaults.
 */
package com.jallelor.cupist.react.module.navigation

import android.app.Activity
import androidx.annotation.Keep
import app.permission.ContactPermissionHelper
import app.profile.UserProfileArgs
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.authorization.join.JoinConfirmActivity
import com.jallelor.cupist.matching.data.introduce
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.profile.location.LocationInputActivity
import com.jallelor.cupist.ui.blocking.BlockingActivity
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikLanding
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import com.facebook.react.bridge.ReadableMap

/**
 * React Native에서 사용하는 것은 변경금지입니다 (When a name is changed, corresponding value should be changed in ts code also)
 */
@Keep
enum class NativeNavigation {
    /**
     * Ignores params and opens BlockingActivity with the flag false.
     */
    BlockingFriend {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            activity.startActivity(BlockingActivity.createIntent(activity, false))
        }
    },
    InputPhoto {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            activity.startActivity(
                InputPhotoActivity.createIntent(
                    activity,
                    false,
                    SlidingLayoutActivity.Mode.JOIN
                )
            )
            // Finishes the calling activity right after starting photo input in JOIN mode, so
            // going back from that screen does not return to the caller.
            activity.finish()
        }
    },
    LorreVik {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            // Always opens the Self mode at the Capture landing; params are not read.
            activity.startActivity(
                LorreVikActivity.buildIntent(
                    context = activity,
                    mode = LorreVikMode.Self,
                    landing = LorreVikLanding.Capture
                )
            )
        }
    },
    Map {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            activity.startActivity(
                LocationInputActivity.createIntent(
                    context = activity,
                    isJoinStage = params?.getBoolean("isJoinStage") ?: false,
                )
            )
        }
    },
    Profile {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            // A null params map yields an empty userId, which is passed to UserProfileArgs next to
            // an empty first argument.
            val userId = params?.getString("userId") ?: ""
            val name = params?.getString("name") ?: ""
            val age = params?.getInt("age") ?: 0

            activity.startActivity(
                UserProfileActivity.createIntent(
                    activity,
                    UserProfileArgs(
                        "",
                        userId
                    )
                )
            )
        }
    },
    ProfileEdit {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            // The edit mode is fixed to EDIT; source is the only value taken from params and is
            // empty when params is null.
            val editMode = ProfileEditActivity.EditMode.EDIT
            val source = params?.getString("source") ?: ""

            activity.startActivity(
                ProfileEditActivity.createIntent(activity, false, false, editMode, source)
            )
        }
    },
    JoinConfirm {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            // Opens join confirmation with the flag true, regardless of params.
            activity.startActivity(JoinConfirmActivity.createIntent(activity, true))
        }
    },
    CustomerCenter {
        override fun navigate(
            activity: Activity,
            params: ReadableMap?
        ) {
            // Starts no screen itself; it hands the calling activity to ContactPermissionHelper to
            // request contacts.
            ContactPermissionHelper.requestContacts(activity)
        }
    };

    /**
     * Implemented by every constant; params may be null, so implementations must not assume the
     * map exists.
     */
    abstract fun navigate(
        activity: Activity,
        params: ReadableMap?
    )
}
