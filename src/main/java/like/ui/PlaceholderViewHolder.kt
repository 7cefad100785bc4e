package like.ui

import android.view.View
import app.nearby.NearbyUser
import app.recycler.BaseViewHolder

/**
 * Binds nothing, so the view keeps whatever its layout shows for any NearbyUser.
 */
class PlaceholderViewHolder(view: View) : BaseViewHolder<NearbyUser>(view) {
    override fun bind(data: NearbyUser) {
    }
}
