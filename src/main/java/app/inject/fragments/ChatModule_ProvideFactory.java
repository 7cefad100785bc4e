/*
 * Dagger factory that turns fifteen providers into a
 * MainPagerViewModelModule.MainPagerViewModelFactory. The constructor and create only keep the
 * module and the providers. Nothing is resolved until get(), which asks every provider for one
 * value and hands them, in createFactory's parameter order, to the static
 * provideChatSubcomponentBuilder. That static method is the only place that calls the module, so
 * any change to createFactory's signature has to be mirrored in the fields, both constructors'
 * parameter lists and the argument list in get().
 */
package app.inject.fragments;

import com.jallelor.cupist.chat.data.source.ChatDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.message.data.source.MessageDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import javax.inject.Provider;

import review.ReviewRepository;
import app.currency.CurrencyConverter;
import badge.source.BadgeRepository;
import app.di.delegate.LocationProvider;
import verification.PhoneVerificationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notification.model.NotificationRepository;
import app.feature.FeatureRepository;
import repository.VerificationCenterRepository;

/**
 * Builds a MainPagerViewModelModule.MainPagerViewModelFactory from fifteen dependencies, and each get() call makes a new one.
 */
public final class ChatModule_ProvideFactory implements Factory<MainPagerViewModelModule.MainPagerViewModelFactory> {
  /**
   * The module instance whose createFactory does the real construction.
   */
  private final MainPagerViewModelModule module;

  /**
   * This field and the fourteen after it each back one createFactory parameter. Their declaration
   * order is free, but get() must pass their values in createFactory's order.
   */
  private final Provider<FeatureRepository> featureRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<ReviewRepository> reviewRepositoryProvider;

  private final Provider<MessageDataSource> messageDataSourceProvider;

  private final Provider<BadgeRepository> badgeRepositoryProvider;

  /**
   * Holds a Provider<LocationProvider> despite its name, and fills createFactory's seventh
   * argument, right after the badge repository.
   */
  private final Provider<LocationProvider> advertisementRepositoryProvider;

  private final Provider<ActivityLikeManager> likeManagerProvider;

  private final Provider<CurrencyConverter> currencyConverterProvider;

  private final Provider<StatisticsCallback> statisticsCallbackProvider;

  private final Provider<VerificationCenterRepository> verificationCenterRepositoryProvider;

  private final Provider<PhoneVerificationRepository> phoneVerificationRepositoryProvider;

  private final Provider<ChatDataSource> chatDataSourceProvider;

  private final Provider<IpLocationDataSource> ipLocationDataSourceProvider;

