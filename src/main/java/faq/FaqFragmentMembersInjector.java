/*
 * Static setters that write injected values directly into FaqFragment's fields, which must be
 * public because the fragment lives in another package.
 */
package faq;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallelor.cupist.help.faq.FaqFragment;

import app.common.util.ImageLoader;
import app.databinding.ListScreenBinding;

public final class FaqFragmentMembersInjector {

    public static void injectPresenter(FaqFragment instance, FaqAdapter presenter) {
        instance.faqAdapter = presenter;
    }

    public static void injectLayoutManager(FaqFragment instance, LinearLayoutManager layoutManager) {
        instance.faqLayoutManager = layoutManager;
    }

    /**
     * Stores the ListScreenBinding, the type FaqAdapterFactory yields, into fragmentBinding.
     */
    public static void injectAdapter(FaqFragment instance, ListScreenBinding adapter) {
        instance.fragmentBinding = adapter;
    }

    /**
     * Named injectSettings, yet it stores an ImageLoader into faqSource.
     */
    public static void injectSettings(FaqFragment instance, ImageLoader imageLoader) {
        instance.faqSource = imageLoader;
    }

    public static void injectStore(FaqFragment instance, FaqStore store) {
        instance.viewModel = store;
    }
}
