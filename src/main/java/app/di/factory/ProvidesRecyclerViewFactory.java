package app.di.factory;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link ProfileModule} provider factory.
 */
public final class ProvidesRecyclerViewFactory implements Factory<LinearLayoutManager> {
  /**
   * Always returns the same shared factory, since it holds no state.
   */
  public static ProvidesRecyclerViewFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static LinearLayoutManager provideInstance() {
    // The provided value is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(ProfileModule.provideRecyclerView());
  }

  @Override
  public LinearLayoutManager get() {
    return provideInstance();
  }

  /**
   * Holder class so the single instance is created lazily on first use of create.
   */
  private static final class SingletonHolder {
    private static final ProvidesRecyclerViewFactory INSTANCE = new ProvidesRecyclerViewFactory();
  }
}
