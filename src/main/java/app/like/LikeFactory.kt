/*
 * Companion builders that create the like dialog provider and the activity's like manager. The
 * provider is built first and passed to createLikeManager, and the manager is registered as an
 * observer of the activity's lifecycle. That registration lets it receive the activity's lifecycle
 * events without the caller adding it.
 */
package app.like

import androidx.appcompat.app.AppCompatActivity
import app.common.util.ImageLoader
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.source.LikeDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource

/**
 * It has no instance members, so callers use its functions through the class name.
 */
abstract class LikeFactory {
    companion object {
        fun createLikeManager(
            activity: AppCompatActivity,
            likeDialogProvider: LikeDialogProvider,
            likeRepository: LikeDataSource,
            storeRepository: StoreDataSource,
            prefManager: PrefManager,
            profileRepository: ProfileDataSource,
        ): ActivityLikeManager {
            // The also block registers the new manager as an observer and then returns that same
            // instance. Calling this twice for one activity registers two separate observers.
            return ActivityLikeManager(
                activity,
                likeDialogProvider,
                likeRepository,
                storeRepository,
                prefManager,
                profileRepository
            ).also { activity.lifecycle.addObserver(it) }
        }

        /**
         * Passes its arguments straight to the constructor and does no lifecycle registration.
         */
        fun createLikeDialogProvider(
            activity: AppCompatActivity,
            imageLoader: ImageLoader,
            likeRepository: LikeDataSource,
            profileRepository: ProfileDataSource,
        ): LikeDialogProvider {
            return LikeDialogProvider(
                activity,
                imageLoader,
                likeRepository,
                profileRepository
            )
        }
    }
}
