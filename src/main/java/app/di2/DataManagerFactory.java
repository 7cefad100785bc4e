package app.di2;

import com.jallelor.cupist.data.DataManager;

import rh.c_2;
import rh.f_2;

/**
 * Takes no inputs, so a single shared instance is enough for every injection site.
 */
public final class DataManagerFactory implements c_2<DataManager> {

  /**
   * The holder class defers creating the instance until getInstance() is first called.
   */
  private static final class DataManagerHolder {
    private static final DataManagerFactory instance = new DataManagerFactory();
  }

  public static DataManagerFactory getInstance() {
    return DataManagerHolder.instance;
  }

  public static DataManager provideDataManager() {
    return f_2.e(AppModule.providers.dataManager());
  }

  @Override
  public DataManager get() {
    return provideDataManager();
  }
}
