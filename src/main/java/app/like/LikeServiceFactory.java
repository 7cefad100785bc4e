/*
 * Dagger factory that yields a LikeApi by handing a GlamApiBuilder, taken from its provider on
 * each get() call, to LikeModule.provideLikeApi through the static provideInstance. A null result
 * from the module is turned into a NullPointerException.
 */
package app.like;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LikeServiceFactory implements Factory<LikeApi> {
  private final LikeModule likeModule;

  private final Provider<GlamApiBuilder> apiBuilderProvider;

  public LikeServiceFactory(LikeModule likeModule, Provider<GlamApiBuilder> apiBuilderProvider) {
    this.likeModule = likeModule;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static LikeServiceFactory create(LikeModule likeModule,
      Provider<GlamApiBuilder> apiBuilderProvider) {
    return new LikeServiceFactory(likeModule, apiBuilderProvider);
  }

  public static LikeApi provideInstance(LikeModule likeModule, GlamApiBuilder apiBuilder) {
    return Preconditions.checkNotNullFromProvides(likeModule.provideLikeApi(apiBuilder));
  }

  @Override
  public LikeApi get() {
    return provideInstance(likeModule, apiBuilderProvider.get());
  }
}
