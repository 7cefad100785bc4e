/*
 * Dagger module that gives LocationInputFragment its list adapter and its view binding. Both are
 * built from the fragment and its LocationInputViewModel, and both are tied to the fragment's
 * lifecycle.
 */
package location

import com.jallelor.cupist.profile.location.LocationInputFragment
import dagger.Module
import dagger.Provides
import app.databinding.LocationInputBinding
import app.common.util.ImageLoader

@Module
internal abstract class LocationInputFactory {
    companion object {

        @JvmStatic
        @Provides
        fun createAdapter(
            fragment: LocationInputFragment,
            viewModel: LocationInputViewModel,
        ): LocationAutoCompleteAdapter = LocationAutoCompleteAdapter(viewModel).apply { observeLifecycle(fragment) }

        /**
         * The binding is inflated with no parent and attachToRoot false, so the fragment itself
         * decides where the root view goes.
         */
        @JvmStatic
        @Provides
        fun createBinding(
            fragment: LocationInputFragment,
            viewModel: LocationInputViewModel,
            imageLoader: ImageLoader,
        ): LocationInputBinding = LocationInputBinding.inflate(fragment.layoutInflater, null, false).apply {
            setPresenter(viewModel)
            setViewModel(imageLoader)
            // With the fragment as lifecycle owner, the binding's LiveData expressions update only
            // while the fragment is active.
            setLifecycleOwner(fragment)
        }
    }
}
