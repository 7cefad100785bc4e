/*
 * Inflates the business_info_fragment layout through data binding with the fragment's inflater,
 * then attaches the given view model and the fragment as lifecycle owner before returning the
 * binding.
 */
package app.businessinfo

import androidx.databinding.DataBindingUtil
import app.databinding.ProfileDetailBinding2
import com.jallelor.cupist.R
import com.jallelor.cupist.businessinfo.BusinessInfoFragment

class BusinessInfoBindingFactory {
    fun inflateBinding(fragment: BusinessInfoFragment, viewModel: BusinessInfoViewModel): ProfileDetailBinding2 {
        val binding = DataBindingUtil.inflate<ProfileDetailBinding2>(
            fragment.layoutInflater,
            R.layout.business_info_fragment,
            null,
            false
        )
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // push updates to the views.
        binding.setLifecycleOwner(fragment)
        return binding
    }
}
