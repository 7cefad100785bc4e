/*
 * Assembles an IpLocationDataSource for injection from six dependencies: an Android Context, an
 * IpLocationApi, an IpInfoApi, a ConstantDataSource, a GeoLocationDataSource and a PrefManager.
 * The constructor and create only hold the module and the six providers. get() resolves each
 * provider in parameter order and hands the values to
 * IpLocationModule.provideIpLocationDataSource. The static provideIpLocationDataSource does the
 * same for callers that already hold the instances, and it rejects a null module result through
 * checkNotNullFromProvides.
 */
package app.iplocation;

import android.content.Context;

import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IpLocationDataSourceFactory  implements Factory<IpLocationDataSource>  {
	private final IpLocationModule module;
	private final Provider<Context> contextProvider;
	/**
	 * Supplies the value passed as the module's altApiService argument. It is typed IpLocationApi,
	 * unlike the IpInfoApi provider on the next line.
	 */
	private final Provider<IpLocationApi> altApiServiceProvider;
	private final Provider<IpInfoApi> apiServiceProvider;
	private final Provider<ConstantDataSource> constantDataSourceProvider;
	private final Provider<GeoLocationDataSource> geoLocationDataSourceProvider;
	private final Provider<PrefManager> prefManagerProvider;

	public IpLocationDataSourceFactory(IpLocationModule module, Provider<Context> contextProvider,
									   Provider<IpLocationApi> altApiServiceProvider, Provider<IpInfoApi> apiServiceProvider,
									   Provider<ConstantDataSource> constantDataSourceProvider,
									   Provider<GeoLocationDataSource> geoLocationDataSourceProvider,
									   Provider<PrefManager> prefManagerProvider){
		this.module = module;
		this.contextProvider = contextProvider;
		this.altApiServiceProvider = altApiServiceProvider;
		this.apiServiceProvider = apiServiceProvider;
		this.constantDataSourceProvider = constantDataSourceProvider;
		this.geoLocationDataSourceProvider = geoLocationDataSourceProvider;
		this.prefManagerProvider = prefManagerProvider;
	}

	public static IpLocationDataSourceFactory create(IpLocationModule module,
					 Provider<Context> contextProvider, Provider<IpLocationApi> altApiServiceProvider,
					 Provider<IpInfoApi> apiServiceProvider, Provider<ConstantDataSource> constantDataSourceProvider,
					 Provider<GeoLocationDataSource> geoLocationDataSourceProvider, Provider<PrefManager> prefManagerProvider){
		return new IpLocationDataSourceFactory(module, contextProvider, altApiServiceProvider, apiServiceProvider,
				constantDataSourceProvider, geoLocationDataSourceProvider, prefManagerProvider);
	}

	public static IpLocationDataSource provideIpLocationDataSource(IpLocationModule module,
									Context context, IpLocationApi altApiService, IpInfoApi apiService,
									ConstantDataSource constantDataSource, GeoLocationDataSource geoLocationDataSource,
									PrefManager prefManager){
		// The values reach the module in the order received: context, altApiService, apiService,
		// then the constant, geolocation and preference sources.
		return Preconditions.checkNotNullFromProvides(module.provideIpLocationDataSource(context, altApiService, apiService,
				constantDataSource, geoLocationDataSource, prefManager));
	}

	@Override
	public IpLocationDataSource get(){
		// Each of the six providers is called exactly once per get(), left to right, so one
		// request for this data source triggers one lookup of every dependency.
		return provideIpLocationDataSource(module, contextProvider.get(), altApiServiceProvider.get(),
				apiServiceProvider.get(), constantDataSourceProvider.get(), geoLocationDataSourceProvider.get(),
				prefManagerProvider.get());
	}
}
