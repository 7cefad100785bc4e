/*
 * Shows a profile's related users in a RecyclerView, reading the list from the view model's
 * userProfileManager on every count, bind and id lookup instead of keeping a copy. Each row is
 * inflated under the black theme, given a fixed width, and handed the shared image loader and view
 * model so its holder can load pictures and forward button taps.
 */
package app.relateduser

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.data.remote.RelatedUser
import app.databinding.RelatedUserItemBinding
import app.ext.IntDpConverter
import android.view.LayoutInflater
import app.profile.UserProfileViewModel
import app.common.util.ImageLoader

class RelatedUserAdapter(
    private val imageLoader: ImageLoader,
    private val viewModel: UserProfileViewModel
) : RecyclerView.Adapter<RelatedUserViewHolder>() {
    /**
     * This is a getter, not a stored field, so each call reads whatever list the profile holds at
     * that moment.
     */
    val relatedUsers get() = viewModel.userProfileManager.userProfile.relatedUsers

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedUserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val context = parent.context

        val itemView = RelatedUserItemBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    context,
                    R.style.BaseThemeBlack
                )
            ), parent, false
        ).root
        // two items side by side across the screen width
        val width = (GlamApp.screenWidth - IntDpConverter.scaleByDensity(52)) / 2
        // The layoutParams are non-null here because inflate was given the parent with
        // attachToRoot false, which makes the parent supply them.
        itemView.layoutParams.width = width
        return RelatedUserViewHolder(itemView, imageLoader, viewModel)
    }

    override fun onBindViewHolder(holder: RelatedUserViewHolder, position: Int) {
        holder.setData(relatedUsers[position])
    }

    override fun getItemCount() = relatedUsers.size

    /**
     * Items that are equal have equal hash codes, so they get the same id.
     */
    override fun getItemId(position: Int): Long = relatedUsers[position].hashCode().toLong()
}
