/*
 * Supplies GlamApiBuilder to Dagger with no inputs. A lazily created shared factory forwards each
 * get() to the static provideGlamApiBuilder, which calls
 * AppModule.Companion.provideGlamApiBuilder.
 */
package app.di2;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlamApiBuilderFactory implements Factory<GlamApiBuilder> {

  /**
   * The JVM loads this nested class once, on the first getInstance call, and that is what creates
   * the single factory.
   */
  private static final class GlamApiBuilderHolder {
    private static final GlamApiBuilderFactory instance = new GlamApiBuilderFactory();
  }

  public static GlamApiBuilderFactory getInstance() {
    return GlamApiBuilderHolder.instance;
  }

  /**
   * Every call returns whatever AppModule.providers builds, after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static GlamApiBuilder provideGlamApiBuilder() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideGlamApiBuilder());
  }

  @Override
  public GlamApiBuilder get() {
    return provideGlamApiBuilder();
  }
}
