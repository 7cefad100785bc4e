/*
 * The constructor and create() only store the module and the providers, and nothing is resolved
 * until get(). Every get() resolves all five providers again and calls the module anew, so any
 * caching lies with the providers or the module, not with this class. The static
 * provideChatPresenter is shared by get() and by callers that already hold resolved values, so
 * both paths make the same module call with the same null check.
 */
package app.chat.di;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.message.data.source.MessageDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import androidx.appcompat.app.AppCompatActivity;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a MessageViewModel through MessageViewModelFactory.createViewModel, using an activity of
 * type AppCompatActivity and four other providers.
 */
public final class ChatPresenterFactory implements Factory<MessageViewModel> {
  /**
   * Module instance whose createViewModel does the construction; it is final and stays the same
   * for the life of this factory.
   */
  private final MessageViewModelFactory module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<MessageDataSource> messageDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public ChatPresenterFactory(MessageViewModelFactory module,
      Provider<AppCompatActivity> activityProvider, Provider<Resources> resourcesProvider,
      Provider<MessageDataSource> messageDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.resourcesProvider = resourcesProvider;
    this.messageDataSourceProvider = messageDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Static entry that mirrors the constructor and takes the same six arguments in the same order.
   */
  public static ChatPresenterFactory create(MessageViewModelFactory module,
      Provider<AppCompatActivity> activityProvider, Provider<Resources> resourcesProvider,
      Provider<MessageDataSource> messageDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new ChatPresenterFactory(module, activityProvider, resourcesProvider, messageDataSourceProvider, profileDataSourceProvider, prefManagerProvider);
  }

  /**
   * The argument order must match module.createViewModel. The activity comes first. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static MessageViewModel provideChatPresenter(MessageViewModelFactory module,
      AppCompatActivity activity, Resources resources,
      MessageDataSource messageDataSource, ProfileDataSource profileDataSource,
      PrefManager prefManager) {
    return Preconditions.checkNotNullFromProvides(module.createViewModel(activity, resources, messageDataSource, profileDataSource, prefManager));
  }

  @Override
  public MessageViewModel get() {
    // Java evaluates these arguments left to right, starting with the activity, so a provider that
    // throws stops the later providers from being resolved and the module from being called.
    return provideChatPresenter(module, activityProvider.get(), resourcesProvider.get(), messageDataSourceProvider.get(), profileDataSourceProvider.get(), prefManagerProvider.get());
  }
}
