/*
 * Dagger Android injector for FaqFragment, with a nested factory that creates one per fragment
 * instance.
 */
package faq;

import com.jallelor.cupist.help.faq.FaqFragment;

public interface FaqFragmentInjector
        extends dagger.android.AndroidInjector<FaqFragment> {

    interface FaqFragmentInjectorBuilder
            extends dagger.android.AndroidInjector.Factory<FaqFragment> {
    }
}
