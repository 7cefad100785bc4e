/*
 * Supplies a DataManager to Dagger. get() and the static provideDataManager both call
 * AppModule.Companion.provideDataManager again on every call and reject a null result.
 */
package app.di2;

import com.jallelor.cupist.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataManagerFactory implements Factory<DataManager> {

  /**
   * This holder class is initialized only on the first getInstance call, and that creates the one
   * shared factory.
   */
  private static final class DataManagerHolder {
    private static final DataManagerFactory instance = new DataManagerFactory();
  }

  public static DataManagerFactory getInstance() {
    return DataManagerHolder.instance;
  }

  public static DataManager provideDataManager() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDataManager());
  }

  @Override
  public DataManager get() {
    return provideDataManager();
  }
}
