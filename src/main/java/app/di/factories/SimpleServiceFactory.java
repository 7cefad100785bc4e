/*
 * Dagger factory that supplies a PhotoRepository by calling createModel on the held
 * EditPhotoModelFactory; each get call runs createModel again, and a null result makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package app.di.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleServiceFactory implements Factory<PhotoRepository> {
  private final EditPhotoModelFactory module;

  public SimpleServiceFactory(EditPhotoModelFactory module) {
    this.module = module;
  }

  @Override
  public PhotoRepository get() {
    return provideApi(module);
  }

  public static SimpleServiceFactory create(EditPhotoModelFactory module) {
    return new SimpleServiceFactory(module);
  }

  public static PhotoRepository provideApi(EditPhotoModelFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.createModel());
  }
}
