package app.profile;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;

public final class ResourceBoundFactory {
    /**
     * The module result goes through dagger.internal.Preconditions.checkNotNullFromProvides before being returned, so callers receive that
     * call's result rather than the raw module value.
     */
    public static UserProfileState provide(DataModule module, Resources resources, PrefManager prefManager, ProfileDataSource profileDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProfileViewModelFactory(resources, prefManager, profileDataSource));
    }
}
