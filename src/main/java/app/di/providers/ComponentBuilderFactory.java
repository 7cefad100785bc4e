/*
 * Dagger factory that builds an IdentificationViewModelFactory from the module plus six injected
 * dependencies. The constructor, or the static create, stores one Provider per dependency. On
 * every call, get pulls a value from each Provider in parameter order and hands them to
 * provideComponent, which delegates to the module's createViewModelFactory. Nothing is cached
 * here, so whether repeated get calls share instances depends on the Providers passed in.
 */
package app.di.providers;

import android.content.res.Resources;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;

import javax.inject.Provider;

import app.authorization.AuthorizationRepository2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the view-model factory from six inputs; the module is an IdentificationViewModelModule,
 * not IdentificationModule like the sibling factories.
 */
public final class ComponentBuilderFactory implements Factory<IdentificationViewModelModule.IdentificationViewModelFactory> {
  /**
   * The module instance whose createViewModelFactory method does the actual construction.
   */
  private final IdentificationViewModelModule module;

  private final Provider<Resources> resources;

  private final Provider<IdentificationManager> componentProvider;

  private final Provider<AuthorizationRepository2> repositoryProvider;

  private final Provider<AuthorizationDataSource> authProvider;

  private final Provider<ConstantDataSource> constantProvider;

  private final Provider<IpLocationDataSource> ipLocationProvider;

  public ComponentBuilderFactory(IdentificationViewModelModule module, Provider<Resources> resources,
      Provider<IdentificationManager> componentProvider,
      Provider<AuthorizationRepository2> repositoryProvider,
      Provider<AuthorizationDataSource> authProvider,
      Provider<ConstantDataSource> constantProvider,
      Provider<IpLocationDataSource> ipLocationProvider) {
    this.module = module;
    this.resources = resources;
    this.componentProvider = componentProvider;
    this.repositoryProvider = repositoryProvider;
    this.authProvider = authProvider;
    this.constantProvider = constantProvider;
    this.ipLocationProvider = ipLocationProvider;
  }

  @Override
  public IdentificationViewModelModule.IdentificationViewModelFactory get() {
    // Each Provider.get runs left to right before the call, so a Provider that throws stops the
    // build before createViewModelFactory is reached.
    return provideComponent(module, resources.get(), componentProvider.get(), repositoryProvider.get(), authProvider.get(), constantProvider.get(), ipLocationProvider.get());
  }

  public static ComponentBuilderFactory create(IdentificationViewModelModule module,
      Provider<Resources> resources,
      Provider<IdentificationManager> componentProvider,
      Provider<AuthorizationRepository2> repositoryProvider,
      Provider<AuthorizationDataSource> authProvider,
      Provider<ConstantDataSource> constantProvider,
      Provider<IpLocationDataSource> ipLocationProvider) {
    // Same as calling the constructor with the same seven arguments.
    return new ComponentBuilderFactory(module, resources, componentProvider, repositoryProvider, authProvider, constantProvider, ipLocationProvider);
  }

  /**
   * Static, so callers that already hold resolved values can run the provision without a factory
   * instance; a null from createViewModelFactory makes checkNotNullFromProvides throw
   * NullPointerException instead of returning it.
   */
  public static IdentificationViewModelModule.IdentificationViewModelFactory provideComponent(IdentificationViewModelModule instance,
      Resources resources, IdentificationManager identificationManager,
      AuthorizationRepository2 repository, AuthorizationDataSource authorizationDataSource,
      ConstantDataSource constantDataSource, IpLocationDataSource ipLocationDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.createViewModelFactory(resources, identificationManager, repository, authorizationDataSource, constantDataSource, ipLocationDataSource));
  }
}
