/*
 * Static facade over one SelveDexTracker. initialize stores that tracker and initializes it, and
 * it must run before getPendingValue or setPendingValue, because their lateinit access throws
 * otherwise.
 */
package app.analytics

import android.app.Application

object DfineryBridge {
    private lateinit var dfineryManagerImpl: SelveDexTracker

    fun initialize(application: Application, dfineryManager: SelveDexTracker) {
        dfineryManagerImpl = dfineryManager
        dfineryManagerImpl.initialize(application)
    }

    @JvmStatic
    fun getPendingValue(): String {
        return dfineryManagerImpl.getPendingValue()
    }

    @JvmStatic
    fun setPendingValue(value: String) {
        return dfineryManagerImpl.setPendingValue(value)
    }
}
