package com.jallelor.cupist.service

// The app's start creates its notification channels in their groups. A push as FCM delivers it reaches
// NotificationHandler, which posts a notification on its channel whose tap opens the splash with the notification
// (the deep link the splash routes by), also when the push carries further fields beside its data. A push the open
// boost dialog takes in-app, with no room for its banner, keeps no later banner on the screen.

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import app.di3.NotificationHelper
import app.notification.model.NotificationEvent
import app.logging.ShadowAppLogger
import app.notification.model.NotificationType
import com.google.firebase.messaging.RemoteMessage
import com.jallelor.cupist.boost.ui.dialog.BoostDialogActivity
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.splash.SplashActivity
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager).allNotifications

    /** Hands [payload] to the app's messaging service as FCM does: a data message with the payload under "data". */
    private fun deliver(payload: String) {
        val service = Robolectric.buildService(GlamFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", payload) }))
    }

    @Test
    fun theStartCreatesTheFiveChannelsInTheirFourGroups() {
        assertEquals(setOf("Notice Notices", "Relationship Likes and interest", "Connection Connections", "Chatting Chats"),
            manager.notificationChannelGroups.map { "${it.id} ${it.name}" }.toSet())
        assertEquals(setOf("CHANNEL_CHATTING Chatting 4 Chats null", "CHANNEL_CONNECTION Connection 4 Connections null",
            "CHANNEL_RELATIONSHIP Relationship 3 Likes and interest null",
            "CHANNEL_NOTICE Notice 3 Notices Notices and account news", "CHANNEL_INTRODUCTION Notice 4 Introductions null"),
            manager.notificationChannels.map { "${it.id} ${it.group} ${it.importance} ${it.name} ${it.description}" }.toSet())
    }

    @Test
    fun aLikePushPostsANotificationThatOpensTheSplashWithIt() {
        deliver("""{"type":"NT00","message":"","user":{"id":"42","nickname":"Mina"}}""")

        // The notification itself (from Android N a group summary of its category is posted beside it).
        val posted = notifications.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        assertEquals("Likes and interest", manager.getNotificationChannel(posted.channelId)?.name)
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        val data = intent.getParcelableExtra<NotificationData>(SplashActivity.KEY_PARCEL_NOTIFICATION)!!
        assertEquals(NotificationType.LikeReceived, data.type)
        assertEquals("42", data.user.safeId)
        assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Mina"))
    }

    @Test
    fun theNotificationTheSplashRestoresFromItsParcelKeepsItsMessageAndUserWhenCopied() {
        deliver("""{"type":"NT00","message":"Hello","user":{"id":"42","nickname":"Mina"}}""")
        val posted = notifications.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        val sent = shadowOf(posted.contentIntent).savedIntent.getParcelableExtra<NotificationData>(SplashActivity.KEY_PARCEL_NOTIFICATION)!!
        // As the intent reaches the splash from the tray: written to a parcel and read back.
        val parcel = Parcel.obtain().apply { writeParcelable(sent, 0); setDataPosition(0) }
        val copy = parcel.readParcelable<NotificationData>(NotificationData::class.java.classLoader)!!.copy()
        parcel.recycle()
        assertEquals("Hello", copy.message)
        assertEquals(sent.user, copy.user)
    }

    @Test
    fun aPushWithAFurtherFieldIsStillPosted() {
        val service = Robolectric.buildService(GlamFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("data", """{"type":"NT00","message":"","user":{"id":"44","nickname":"Sora"}}""")
            putString("title", "New like")
        }))
        assertEquals(1, notifications.count { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 })
    }

    @Test
    fun aProfileViewPushStaysSilentWhileProfileViewNotificationsAreOff() {
        deliver("""{"type":"${NotificationType.MyTeldeRo.code}","user":{"id":"43","nickname":"Jun"}}""")
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aPushOfATypeTheAppDoesNotKnowIsReadWithoutAnErrorReport() {
        ShadowAppLogger.recorded.clear()
        deliver("""{"type":"NT40","message":"","user":{"id":"45","nickname":"Yuna"}}""")
        assertTrue(ShadowAppLogger.recorded.none { it is JsonDataException })
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aPayloadWithoutNotificationDataPostsNothing() {
        deliver("not json")
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aPushADialogHasNoRoomToShowLetsALaterBannerLeaveTheScreen() {
        TestApi.signIn()
        val screen = Robolectric.buildActivity(BoostDialogActivity::class.java, BoostDialogActivity.createIntent(context)).setup().get()
        // The open boost dialog takes the push in-app; its layout has no banner container.
        TestApi.await { EventBusUtils.getFromResumeToPauseEventBus().hasSubscriberForEvent(NotificationEvent::class.java).takeIf { it } }!!
        deliver("""{"type":"NT00","message":"","user":{"id":"45","nickname":"Hana"}}""")

        NotificationHelper.showNotification(screen, NotificationData(type = NotificationType.LikeReceived), "Yuna liked you", true, null)
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!
        val banner = content.getChildAt(content.childCount - 1)
        val now = AnimationUtils.currentAnimationTimeMillis()
        banner.animation.run { getTransformation(now, Transformation()); getTransformation(now + 3000, Transformation()) }
        assertNull(banner.parent)
    }
}
