/*
 * Wraps AdBrix SDK calls for push setup, custom events, login state, user attributes and the
 * common app-update and sign-up events. Most tracking calls catch their exceptions, so an
 * analytics failure does not reach the caller. initialize enables push and registers a
 * high-importance notification channel, with no try block around it. A pending string is held in
 * memory and handed out once by getPendingValue, which clears it on each read.
 */
package app.analytics

import android.app.Application
import android.app.NotificationManager
import app.feature.FeatureRepository
import app.logging.AppLogger
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.GenderType
import com.igaworks.v2.core.AbxCommon
import com.igaworks.v2.core.AdBrixRm

class SelveDexTracker(
    private val featureRepository: FeatureRepository,
    private val prefManager: PrefManager,
) {
    /**
     * Kept only in memory, so it is lost when the process ends; getPendingValue resets it after
     * every read.
     */
    private var pendingValue: String = ""

    fun trackAppUpdate(currentVersion: Int, previousVersion: Int) {
        try {
            // A fresh AttrModel with nothing added to it is attached to the update event.
            val attr = AdBrixRm.AttrModel()
            val appUpdate = AdBrixRm.CommonProperties.AppUpdate()
            // Both versions are sent as strings, so 42 and 41 become "42" and "41".
            AbxCommon.appUpdate(
                appUpdate
                    .setCurrVersion(currentVersion.toString())
                    .setPrevVersion(previousVersion.toString())
                    .setAttrModel(attr)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is printed and reported through AppLogger, then swallowed so the
            // caller carries on.
            AppLogger.logException(e)
        }
    }

    fun clearUserProperties() {
        try {
            AdBrixRm.clearUserProperties()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun getPendingValue(): String {
        // Read-and-clear: after one set, the first call returns the stored value and a second call
        // returns the reset value.
        val value = pendingValue
        pendingValue = ""
        return value
    }

    fun setPendingValue(value: String) {
        pendingValue = value
    }

    /**
     * The notification channel name comes from a string resource through GlamApp.appResources, so resources
     * must be loadable when this runs.
     */
    fun initialize(application: Application) {
        AdBrixRm.setPushEnable(true)
        AdBrixRm.setNotificationChannel(
            application,
            GlamApp.appResources.getString(R.string.notification_channel_braze),
            "",
            NotificationManager.IMPORTANCE_HIGH,
            true
        )
    }

    fun trackEvent(name: String, model: AdBrixRm.AttrModel? = null) {
        try {
            // model defaults to null, so an event can be sent without attributes; an exception
            // here is printed but not passed to AppLogger.
            AdBrixRm.event(name, model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun login(userId: String) {
        try {
            AdBrixRm.login(userId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun logout() {
        try {
            AdBrixRm.logout()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun updateUserAttributes(user: UserResponse) {
        try {
            // Age and gender share one try block, so an exception from setAge skips setGender.
            AdBrixRm.setAge(user.age)
            AdBrixRm.setGender(
                    when (user.gender) {
                        GenderType.MALE -> AdBrixRm.AbxGender.MALE
                        GenderType.FEMALE -> AdBrixRm.AbxGender.FEMALE
                        else -> AdBrixRm.AbxGender.UNKNOWN
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun saveUserProperties(userProperties: AdBrixRm.UserProperties) {
        try {
            AdBrixRm.saveUserProperties(userProperties)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun trackSignUp() {
        try {
            val attr = AdBrixRm.AttrModel()
            val signUp = AdBrixRm.CommonProperties.SignUp()
            // The sign-up channel is fixed to ETC, and callers cannot supply one.
            val channel = AdBrixRm.CommonSignUpChannel.ETC
            AbxCommon.signUp(
                channel,
                signUp
                .setAttrModel(attr)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

    }

}
