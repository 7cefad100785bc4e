/*
 * Keeps one MutableLiveData per badge type in a concurrent map, created lazily with 0 by
 * getBadgeCount. The add, clear and request calls change only entries that getBadgeCount has
 * already created, so it must be called first for a type. Network calls run on the IO dispatcher,
 * and results are written back on the main dispatcher. Failures in any launched job go to a
 * handler that prints and logs them.
 */
package badge.source

import androidx.lifecycle.MutableLiveData
import app.badge.BadgeApi
import app.badge.BadgeType
import app.logging.AppLogger
import com.jallelor.cupist.badge.data.request.BadgeClearRequest
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BadgeRepositoryImpl(val remote: BadgeApi, private val profileRepository: ProfileDataSource, private val prefManager: PrefManager) : BadgeRepository {
    /**
     * Main dispatcher is needed because LiveData.value may only be set on the main thread;
     * SupervisorJob keeps one failed job from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val exceptionHandler = BadgeExceptionHandler(CoroutineExceptionHandler)
    private val badgeCounts = ConcurrentHashMap<BadgeType, MutableLiveData<Int>>()


    class BadgeExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
    }

    /**
     * Returns the same instance on every later call, so observers keep seeing updates for that
     * type.
     */
    override fun getBadgeCount(type: BadgeType): MutableLiveData<Int> {
        var mutableLiveData = badgeCounts[type]

        if (mutableLiveData == null) {
            mutableLiveData = MutableLiveData<Int>()
            mutableLiveData.value = 0
            badgeCounts[type] = mutableLiveData
        }
        return mutableLiveData
    }

    override fun addBadgeCount(type: BadgeType, count: Int) {
        scope.launch(exceptionHandler) {
            // Clamped at zero, for example a count of 3 plus -5 gives -2 and is stored as 0.
            val before = badgeCounts[type]?.value ?: 0
            val value = before + count
            badgeCounts[type]?.value = if (value >= 0) value else 0
        }
    }

    override fun clearBadge(type: BadgeType, eventBannerId: String?) {
        scope.launch(exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                remote.checkBadge(BadgeClearRequest(type, eventBannerId)).execute()
            }
            // Only a non-null body resets the count, and its contents are not read.
            if (response.body() != null) {
                badgeCounts[type]?.value = 0
            }
        }
    }

    override fun requestBadge(type: BadgeType) {
        scope.launch(exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                remote.getBadge(type.value).execute()
            }
            response.body()?.let { badgeCountResponse ->
                when (type) {
                    // Only this type stores the fetched count; responses for other types are
                    // discarded.
                    BadgeType.StationNotificationTab -> {
                        badgeCounts[BadgeType.StationNotificationTab]?.value = badgeCountResponse.notificationCountValue
                    }
                    else -> {
                    }
                }
            }
        }
    }


}
