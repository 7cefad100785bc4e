/*
 * Exposes app configuration to React Native as the native module "GlamFeatureFlag". Both methods
 * are blocking synchronous, so JavaScript gets the value as a direct return rather than through a
 * promise. Remote config strings come from the Firebase singleton. Feature checks combine the
 * injected repository with stored preferences.
 */
package com.jallelor.cupist.react.module.featureflag

import app.feature.FeatureKey
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class GlamFeatureFlagModule(
    val context: ReactApplicationContext,
    val preferences: PrefManager,
    val featureRepository: FeatureRepository
) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "GlamFeatureFlag"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getRemoteConfig(key: String): String {
        // Reads the value the shared Firebase Remote Config instance currently holds for the key;
        // no fetch or activation happens here.
        return FirebaseRemoteConfig.getInstance().getString(key)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isFeatured(key: String): Boolean {
        // Known feature keys go through the repository, anything else falls back to stored preferences
        return FeatureKey.values().find { it.key == key }?.let { featureKey ->
            featureRepository.isEnabled(featureKey)
        } ?: preferences.getBoolean(key, false)
    }
}
