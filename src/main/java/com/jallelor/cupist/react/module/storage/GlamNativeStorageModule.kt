/*
 * Gives JavaScript synchronous, blocking getters for the current user's profile values under the
 * module name "GlamNativeStorage". Each method reads one value from ProfileDataSource and converts
 * it into a type that JavaScript can use directly.
 */
package com.jallelor.cupist.react.module.storage

import com.jallelor.cupist.profile.data.ProfileDataSource
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class GlamNativeStorageModule(
    val context: ReactApplicationContext,
    val profileRepository: ProfileDataSource
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GlamNativeStorage"

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun currentRegion(): String {
        return profileRepository.getMyCurrentRegion()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun myUserId(): Double {
        // The id string is returned as a JavaScript number. For example, "123" becomes 123.0,
        // while an empty or non-numeric string becomes 0.0.
        return profileRepository.getMyUserId().toDoubleOrNull() ?: 0.0
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun myNickname(): String {
        return profileRepository.getMyNickname()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun myUserGender(): String {
        // Only 0 maps to "M". Every other value, including any unexpected number, maps to "F".
        return if(profileRepository.getMyGender() == 0) "M" else "F"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun myProfilePicture(): String {
        // A null picture becomes "" so that JavaScript always receives a string.
        return profileRepository.getProfilePicture(false) ?: ""
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun myProfilePictureSmall(): String {
        return profileRepository.getProfilePictureSmall(false)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun settingRegion(): String {
        // Reads getMyRegion, which is a different source from the getMyCurrentRegion call used by
        // currentRegion.
        return profileRepository.getMyRegion()
    }
}
