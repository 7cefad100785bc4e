package faq;

import com.jallelor.cupist.help.faq.FaqFragment;

import javax.inject.Provider;

import app.common.util.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Despite the name, this factory yields a FaqAdapter built by FaqModule from the fragment,
 * store and image loader.
 */
public final class FaqPresenterFactory implements Factory<FaqAdapter> {

	private final Provider<FaqFragment> fragmentProvider;

	private final Provider<FaqStore> sourceProvider;

	private final Provider<ImageLoader> repositoryProvider;

	public FaqPresenterFactory(
			Provider<FaqFragment> fragmentProvider, 
			Provider<FaqStore> sourceProvider, 
			Provider<ImageLoader> repositoryProvider) {

		this.fragmentProvider = fragmentProvider;
		this.sourceProvider = sourceProvider;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public FaqAdapter get() {
		// Each call pulls fresh values from all three providers, in constructor order, and
		// delegates to the static method.
		return providePresenter(fragmentProvider.get(), sourceProvider.get(), repositoryProvider.get());
	}

	public static FaqPresenterFactory create(
			Provider<FaqFragment> fragmentProvider, 
			Provider<FaqStore> sourceProvider, 
			Provider<ImageLoader> repositoryProvider) {

		return new FaqPresenterFactory(fragmentProvider, sourceProvider, repositoryProvider);
	}

	public static FaqAdapter providePresenter(FaqFragment fragment, FaqStore store, ImageLoader imageLoader) {

		// A null from FaqModule.createAdapter is rejected here instead of being injected into
		// the fragment.
		FaqAdapter result = Preconditions.checkNotNullFromProvides(FaqModule.createAdapter(fragment, store, imageLoader));

		return result;
	}
}
