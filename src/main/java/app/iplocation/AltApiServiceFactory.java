/*
 * Produces an IpLocationApi for injection: get() takes a GlamApiBuilder from its provider and
 * passes it to IpLocationModule.provideIpLocationApi, and a null result becomes an error. Its type
 * matches the altApiService slot of the IpLocationDataSource factory in this package.
 */
package app.iplocation;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AltApiServiceFactory  implements Factory<IpLocationApi> {
	private final IpLocationModule module;
	private final Provider<GlamApiBuilder> builderProvider;

	public AltApiServiceFactory(IpLocationModule module, Provider<GlamApiBuilder> builderProvider){
		this.module = module;
		this.builderProvider = builderProvider;
	}

	public static AltApiServiceFactory create(IpLocationModule module, Provider<GlamApiBuilder> builderProvider){
		return new AltApiServiceFactory(module, builderProvider);
	}

	public static IpLocationApi provideAltApiService(IpLocationModule module, GlamApiBuilder glamApiFactory){
		return Preconditions.checkNotNullFromProvides(module.provideIpLocationApi(glamApiFactory));
	}

	@Override
	public IpLocationApi get(){
		// One builder lookup happens per get(), and the built API object comes straight from the
		// module.
		return provideAltApiService(module, builderProvider.get());
	}
}
