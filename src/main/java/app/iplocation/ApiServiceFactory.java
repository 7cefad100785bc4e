/*
 * Produces an IpInfoApi for injection by passing a GlamApiBuilder from its provider to
 * IpLocationModule.provideIpInfoApi. It has the same shape as the IpLocationApi factory in this
 * package and differs only in the module method and the interface returned, so both APIs are built
 * from the same builder type.
 */
package app.iplocation;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory  implements Factory<IpInfoApi> {
	private final IpLocationModule module;
	private final Provider<GlamApiBuilder> builderProvider;

	public ApiServiceFactory(IpLocationModule module, Provider<GlamApiBuilder> builderProvider){
		this.module = module;
		this.builderProvider = builderProvider;
	}

	public static ApiServiceFactory create(IpLocationModule module, Provider<GlamApiBuilder> builderProvider){
		return new ApiServiceFactory(module, builderProvider);
	}

	public static IpInfoApi provideApiService(IpLocationModule module, GlamApiBuilder glamApiFactory){
		// The module result passes through Preconditions.checkNotNullFromProvides before being returned.
		return Preconditions.checkNotNullFromProvides(module.provideIpInfoApi(glamApiFactory));
	}

	@Override
	public IpInfoApi get(){
		// Every call looks the builder up again, so whether two calls share one builder depends on
		// the provider's scope, not on this class.
		return provideApiService(module, builderProvider.get());
	}
}
