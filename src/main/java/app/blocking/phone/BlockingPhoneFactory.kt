/*
 * Wires up the phone-blocking screen. createBinding makes the blocking_phone_activity layout the
 * activity's content, hands it the view model and sets the activity as its lifecycle owner.
 * createAdapter builds a PhoneAdapter over the same view model.
 */
package app.blocking.phone

import androidx.databinding.DataBindingUtil
import app.databinding.ProgressListBinding
import com.jallelor.cupist.R
import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity

abstract class BlockingPhoneFactory {
    companion object {
        @JvmStatic
        fun createBinding(
            activity: BlockingPhoneActivity,
            viewModel: BlockingPhoneViewModel
        ): ProgressListBinding {
            val activityBinding: ProgressListBinding = DataBindingUtil.setContentView(
                activity, R.layout.blocking_phone_activity)

            activityBinding.setModel(viewModel)
            // Without a lifecycle owner, LiveData-bound expressions in the layout would not
            // refresh when the view model's values change.
            activityBinding.lifecycleOwner = activity

            return activityBinding
        }

        @JvmStatic
        fun createAdapter(
            activity: BlockingPhoneActivity,
            viewModel: BlockingPhoneViewModel
        ): PhoneAdapter {
            return PhoneAdapter(viewModel).also {
                it.observeLifecycle(activity)
            }
        }
    }
}
