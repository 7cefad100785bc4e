/*
 * Supplies a LinearLayoutManager by passing a Context from its provider to the static
 * FaqModule.createLayoutManager, so no module instance is held.
 */
package faq;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayoutManagerFactory implements Factory<LinearLayoutManager> {

	private final Provider<Context> contextProvider;

	public LayoutManagerFactory(
			Provider<Context> contextProvider) {

		this.contextProvider = contextProvider;
	}

	@Override
	public LinearLayoutManager get() {
		return provideLayoutManager(contextProvider.get());
	}

	public static LayoutManagerFactory create(
			Provider<Context> contextProvider) {

		return new LayoutManagerFactory(contextProvider);
	}

	/**
	 * A null from FaqModule.createLayoutManager throws NullPointerException here, so a fragment's
	 * faqLayoutManager never receives null through this path.
	 */
	public static LinearLayoutManager provideLayoutManager(Context context) {

		LinearLayoutManager result = Preconditions.checkNotNullFromProvides(FaqModule.createLayoutManager(context));

		return result;
	}
}
