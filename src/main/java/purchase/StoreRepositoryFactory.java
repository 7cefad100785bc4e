/*
 * Builds the GemStore of StoreItem for injection from six dependencies: Context, Resources,
 * StoreDataSource, PurchaseRepository, ProfileDataSource and StatisticsCallback. These are handed
 * to PurchaseModule.provideGemStore. The constructor and create only keep the module and
 * providers. get() resolves all six in parameter order, and the static provideStoreRepository
 * serves callers that already hold the values. A null module result is turned into an error rather
 * than returned.
 */
package purchase;

import android.content.Context;
import android.content.res.Resources;

import app.purchase.PurchaseRepository;
import store.StoreItem;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import gem.store.GemStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreRepositoryFactory  implements Factory<GemStore<StoreItem>>  {
	private final PurchaseModule module;
	private final Provider<Context> contextProvider;
	private final Provider<Resources> resourcesProvider;
	private final Provider<StoreDataSource> storeDataSourceProvider;
	/**
	 * The PurchaseRepository from this provider reaches the module as the argument named
	 * storeCache in the static method.
	 */
	private final Provider<PurchaseRepository> localStoreProvider;
	private final Provider<ProfileDataSource> profileDataSourceProvider;
	/**
	 * The StatisticsCallback from here is passed last, as the parameter named statusListener.
	 */
	private final Provider<StatisticsCallback> statisticsProvider;

	public StoreRepositoryFactory(PurchaseModule module, Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
			Provider<StoreDataSource> storeDataSourceProvider, Provider<PurchaseRepository> localStoreProvider,
			Provider<ProfileDataSource> profileDataSourceProvider, Provider<StatisticsCallback> statisticsProvider){
		this.module = module;
		this.contextProvider = contextProvider;
		this.resourcesProvider = resourcesProvider;
		this.storeDataSourceProvider = storeDataSourceProvider;
		this.localStoreProvider = localStoreProvider;
		this.profileDataSourceProvider = profileDataSourceProvider;
		this.statisticsProvider = statisticsProvider;
	}

	public static StoreRepositoryFactory create(PurchaseModule module, Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
				Provider<StoreDataSource> storeDataSourceProvider, Provider<PurchaseRepository> localStoreProvider,
				Provider<ProfileDataSource> profileDataSourceProvider, Provider<StatisticsCallback> statisticsProvider){
		return new StoreRepositoryFactory(module, contextProvider, resourcesProvider, storeDataSourceProvider,
				localStoreProvider, profileDataSourceProvider, statisticsProvider);
	}

	public static GemStore<StoreItem> provideStoreRepository(PurchaseModule module, Context context, Resources resources,
			StoreDataSource storeDataSource, PurchaseRepository storeCache, ProfileDataSource profileDataSource,
			StatisticsCallback statusListener){
		// Arguments go to the module in the same order the static method receives them, so a
		// change to provideGemStore's parameter order must be mirrored here and in get().
		return Preconditions.checkNotNullFromProvides(module.provideGemStore(context, resources, storeDataSource, storeCache,
				profileDataSource, statusListener));
	}

	@Override
	public GemStore<StoreItem> get(){
		// Each get() calls every provider once, left to right, so building one GemStore asks the
		// PurchaseRepository provider for exactly one instance, whatever its scope returns.
		return provideStoreRepository(module, contextProvider.get(), resourcesProvider.get(), storeDataSourceProvider.get(),
				localStoreProvider.get(), profileDataSourceProvider.get(), statisticsProvider.get());
	}
}
