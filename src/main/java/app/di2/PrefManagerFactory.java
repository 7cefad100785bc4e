package app.di2;

import com.jallelor.cupist.data.local.PrefManager;

import rh.c_2;
import rh.f_2;

/**
 * No dependencies, so one shared instance, created on first getInstance(), is enough.
 */
public final class PrefManagerFactory implements c_2<PrefManager> {

  private static final class PrefManagerHolder {
    private static final PrefManagerFactory instance = new PrefManagerFactory();
  }

  public static PrefManagerFactory getInstance() {
    return PrefManagerHolder.instance;
  }

  /**
   * Each call delegates to AppModule.providers and passes the result through f_2.e.
   */
  public static PrefManager providePrefManager() {
    return f_2.e(AppModule.providers.prefManager());
  }

  @Override
  public PrefManager get() {
    return providePrefManager();
  }
}
