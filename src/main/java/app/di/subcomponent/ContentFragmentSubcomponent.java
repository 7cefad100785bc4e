package app.di.subcomponent;

import app.di.factory.ContentFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ContentFragment, built through the nested Builder factory.
 */
public interface ContentFragmentSubcomponent extends AndroidInjector<ContentFragment> {
    interface Builder extends AndroidInjector.Factory<ContentFragment> { }
}
