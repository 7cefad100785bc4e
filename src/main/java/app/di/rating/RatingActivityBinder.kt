/*
 * Inflates the rating activity layout as the activity's content view. It then wires the rating and
 * message view models and the image loader into the returned binding.
 */
package app.di.rating

import androidx.databinding.DataBindingUtil
import app.chat.di.MessageViewModel
import app.common.util.ImageLoader
import app.databinding.ProfileDetailBinding
import com.jallelor.cupist.R
import com.jallelor.cupist.rating.MyRatingActivity

abstract class RatingActivityBinder {

    companion object Inflater {
        /**
         * JvmStatic lets Java callers reach bind on the class itself rather than through the
         * Inflater companion.
         */
        @JvmStatic
        fun bind(activity: MyRatingActivity,
                 ratingViewModel: RatingViewModel,
                 messageViewModel: MessageViewModel,
                 imageLoader: ImageLoader): ProfileDetailBinding {
            return DataBindingUtil.setContentView<ProfileDetailBinding>(activity, R.layout.my_rating_activity).apply {
                setViewModel(ratingViewModel)
                setProfileModel(messageViewModel)
                setUserModel(imageLoader)
                // Making the activity the lifecycle owner lets LiveData in binding expressions
                // update the views while the activity is active.
                lifecycleOwner = activity
            }
        }
    }

}
