/*
 * Supplies a PhoneAdapter to Dagger by passing an activity and a BlockingPhoneViewModel to
 * BlockingPhoneFactory.createAdapter. With the static create and provideDependency, callers can
 * build either the factory or the value without an instance. get links the two by asking both
 * providers on every call.
 */
package app.blocking.phone;

import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlockingPhoneDependencyFactory implements Factory<PhoneAdapter> {
  private final Provider<BlockingPhoneActivity> activityProvider;

  private final Provider<BlockingPhoneViewModel> presenterProvider;

  public BlockingPhoneDependencyFactory(Provider<BlockingPhoneActivity> activityProvider,
      Provider<BlockingPhoneViewModel> presenterProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
  }

  public static BlockingPhoneDependencyFactory create(
      Provider<BlockingPhoneActivity> activityProvider,
      Provider<BlockingPhoneViewModel> presenterProvider) {
    return new BlockingPhoneDependencyFactory(activityProvider, presenterProvider);
  }

  public static PhoneAdapter provideDependency(BlockingPhoneActivity activity,
      BlockingPhoneViewModel presenter) {
    // A null adapter from createAdapter throws an exception at provide time instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        BlockingPhoneFactory.createAdapter(activity, presenter));
  }

  @Override
  public PhoneAdapter get() {
    return provideDependency(activityProvider.get(),presenterProvider.get());
  }
}
