/*
 * Supplies NotificationManagerCompat, the platform NotificationManager and a NotificationHandler,
 * each built from the Context passed in. The compat manager and the Context are also inputs of
 * provideNotificationHandler.
 */
package app.di3

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import androidx.core.app.NotificationManagerCompat
import app.common.util.ImageLoader
import app.notification.model.NotificationRepository
import badge.source.BadgeRepository
import com.bumptech.glide.Glide
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource

/**
 * The notification services the app module hands to the di3 factories (CompatModule_ProvideFactory,
 * ManagerModule_ProvideFactory, PrefModule_ProvideFactory), built from the injected Context.
 */
class AppModule {

    fun provideNotificationManagerCompat(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }

    fun provideNotificationManager(context: Context): NotificationManager {
        // The cast relies on the platform returning a NotificationManager for
        // NOTIFICATION_SERVICE.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The handler's images load through Glide bound to the injected Context, as the push
     * service's handler in AppComponentImpl does.
     */
    fun provideNotificationHandler(prefManager: PrefManager, context: Context, resources: Resources,
                                   notificationManagerCompat: NotificationManagerCompat,
                                   notificationRepository: NotificationRepository,
                                   profileRepository: ProfileDataSource,
                                   badgeRepository: BadgeRepository): NotificationHandler {
        // Each call makes a new ImageLoader over a Glide request manager tied to this Context. All
        // other arguments pass through unchanged.
        return NotificationHandler(prefManager, context, resources, ImageLoader(Glide.with(context)),
                notificationManagerCompat, notificationRepository, profileRepository, badgeRepository)
    }
}
