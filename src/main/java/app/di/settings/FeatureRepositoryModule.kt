/*
 * Builds a ReviewRepository by handing the given preference manager and feature repository, in
 * that order, to ReviewRepositoryImpl.
 */
package app.di.settings

import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import review.ReviewRepository
import review.ReviewRepositoryImpl

class FeatureRepositoryModule {

    fun createFeatureRepository(prefManager: PrefManager, featureDataSource: FeatureRepository): ReviewRepository {
        return ReviewRepositoryImpl(
            prefManager,
            featureDataSource,
        )
    }
}
