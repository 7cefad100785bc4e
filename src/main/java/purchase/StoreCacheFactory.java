/*
 * Produces a PurchaseItemsImpl for injection: get() resolves an Android Context and a
 * PurchaseRepository and passes them to PurchaseModule.providePurchaseHelper, rejecting a null
 * result. The repository arrives through a provider of its interface type, so this object receives
 * whatever binding the component gives for PurchaseRepository.
 */
package purchase;

import android.content.Context;

import app.purchase.PurchaseRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreCacheFactory  implements Factory<PurchaseItemsImpl>  {
	private final PurchaseModule module;
	private final Provider<Context> contextProvider;
	private final Provider<PurchaseRepository> localStoreProvider;

	public StoreCacheFactory(PurchaseModule module, Provider<Context> contextProvider,
			Provider<PurchaseRepository> localStoreProvider){
		this.module = module;
		this.contextProvider = contextProvider;
		this.localStoreProvider = localStoreProvider;
	}

	public static StoreCacheFactory create(PurchaseModule module, Provider<Context> contextProvider,
			Provider<PurchaseRepository> localStoreProvider){
		return new StoreCacheFactory(module, contextProvider, localStoreProvider);
	}

	public static PurchaseItemsImpl provideStoreCache(PurchaseModule module, Context context, PurchaseRepository storeCache){
		return Preconditions.checkNotNullFromProvides(module.providePurchaseHelper(context, storeCache));
	}

	@Override
	public PurchaseItemsImpl get(){
		// Each call resolves both providers once, so instance sharing follows their scopes.
		return provideStoreCache(module, contextProvider.get(), localStoreProvider.get());
	}
}
