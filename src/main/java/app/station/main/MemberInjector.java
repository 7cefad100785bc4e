/*
 * Writes dependencies straight into fields of a MainStationFragment, one static method per field;
 * the assignments compile only while those fields stay visible to this package.
 */
package app.station.main;

import app.common.util.ImageLoader;
import app.station.di.MainStationViewModelModule;
import badge.source.BadgeRepository;

public final class MemberInjector {

    public static void injectBadgeRepository(final MainStationFragment instance,
                                             final BadgeRepository badgeRepository) {
        instance.badgeRepository = badgeRepository;
    }

    public static void injectSession(final MainStationFragment instance,
                                     final ImageLoader session) {
        // Despite the method and parameter names, the value lands in the imageLoader field.
        instance.imageLoader = session;
    }

    public static void injectRouter(final MainStationFragment instance,
                                    final MainStationViewModelModule.StationViewModelFactory router) {
        instance.viewModelFactory = router;
    }
}
