/*
 * Receives Firebase Cloud Messaging messages and token updates. Every message goes first to
 * AdBrixRm and is then routed by its sender topic. A topic that maps to a FeatureKey goes to
 * FeatureRepository, data-only messages are parsed and passed to NotificationHandler, and
 * notification messages are checked only for a purchase reset text. A view_notification statistics
 * event is sent for every message afterwards.
 */
package com.jallelor.cupist.service

import androidx.core.os.bundleOf
import com.jallelor.cupist.GlamApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.igaworks.v2.core.AdBrixRm
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.feature.FeatureKey
import app.feature.FeatureRepository
import javax.inject.Inject
import app.logging.AppLogger
import app.di3.NotificationHandler
import app.di3.NotificationParser
import app.notification.model.NotificationType
import purchase.PurchaseManager
import app.statistics.StatisticsFacade

class GlamFirebaseMessagingService : FirebaseMessagingService(), HasAndroidInjector {
    companion object {
        private val TAG = GlamFirebaseMessagingService::class.java.simpleName
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var glamNotificationManager: NotificationHandler
    @Inject
    lateinit var featureRepository: FeatureRepository

    override fun onCreate() {
        // Injection runs before super.onCreate so the injected fields are set before any message
        // callback uses them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // SelveDex receives every message before any filtering below.
        AdBrixRm.onMessageReceived(applicationContext, remoteMessage)

        handleRemoteMessage(remoteMessage)

        var notificationTypeToLog: String? = null
        var source: String? = null
        // When this is null no routing happens, but the statistics event below is still sent with
        // a null name and source.
        val application = GlamApp.instance.get()

        if (application != null) {
            // A null sender, or one that matches no FeatureKey, takes the notification path.
            val featureKey = remoteMessage.from?.let { FeatureKey.findByTopic(it) }
            if (featureKey == null) {
                // If parsing returns null, nothing is handled and the event is logged with null
                // fields.
                if (remoteMessage.notification == null) {
                    val notificationData = NotificationParser.fromMap(remoteMessage.data)
                    if (notificationData != null) {
                        notificationTypeToLog = notificationData.type?.code

                        // Chatting 알림은 이벤트 수신 중이 아닐 때만 처리
                        if (!glamNotificationManager.isListeningForEvents() || notificationData.type != NotificationType.Chatting) {
                            glamNotificationManager.handleNotification(notificationData)
                        }
                        source = "glam"
                    }
                } else {
                    // The same text in either the title or the body closes the PurchaseManager
                    // connection; any other notification message is ignored.
                    if (remoteMessage.notification?.title == "Reset GLAM products on Google Play") {
                        PurchaseManager.closeConnection()
                    } else if(remoteMessage.notification?.body == "Reset GLAM products on Google Play"){
                        PurchaseManager.closeConnection()
                    }
                }
            } else {
                featureRepository.handleFeatureApply(featureKey, remoteMessage.data)
            }
        }

        // Failures while sending the event are caught and logged, so they never escape
        // onMessageReceived.
        try {
            StatisticsFacade.newEventBuilder().sendWithBundle(
                "view_notification", bundleOf(
                    "notification_name" to notificationTypeToLog,
                    "notification_source" to source,
                    "is_app_running" to glamNotificationManager.isListeningForEvents()
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token is passed only to AdBrixRm here.
        AdBrixRm.setRegistrationId(token)
    }

    private fun handleRemoteMessage(message: RemoteMessage) {
    }
}
