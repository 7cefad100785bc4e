/*
 * Declares ad settings, per-position load checks, entry lookup and suspending setting
 * initialization.
 */
package advertisement

import admodel.AdEntry

interface AdvertisementRepository {
    fun isAdEnabled(): Boolean
    fun isAdLoaded(position: Int): Boolean

    fun getAdInterval(): Int

    fun getAdPreloadCount(): Int

    fun getAdEntry(position: Int): AdEntry?

    suspend fun initAdvertisementSetting()
}
