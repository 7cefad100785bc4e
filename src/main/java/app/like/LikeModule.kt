/*
 * Creates the like API clients and the like data source from them. GlamApiLike comes from the
 * builder's createGson and LikeApi from createMoshi. provideLikeDataSource then hands one client
 * of each kind, along with storage, cache, preferences, resources and statistics, to
 * LikeRepository.
 */
package app.like

import android.content.res.Resources
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.remote.api.glam.GlamApiLike
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.like.data.source.LikeDataSource
import com.jallelor.cupist.like.data.source.LikeRepository
import com.jallelor.cupist.statistics.data.StatisticsCallback

class LikeModule {
    fun provideGlamLikeApi(apiBuilder: GlamApiBuilder): GlamApiLike {
        return apiBuilder.createGson(GlamApiLike::class.java)
    }

    fun provideLikeApi(apiBuilder: GlamApiBuilder): LikeApi {
        return apiBuilder.createMoshi(LikeApi::class.java)
    }

    fun provideLikeDataSource(
        moshiLike: LikeApi,
        gsonLike: GlamApiLike,
        database: GlamDatabase,
        glamCache: GlamCache,
        prefManager: PrefManager,
        resources: Resources,
        statistics: StatisticsCallback
    ): LikeDataSource {
        // The arguments are positional, so their order must match the LikeRepository constructor,
        // with the LikeApi client first and the GlamApiLike client second.
        return LikeRepository(
            moshiLike,
            gsonLike,
            database,
            glamCache,
            prefManager,
            resources,
            statistics
        )
    }
}
