/*
 * Writes the supplied BusinessInfoViewModel into the BusinessInfoActivity's viewModel field, with
 * no checks.
 */
package app.businessinfo;

import com.jallelor.cupist.businessinfo.BusinessInfoActivity;

public final class BusinessInfoActivityMembersInjector {

    public static void injectRouter(BusinessInfoActivity instance, BusinessInfoViewModel router) {
        instance.viewModel = router;
    }
}
