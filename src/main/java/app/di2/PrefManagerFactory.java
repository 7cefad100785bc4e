/*
 * Provides PrefManager to Dagger. The shared factory from getInstance forwards each get() to
 * providePrefManager, which calls AppModule.Companion.providePrefManager and throws
 * NullPointerException on a null result.
 */
package app.di2;

import com.jallelor.cupist.data.local.PrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefManagerFactory implements Factory<PrefManager> {

  /**
   * The instance is created when this holder class is first initialized, which happens on the
   * first getInstance call.
   */
  private static final class PrefManagerHolder {
    private static final PrefManagerFactory instance = new PrefManagerFactory();
  }

  public static PrefManagerFactory getInstance() {
    return PrefManagerHolder.instance;
  }

  /**
   * Each call delegates to AppModule.providers and passes the result through Preconditions.checkNotNullFromProvides.
   */
  public static PrefManager providePrefManager() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.providePrefManager());
  }

  @Override
  public PrefManager get() {
    return providePrefManager();
  }
}
