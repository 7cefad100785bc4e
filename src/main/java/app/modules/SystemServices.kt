/*
 * Looks up the storage and activity managers from the shared context eagerly at construction.
 * Either may be null when the lookup returns nothing.
 */
package app.modules

import android.app.ActivityManager
import android.os.storage.StorageManager
import com.bugsnag.android.getActivityManager
import com.bugsnag.android.getStorageManager

internal class SystemServices(contextModule: ContextModule) : LazyModule() {
    val storageManager: StorageManager? = contextModule.context.getStorageManager()
    val activityManager: ActivityManager? = contextModule.context.getActivityManager()
}
