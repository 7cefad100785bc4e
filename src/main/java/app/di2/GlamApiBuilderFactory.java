package app.di2;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import rh.c_2;
import rh.f_2;

/**
 * Has no inputs, so it is a lazily created singleton reached through getInstance().
 */
public final class GlamApiBuilderFactory implements c_2<GlamApiBuilder> {

  private static final class GlamApiBuilderHolder {
    private static final GlamApiBuilderFactory instance = new GlamApiBuilderFactory();
  }

  public static GlamApiBuilderFactory getInstance() {
    return GlamApiBuilderHolder.instance;
  }

  /**
   * Every call returns whatever AppModule.providers builds, after passing it through f_2.e.
   */
  public static GlamApiBuilder provideGlamApiBuilder() {
    return f_2.e(AppModule.providers.glamApiBuilder());
  }

  @Override
  public GlamApiBuilder get() {
    return provideGlamApiBuilder();
  }
}
