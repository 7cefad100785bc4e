package app.di.factory;

import androidx.recyclerview.widget.r_2;

import rh.c_2;
import rh.f_2;

/**
 * {@link ProfileModule} provider factory.
 */
public final class ProvidesRecyclerViewFactory implements c_2<r_2> {
  /**
   * Always returns the same shared factory, since it holds no state.
   */
  public static ProvidesRecyclerViewFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static r_2 provideInstance() {
    // The provided value is passed through f_2.e before it is returned.
    return f_2.e(ProfileModule.provideRecyclerView());
  }

  @Override
  public r_2 get() {
    return provideInstance();
  }

  /**
   * Holder class so the single instance is created lazily on first use of create.
   */
  private static final class SingletonHolder {
    private static final ProvidesRecyclerViewFactory INSTANCE = new ProvidesRecyclerViewFactory();
  }
}
