/*
 * Produces the login screens' ViewModelFactory for dependency injection. The factory holds a
 * ViewModelFactoryProvider module plus thirteen providers. get resolves each provider and passes
 * the results to provideInstance, which delegates to the module's createViewModelFactory and
 * rejects a null result. The CredentialHelper it consumes is the type ActivityProvidesFactory
 * builds. PrefManager and FeatureRepository are inputs it shares with other factories here.
 */
package app.di.login;

import android.content.res.Resources;

import app.auth.credential.CredentialHelper;
import app.authorization.AuthorizationRepository2;
import app.di.providers.IdentificationManager;
import app.feature.FeatureRepository;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.authorization.data.source.IntroDataSource;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.message.data.source.MessageDataSource;

import javax.inject.Provider;

import verification.PhoneVerificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.login2.FacebookAuthorizationManager;

/**
 * Implements Dagger's Factory, so callers obtain the ViewModelFactory only through get.
 */
public final class LoginProvidesFactory implements Factory<ViewModelFactoryProvider.ViewModelFactory> {
  /**
   * Module instance that performs the construction. Unlike the other fields, it is held directly
   * rather than through a Provider.
   */
  private final ViewModelFactoryProvider component;

  private final Provider<Resources> resources;

  private final Provider<IdentificationManager> identificationManager;

  private final Provider<AuthorizationRepository2> authorizationRepository;

  private final Provider<AuthorizationDataSource> authorizationDataSource;

  private final Provider<ConstantDataSource> constantDataSource;

  private final Provider<FacebookAuthorizationManager> facebookAuthorizationManager;

  private final Provider<IpLocationDataSource> ipLocationDataSource;

  /**
   * CredentialHelper is the type ActivityProvidesFactory builds from the current activity and
   * PrefManager.
   */
  private final Provider<CredentialHelper> credentialHelper;

  private final Provider<PhoneVerificationRepository> phoneVerificationRepository;

  private final Provider<PrefManager> prefManager;

  private final Provider<MessageDataSource> messageDataSource;

  private final Provider<IntroDataSource> introDataSource;

  private final Provider<FeatureRepository> featureRepository;

  /**
   * Only stores references. No provider is called until get runs, so building this factory
   * triggers no dependency creation.
   */
  public LoginProvidesFactory(ViewModelFactoryProvider component,
      Provider<Resources> resources,
      Provider<IdentificationManager> identificationManager,
      Provider<AuthorizationRepository2> authorizationRepository,
      Provider<AuthorizationDataSource> authorizationDataSource,
      Provider<ConstantDataSource> constantDataSource,
      Provider<FacebookAuthorizationManager> facebookAuthorizationManager,
      Provider<IpLocationDataSource> ipLocationDataSource,
      Provider<CredentialHelper> credentialHelper,
      Provider<PhoneVerificationRepository> phoneVerificationRepository,
      Provider<PrefManager> prefManager, Provider<MessageDataSource> messageDataSource,
      Provider<IntroDataSource> introDataSource,
      Provider<FeatureRepository> featureRepository) {
    this.component = component;
    this.resources = resources;
    this.identificationManager = identificationManager;
    this.authorizationRepository = authorizationRepository;
    this.authorizationDataSource = authorizationDataSource;
    this.constantDataSource = constantDataSource;
    this.facebookAuthorizationManager = facebookAuthorizationManager;
    this.ipLocationDataSource = ipLocationDataSource;
    this.credentialHelper = credentialHelper;
    this.phoneVerificationRepository = phoneVerificationRepository;
    this.prefManager = prefManager;
    this.messageDataSource = messageDataSource;
    this.introDataSource = introDataSource;
    this.featureRepository = featureRepository;
  }

  /**
   * Static entry point equivalent to the constructor. Its parameters are forwarded unchanged and
   * in the same order.
   */
  public static LoginProvidesFactory create(ViewModelFactoryProvider component,
      Provider<Resources> resources,
      Provider<IdentificationManager> identificationManager,
      Provider<AuthorizationRepository2> authorizationRepository,
      Provider<AuthorizationDataSource> authorizationDataSource,
      Provider<ConstantDataSource> constantDataSource,
      Provider<FacebookAuthorizationManager> facebookAuthorizationManager,
      Provider<IpLocationDataSource> ipLocationDataSource,
      Provider<CredentialHelper> credentialHelper,
      Provider<PhoneVerificationRepository> phoneVerificationRepository,
      Provider<PrefManager> prefManager, Provider<MessageDataSource> messageDataSource,
      Provider<IntroDataSource> introDataSource,
      Provider<FeatureRepository> featureRepository) {
    return new LoginProvidesFactory(component, resources, identificationManager, authorizationRepository, authorizationDataSource, constantDataSource, facebookAuthorizationManager, ipLocationDataSource, credentialHelper, phoneVerificationRepository, prefManager, messageDataSource, introDataSource, featureRepository);
  }

  /**
   * Usable without any Provider when all thirteen dependencies are already resolved. It does no
   * work beyond forwarding them and checking the result.
   */
  public static ViewModelFactoryProvider.ViewModelFactory provideInstance(ViewModelFactoryProvider component,
      Resources resources, IdentificationManager identificationManager,
      AuthorizationRepository2 authorizationRepository,
      AuthorizationDataSource authorizationDataSource,
      ConstantDataSource constantDataSource,
      FacebookAuthorizationManager facebookAuthorizationManager,
      IpLocationDataSource ipLocationDataSource, CredentialHelper credentialHelper,
      PhoneVerificationRepository phoneVerificationRepository, PrefManager prefManager,
      MessageDataSource messageDataSource, IntroDataSource introDataSource,
      FeatureRepository featureRepository) {
    // Arguments pass through in parameter order. A null ViewModelFactory from
    // createViewModelFactory makes Preconditions throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.createViewModelFactory(resources, identificationManager, authorizationRepository, authorizationDataSource, constantDataSource, facebookAuthorizationManager, ipLocationDataSource, credentialHelper, phoneVerificationRepository, prefManager, messageDataSource, introDataSource, featureRepository));
  }

  @Override
  public ViewModelFactoryProvider.ViewModelFactory get() {
    // Java evaluates these get calls left to right, so resources is resolved first and
    // featureRepository last. If any provider throws, the later ones are never called and no
    // factory is built. Every call re-queries all thirteen providers and calls
    // createViewModelFactory again.
    return provideInstance(component, resources.get(), identificationManager.get(), authorizationRepository.get(), authorizationDataSource.get(), constantDataSource.get(), facebookAuthorizationManager.get(), ipLocationDataSource.get(), credentialHelper.get(), phoneVerificationRepository.get(), prefManager.get(), messageDataSource.get(), introDataSource.get(), featureRepository.get());
  }
}