  /**
   * Supplies the fifteenth and last createFactory argument.
   */
  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Stores references only and calls no provider, so building the factory has no effect on its
   * dependencies. A null provider passes unnoticed here and only fails with a NullPointerException
   * in get().
   */
  public ChatModule_ProvideFactory(
      MainPagerViewModelModule module,
      Provider<FeatureRepository> featureRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<MessageDataSource> messageDataSourceProvider,
      Provider<BadgeRepository> badgeRepositoryProvider,
      Provider<LocationProvider> advertisementRepositoryProvider,
      Provider<ActivityLikeManager> likeManagerProvider,
      Provider<CurrencyConverter> currencyConverterProvider,
      Provider<StatisticsCallback> statisticsCallbackProvider,
      Provider<VerificationCenterRepository> verificationCenterRepositoryProvider,
      Provider<PhoneVerificationRepository> phoneVerificationRepositoryProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<IpLocationDataSource> ipLocationDataSourceProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.module = module;
    this.featureRepositoryProvider = featureRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.messageDataSourceProvider = messageDataSourceProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.advertisementRepositoryProvider = advertisementRepositoryProvider;
    this.likeManagerProvider = likeManagerProvider;
    this.currencyConverterProvider = currencyConverterProvider;
    this.statisticsCallbackProvider = statisticsCallbackProvider;
    this.verificationCenterRepositoryProvider = verificationCenterRepositoryProvider;
    this.phoneVerificationRepositoryProvider = phoneVerificationRepositoryProvider;
    this.chatDataSourceProvider = chatDataSourceProvider;
    this.ipLocationDataSourceProvider = ipLocationDataSourceProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Static entry point equal to the constructor. It keeps no shared instance, so each call yields
   * a separate factory object holding the same providers.
   */
  public static ChatModule_ProvideFactory create(
      MainPagerViewModelModule module,
      Provider<FeatureRepository> featureRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ReviewRepository> reviewRepositoryProvider,
      Provider<MessageDataSource> messageDataSourceProvider,
      Provider<BadgeRepository> badgeRepositoryProvider,
      Provider<LocationProvider> advertisementRepositoryProvider,
      Provider<ActivityLikeManager> likeManagerProvider,
      Provider<CurrencyConverter> currencyConverterProvider,
      Provider<StatisticsCallback> statisticsCallbackProvider,
      Provider<VerificationCenterRepository> verificationCenterRepositoryProvider,
      Provider<PhoneVerificationRepository> phoneVerificationRepositoryProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<IpLocationDataSource> ipLocationDataSourceProvider,
      Provider<PrefManager> prefManagerProvider) {
    // The arguments go to the constructor in the same positions as its parameters. Swapping two
    // providers of the same type would compile but wire the wrong dependency.
    return new ChatModule_ProvideFactory(module, featureRepositoryProvider,
        notificationRepositoryProvider, profileDataSourceProvider, reviewRepositoryProvider,
        messageDataSourceProvider, badgeRepositoryProvider, advertisementRepositoryProvider, likeManagerProvider,
        currencyConverterProvider, statisticsCallbackProvider, verificationCenterRepositoryProvider, phoneVerificationRepositoryProvider,
        chatDataSourceProvider, ipLocationDataSourceProvider, prefManagerProvider);
  }

  /**
   * The argument order must match MainPagerViewModelModule.createFactory; any null result throws at once
   * instead of being injected.
   */
  public static MainPagerViewModelModule.MainPagerViewModelFactory provideChatSubcomponentBuilder(MainPagerViewModelModule instance, FeatureRepository featureRepository, NotificationRepository notificationRepository, ProfileDataSource profileDataSource, ReviewRepository reviewRepository, MessageDataSource messageDataSource, BadgeRepository badgeRepository, LocationProvider advertisementRepository, ActivityLikeManager likeManager, CurrencyConverter currencyConverter, StatisticsCallback statisticsCallback, VerificationCenterRepository verificationCenterRepository, PhoneVerificationRepository phoneVerificationRepository, ChatDataSource chatDataSource, IpLocationDataSource ipLocationDataSource, PrefManager prefManager) {
    // Callers that already hold all fifteen values can call this directly and skip the providers
    // entirely.
    return Preconditions.checkNotNullFromProvides(instance.createFactory(featureRepository, notificationRepository, profileDataSource, reviewRepository, messageDataSource, badgeRepository, advertisementRepository, likeManager, currencyConverter, statisticsCallback, verificationCenterRepository, phoneVerificationRepository, chatDataSource, ipLocationDataSource, prefManager));
  }

  @Override
  public MainPagerViewModelModule.MainPagerViewModelFactory get() {
    // Arguments are evaluated left to right, so providers are asked from featureRepositoryProvider
    // through prefManagerProvider. If any of them throws, the remaining providers are never
    // queried and createFactory is not reached. For example, a failure in the fifth provider,
    // messageDataSourceProvider, leaves the last ten untouched.
    return provideChatSubcomponentBuilder(module, featureRepositoryProvider.get(), notificationRepositoryProvider.get(), profileDataSourceProvider.get(), reviewRepositoryProvider.get(), messageDataSourceProvider.get(), badgeRepositoryProvider.get(), advertisementRepositoryProvider.get(), likeManagerProvider.get(), currencyConverterProvider.get(), statisticsCallbackProvider.get(), verificationCenterRepositoryProvider.get(), phoneVerificationRepositoryProvider.get(), chatDataSourceProvider.get(), ipLocationDataSourceProvider.get(), prefManagerProvider.get());
  }
}
