/*
 * Produces a PurchaseManager2 for injection by passing an Android Context and a GemStore of
 * StoreItem to PurchaseModule.providePurchaseManager. The GemStore it needs is the type
 * StoreRepositoryFactory builds, and that factory in turn requests a PurchaseRepository. When
 * wired that way, one get() here resolves that whole chain. A null from the module method becomes
 * an error.
 */
package purchase;

import android.content.Context;

import store.StoreItem;
import gem.store.GemStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRepositoryFactory  implements Factory<PurchaseManager2>  {
	private final PurchaseModule module;
	private final Provider<Context> contextProvider;
	private final Provider<GemStore<StoreItem>> storeRepositoryProvider;

	public ProfileRepositoryFactory(PurchaseModule module, Provider<Context> contextProvider,
							 Provider<GemStore<StoreItem>> storeRepositoryProvider){
		this.module = module;
		this.contextProvider = contextProvider;
		this.storeRepositoryProvider = storeRepositoryProvider;
	}

	public static ProfileRepositoryFactory create(PurchaseModule module, Provider<Context> contextProvider,
												  Provider<GemStore<StoreItem>> storeRepositoryProvider){
		return new ProfileRepositoryFactory(module, contextProvider, storeRepositoryProvider);
	}

	public static PurchaseManager2 provideProfileRepository(PurchaseModule module, Context context, GemStore<StoreItem> storeRepository){
		return Preconditions.checkNotNullFromProvides(module.providePurchaseManager(context, storeRepository));
	}

	@Override
	public PurchaseManager2 get(){
		// Context is resolved before the GemStore, and both are fetched on every call.
		return provideProfileRepository(module, contextProvider.get(), storeRepositoryProvider.get());
	}
}
