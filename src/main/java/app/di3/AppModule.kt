package app.di3

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The notification services the app module hands to the di3 factories (CompatModule_ProvideFactory,
 * ManagerModule_ProvideFactory), both taken from the injected Context.
 */
class AppModule {

    fun provideNotificationManagerCompat(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }

    fun provideNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
