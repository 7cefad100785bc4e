/*
 * Assigns the given FaqStore to the activity's public viewModel field.
 */
package faq;

import com.jallelor.cupist.help.faq.FaqActivity;

public final class FaqActivityMembersInjector {

    public static void injectPresenter(FaqActivity instance, FaqStore presenter) {
        instance.viewModel = presenter;
    }
}
