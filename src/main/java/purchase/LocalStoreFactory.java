/*
 * Produces a PurchaseRepository for injection by resolving a GlamDatabase and a StoreDataSource
 * and passing both to PurchaseModule.providePurchaseRepository. get() looks both up anew on each
 * call, while provideLocalStore serves callers that already hold them. PurchaseRepository is also
 * the type that the StoreCacheFactory and StoreRepositoryFactory request through their
 * localStoreProvider.
 */
package purchase;

import app.purchase.PurchaseRepository;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.store.data.source.StoreDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalStoreFactory  implements Factory<PurchaseRepository>  {
	private final PurchaseModule module;
	private final Provider<GlamDatabase> databaseProvider;
	private final Provider<StoreDataSource> storeDataSourceProvider;

	public LocalStoreFactory(PurchaseModule module, Provider<GlamDatabase> databaseProvider,
							 Provider<StoreDataSource> storeDataSourceProvider){
		this.module = module;
		this.databaseProvider = databaseProvider;
		this.storeDataSourceProvider = storeDataSourceProvider;
	}

	public static LocalStoreFactory create(PurchaseModule module, Provider<GlamDatabase> databaseProvider,
										   Provider<StoreDataSource> storeDataSourceProvider){
		return new LocalStoreFactory(module, databaseProvider, storeDataSourceProvider);
	}

	public static PurchaseRepository provideLocalStore(PurchaseModule module, GlamDatabase database, StoreDataSource storeDataSource){
		return Preconditions.checkNotNullFromProvides(module.providePurchaseRepository(database, storeDataSource));
	}

	@Override
	public PurchaseRepository get(){
		// The database is resolved before the store data source, following Java's left-to-right
		// evaluation of arguments.
		return provideLocalStore(module, databaseProvider.get(), storeDataSourceProvider.get());
	}
}
