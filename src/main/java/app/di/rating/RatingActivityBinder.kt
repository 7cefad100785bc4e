package app.di.rating

import androidx.databinding.DataBindingUtil
import app.chat.di.MessageViewModel
import app.common.util.ImageLoader
import app.databinding.MyRatingActivityBinding
import com.jallelor.cupist.R
import com.jallelor.cupist.rating.MyRatingActivity

abstract class RatingActivityBinder {

    companion object Inflater {
        /**
         * Sets the activity's content view and returns the binding with its variables set.
         */
        @JvmStatic
        fun bind(activity: MyRatingActivity,
                 ratingViewModel: RatingViewModel,
                 messageViewModel: MessageViewModel,
                 imageLoader: ImageLoader): MyRatingActivityBinding {
            return DataBindingUtil.setContentView<MyRatingActivityBinding>(activity, R.layout.my_rating_activity).apply {
                filterModel = ratingViewModel
                profileModel = messageViewModel
                userModel = imageLoader
                // The activity is the lifecycle owner, so bound observable data follows its
                // lifecycle.
                lifecycleOwner = activity
            }
        }
    }

}
