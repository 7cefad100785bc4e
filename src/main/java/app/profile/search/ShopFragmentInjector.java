/*
 * Static setter that assigns a ProfileViewModelFactory to a SearchFragment2's viewModelFactory
 * field, replacing any earlier value.
 */
package app.profile.search;

import app.profile.ProfileViewModelProvider;

public final class ShopFragmentInjector {
    public static void injectNavigator(SearchFragment2 shopFragment, ProfileViewModelProvider.ProfileViewModelFactory factory) {
        shopFragment.viewModelFactory = factory;
    }
}
