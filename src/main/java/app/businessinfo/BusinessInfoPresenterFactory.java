/*
 * Dagger factory that yields a ProfileDetailBinding2 for a business-info fragment. An instance
 * keeps the binding factory plus providers for the fragment and the view model. Each get() pulls
 * current values from both providers and passes them to the static provide method, which delegates
 * to inflateBinding and rejects a null result.
 */
package app.businessinfo;

import com.jallelor.cupist.businessinfo.BusinessInfoFragment;

import javax.inject.Provider;

import app.databinding.ProfileDetailBinding2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessInfoPresenterFactory implements Factory<ProfileDetailBinding2> {

    private final Provider<BusinessInfoFragment> fragmentProvider;
    private final Provider<BusinessInfoViewModel> navigatorProvider;
    private final BusinessInfoBindingFactory bindingFactory;

    public BusinessInfoPresenterFactory(BusinessInfoBindingFactory bindingFactory, Provider<BusinessInfoFragment> fragmentProvider,
                                        Provider<BusinessInfoViewModel> navigatorProvider) {
        this.bindingFactory = bindingFactory;
        this.fragmentProvider = fragmentProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static BusinessInfoPresenterFactory create(BusinessInfoBindingFactory bindingFactory,
                                                      Provider<BusinessInfoFragment> fragmentProvider,
                                                      Provider<BusinessInfoViewModel> navigatorProvider) {
        return new BusinessInfoPresenterFactory(bindingFactory, fragmentProvider, navigatorProvider);
    }

    public static ProfileDetailBinding2 provideBusinessInfoPresenter(
            BusinessInfoBindingFactory bindingFactory, BusinessInfoFragment fragment,
            BusinessInfoViewModel navigator) {
        // checkNotNullFromProvides throws if inflateBinding returns null, so callers never receive
        // a null binding.
        return Preconditions.checkNotNullFromProvides(bindingFactory.inflateBinding(fragment, navigator));
    }

    @Override
    public ProfileDetailBinding2 get() {
        // Providers are resolved in the static method's parameter order, fragment first and then
        // view model; nothing is cached between calls.
        return provideBusinessInfoPresenter(bindingFactory, fragmentProvider.get(), navigatorProvider.get());
    }
}
