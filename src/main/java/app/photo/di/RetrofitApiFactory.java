/*
 * Dagger factory that builds a PhotoApi by handing a GlamApiBuilder to
 * PhotoModule.providePhotoApi; the builder provider is resolved on every get() call.
 */
package app.photo.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import app.picture2.PhotoApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitApiFactory implements Factory<PhotoApi> {
    private final PhotoModule module;

    private final Provider<GlamApiBuilder> builderProvider;

    public RetrofitApiFactory(PhotoModule module, Provider<GlamApiBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    /**
     * Only stores the module and provider; nothing is built until get() runs.
     */
    public static RetrofitApiFactory create(PhotoModule module, Provider<GlamApiBuilder> builderProvider) {
        return new RetrofitApiFactory(module, builderProvider);
    }

    public static PhotoApi provideApi(PhotoModule instance, GlamApiBuilder builder) {
        // A null PhotoApi from the module throws NullPointerException here instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(instance.providePhotoApi(builder));
    }

    @Override
    public PhotoApi get() {
        return provideApi(module, builderProvider.get());
    }
}
