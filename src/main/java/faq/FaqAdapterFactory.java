/*
 * Supplies a ListScreenBinding by fetching a FaqFragment, a FaqStore and an ImageLoader and
 * passing them to the static FaqModule.createBinding. Because that call is static, the factory
 * holds no module object, only three providers. FaqFragmentMembersInjector.injectAdapter stores a
 * binding of this type into the fragment's fragmentBinding field.
 */
package faq;

import com.jallelor.cupist.help.faq.FaqFragment;

import javax.inject.Provider;

import app.common.util.ImageLoader;
import app.databinding.ListScreenBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaqAdapterFactory implements Factory<ListScreenBinding> {

	private final Provider<FaqFragment> fragmentProvider;

	/**
	 * Named sourceProvider but yields the FaqStore; repositoryProvider likewise yields the
	 * ImageLoader.
	 */
	private final Provider<FaqStore> sourceProvider;

	private final Provider<ImageLoader> repositoryProvider;

	public FaqAdapterFactory(
			Provider<FaqFragment> fragmentProvider, 
			Provider<FaqStore> sourceProvider, 
			Provider<ImageLoader> repositoryProvider) {

		this.fragmentProvider = fragmentProvider;
		this.sourceProvider = sourceProvider;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public ListScreenBinding get() {
		return provideAdapter(fragmentProvider.get(), sourceProvider.get(), repositoryProvider.get());
	}

	public static FaqAdapterFactory create(
			Provider<FaqFragment> fragmentProvider, 
			Provider<FaqStore> sourceProvider, 
			Provider<ImageLoader> repositoryProvider) {

		return new FaqAdapterFactory(fragmentProvider, sourceProvider, repositoryProvider);
	}

	public static ListScreenBinding provideAdapter(FaqFragment fragment, FaqStore store, ImageLoader imageLoader) {

		// A null from FaqModule.createBinding is rejected here instead of reaching the fragment's
		// adapter field.
		ListScreenBinding result = Preconditions.checkNotNullFromProvides(FaqModule.createBinding(fragment, store, imageLoader));

		return result;
	}
}
