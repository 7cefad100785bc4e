/*
 * Dagger factory that yields a GlamApiLike by passing a GlamApiBuilder from its provider to the
 * module's provideGlamLikeApi method. get() reads the builder on each call and goes through the
 * static provideInstance.
 */
package app.like;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.data.remote.api.glam.GlamApiLike;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LikeApiFactory implements Factory<GlamApiLike> {
  private final LikeModule likeModule;

  private final Provider<GlamApiBuilder> apiBuilderProvider;

  public LikeApiFactory(LikeModule likeModule, Provider<GlamApiBuilder> apiBuilderProvider) {
    this.likeModule = likeModule;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static LikeApiFactory create(LikeModule likeModule,
      Provider<GlamApiBuilder> apiBuilderProvider) {
    return new LikeApiFactory(likeModule, apiBuilderProvider);
  }

  public static GlamApiLike provideInstance(LikeModule likeModule, GlamApiBuilder apiBuilder) {
    // A null from provideGlamLikeApi becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(likeModule.provideGlamLikeApi(apiBuilder));
  }

  @Override
  public GlamApiLike get() {
    return provideInstance(likeModule, apiBuilderProvider.get());
  }
}
