package app.profile;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;

public final class ResourceBoundFactory implements rh.c_2<UserProfileState> {
    /**
     * The module result goes through rh.f_2.e before being returned, so callers receive that
     * call's result rather than the raw module value.
     */
    public static UserProfileState provide(DataModule module, Resources resources, PrefManager prefManager, ProfileDataSource profileDataSource) {
        return rh.f_2.e(module.provideUserProfileState(resources, prefManager, profileDataSource));
    }
}
