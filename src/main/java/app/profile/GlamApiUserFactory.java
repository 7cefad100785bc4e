/*
 * Supplies a GlamApiUser to Dagger by handing a GlamApiBuilder to DataModule.provideLegacyApi. The
 * constructor or create stores the module and builder provider. get resolves the builder on every
 * call and delegates to the static provide, which throws a NullPointerException if the module
 * returns null.
 */
package app.profile;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.data.remote.api.glam.GlamApiUser;

import javax.inject.Provider;

public final class GlamApiUserFactory implements dagger.internal.Factory<GlamApiUser> {
    private final DataModule module;
    private final Provider<GlamApiBuilder> builderProvider;

    public GlamApiUserFactory(DataModule module, Provider<GlamApiBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static GlamApiUserFactory create(DataModule module, Provider<GlamApiBuilder> provider) {
        return new GlamApiUserFactory(module, provider);
    }

    public static GlamApiUser provide(DataModule module, GlamApiBuilder builder) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLegacyApi(builder));
    }

    @Override 
    public GlamApiUser get() {
        return provide(module, builderProvider.get());
    }
}
