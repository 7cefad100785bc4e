/*
 * Builds a ProgressListBinding for Dagger by passing an activity and a BlockingPhoneViewModel to
 * BlockingPhoneFactory.createBinding. The providers are only stored at construction. Each get call
 * asks both providers again and calls createBinding again; this factory keeps no result between
 * calls.
 */
package app.blocking.phone;

import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity;

import javax.inject.Provider;

import app.databinding.ProgressListBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlockingPhoneDelegateFactory implements Factory<ProgressListBinding> {
  private final Provider<BlockingPhoneActivity> activityProvider;

  private final Provider<BlockingPhoneViewModel> presenterProvider;

  public BlockingPhoneDelegateFactory(Provider<BlockingPhoneActivity> activityProvider,
      Provider<BlockingPhoneViewModel> presenterProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
  }

  public static BlockingPhoneDelegateFactory create(
      Provider<BlockingPhoneActivity> activityProvider,
      Provider<BlockingPhoneViewModel> presenterProvider) {
    return new BlockingPhoneDelegateFactory(activityProvider, presenterProvider);
  }

  public static ProgressListBinding providePresenter(BlockingPhoneActivity activity,
      BlockingPhoneViewModel presenter) {
    // A null from createBinding throws an exception here, so the null never reaches the injected
    // field.
    return Preconditions.checkNotNullFromProvides(
        BlockingPhoneFactory.createBinding(activity,presenter));
  }

  @Override
  public ProgressListBinding get() {
    return providePresenter(activityProvider.get(),presenterProvider.get());
  }
}
