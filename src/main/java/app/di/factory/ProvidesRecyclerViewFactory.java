/*
 * Supplies a PagerSnapHelper from MyPageModule.createSnapHelper. The factory holds no state, so
 * create returns one shared factory, while each get() still asks the module for a helper.
 */
package app.di.factory;

import androidx.recyclerview.widget.PagerSnapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageModule} provider factory.
 */
public final class ProvidesRecyclerViewFactory implements Factory<PagerSnapHelper> {
  public static ProvidesRecyclerViewFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static PagerSnapHelper provideInstance() {
    // The provided value is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(MyPageModule.createSnapHelper());
  }

  @Override
  public PagerSnapHelper get() {
    return provideInstance();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, which creates the shared factory
   * lazily and once.
   */
  private static final class SingletonHolder {
    private static final ProvidesRecyclerViewFactory INSTANCE = new ProvidesRecyclerViewFactory();
  }
}
