/*
 * Loads native ads for the appeal slot into an in-memory list and serves them by position. Until
 * initAdvertisementSetting runs, ads read as disabled and both intervals default to 6. isAdLoaded
 * prunes expired ads and tops up requests. The loader callbacks append ads and lower the shared
 * loadingCount.
 */
package advertisement

import app.di.factory4.AdConfigurations
import admodel.AdEntry
import com.jallelor.cupist.R
import com.jallelor.cupist.advertisement.data.response.AdvertisementSettingResponse
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class AppealAdvertisementRepository(
    val advertisementConfigurations: AdConfigurations,
) : AdvertisementRepository {

    private var settingResponse: AdvertisementSettingResponse? = null

    /**
     * Success and failure both call decrementLoading, so every requestAd increment is matched once
     * its load ends.
     */
    private val adLoader = advertisementConfigurations.newLoaderBuilder(R.string.admob_ad_unit_id_appeal)
        .forNativeAd { Ad: NativeAd ->
            decrementLoading()
            ads.add(AdEntry(Ad))
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                decrementLoading()
            }
        }).build()

    private val ads = mutableListOf<AdEntry>()

    override fun getAdInterval(): Int = settingResponse?.setting?.firstInterval ?: 6

    override fun isAdEnabled(): Boolean =
        settingResponse?.setting?.isActive == true

    override fun isAdLoaded(position: Int): Boolean {
        // Expired ads are destroyed before removal, and a filtered copy is iterated so that ads is
        // not modified mid-loop.
        with(ads.filter { it.isExpired }) {
            forEach { it.nativeAd.destroy() }
            ads.removeAll(this)
        }

        // While fewer than 30 ads are held or loading, request enough to stay three ahead of the position
        if ((getLoadedAdCount() + loadingCount) < 30) {
            // For example, position 5 with 2 loaded and 1 loading gives 5 - 3 + 3 = 5 requests; a
            // negative result runs no loop.
            val missingCount = position - (getLoadedAdCount() + loadingCount) + 3
            for (i in 0 until missingCount) {
                requestAd()
            }
        }

        // Requests made above finish later, so this reflects only ads already in the list.
        return position < getLoadedAdCount()
    }

    override fun getAdEntry(position: Int): AdEntry? {
        return if (ads.isNotEmpty()) {
            // Positions wrap over loaded ads, so position 7 with 3 ads gives index 1; the
            // isNotEmpty check prevents modulo by zero.
            ads.getOrNull(position % getLoadedAdCount())
        } else null
    }

    override fun getAdPreloadCount(): Int =
        settingResponse?.setting?.interval ?: 6

    override suspend fun initAdvertisementSetting() {
        // Later calls return at once, even when the stored response is the empty default.
        if (settingResponse != null) return

        settingResponse = withContext(Dispatchers.IO) {
            advertisementConfigurations.getAdSettingResponse("appeal_ad")
                ?: AdvertisementSettingResponse()
        }


        if (!isAdEnabled()) return

        try {
            // Polls every 100 ms until the loader is idle, giving the first ad up to 1500 ms.
            withTimeout(1500L) {
                requestAd()

                while (adLoader.isLoading) {
                    delay(100)
                }
            }
        } catch (e: Exception) {
            // A timeout or failure still continues with the preload below
        }


        for (i in 0 until 2) {
            requestAd()
        }
    }

    private fun decrementLoading() {
        loadingCount--
        if (loadingCount < 0) {
            loadingCount = 0
        }
    }

    private var loadingCount = 0
    private fun requestAd() {
        loadingCount++

        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }

    private fun getLoadedAdCount(): Int {
        return ads.size
    }
}
