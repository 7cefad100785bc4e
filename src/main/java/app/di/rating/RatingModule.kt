/*
 * Creates the rating API through the shared API builder. It also builds a RatingRepository from
 * the database, that API, the time API and preferences, and exposes it as RatingDataSource.
 */
package app.di.rating

import app.di.time.TimeApi
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.rating.data.RatingRepository
import com.jallelor.cupist.rating.data.remote.RatingApi

class RatingModule {

    fun provideRatingApi(apiBuilder: GlamApiBuilder): RatingApi {
        return apiBuilder.createMoshi(RatingApi::class.java)
    }

    fun provideRatingDataSource(
            database: GlamDatabase,
            ratingApi: RatingApi,
            timeApi: TimeApi,
            preferences: PrefManager,
    ): RatingDataSource {
        return RatingRepository(database, ratingApi, timeApi, preferences)
    }

}
