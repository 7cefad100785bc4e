package app.ui.main;

import app.community.appeal.AppealFragment;
import dagger.android.AndroidInjector;

/**
 * Injects AppealFragment; Builder is the factory that creates this injector.
 */
public interface RootActivitySubcomponent extends AndroidInjector<AppealFragment> {
    public static interface Builder extends AndroidInjector.Factory<AppealFragment> {}
}
