/*
 * Creates a CredentialHelper for the given screen and preferences; each call builds a new one and
 * nothing is cached.
 */
package app.auth.credential

import androidx.appcompat.app.AppCompatActivity
import com.jallelor.cupist.data.local.PrefManager

/**
 * The module behind ActivityProvidesFactory: one CredentialHelper for the screen that asks.
 */
class AuthCredentialFactory {
    fun createHelper(activity: AppCompatActivity, prefManager: PrefManager): CredentialHelper =
        CredentialHelper(activity, prefManager)
}
