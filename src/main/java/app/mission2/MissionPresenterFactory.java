/*
 * Static provider that asks a MissionViewModelFactoryCreator to build a MissionViewModelFactory
 * from app resources, the mission repository and the preference manager.
 */
package app.mission2;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.mission.MissionRepository;

public final class MissionPresenterFactory {

    /**
     * The three dependencies go to createFactory unchanged, and a null result fails the Dagger
     * null check instead of being returned.
     */
    public static MissionViewModelFactoryCreator.MissionViewModelFactory provideMissionPresenter(
            MissionViewModelFactoryCreator factory,
            Resources resources,
            MissionRepository repository,
            PrefManager preferenceManager
    ) {
        // The created factory goes through Preconditions.checkNotNullFromProvides, and that result is returned.
        return Preconditions.checkNotNullFromProvides(factory.createFactory(resources, repository, preferenceManager));
    }
}
