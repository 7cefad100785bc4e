package app.mission2;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;

import inject.DaggerFactory;
import inject.DaggerProviders;

import app.mission.MissionRepository;

/**
 * Static provider for the mission view-model factory, built from resources, repository and
 * preferences.
 */
public final class MissionPresenterFactory implements DaggerFactory<MissionViewModelFactoryCreator.MissionViewModelFactory> {

    public static MissionViewModelFactoryCreator.MissionViewModelFactory provideMissionPresenter(
            MissionViewModelFactoryCreator factory,
            Resources resources,
            MissionRepository repository,
            PrefManager preferenceManager
    ) {
        // The created factory is wrapped by DaggerProviders.of, and that result is returned.
        return DaggerProviders.of(factory.createFactory(resources, repository, preferenceManager));
    }
}
