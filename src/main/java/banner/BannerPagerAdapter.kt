/*
 * Supplies the view for each banner page from a Triplet of resource ids, while the infinite base
 * adapter owns the paging around it.
 */
package banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseInfinitePagerAdapter
import app.model.tuple.Triplet
import com.jallelor.cupist.R

/**
 * The store's banner pages: each Triplet is (image, title, subtitle) resources, as
 * StoreBannerProvider.getBanners builds them.
 */
class BannerPagerAdapter(context: Context, items: List<Triplet>) :
    BaseInfinitePagerAdapter<Triplet>(context, items) {

    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?, data: Triplet): View {
        // Reuses the view the pager hands back when there is one, so a page inflates
        // store_banner_page only when it has nothing to recycle.
        val view = convertView ?: inflater.inflate(R.layout.store_banner_page, parent, false)
        // The !! turns a missing id in the layout into an immediate NullPointerException. Each
        // Triplet value must be a resource id, because setImageResource and setText(Int) resolve
        // it; a number that is not a resource fails at run time.
        view.findViewById<ImageView>(R.id.image_banner)!!.setImageResource(data.first)
        view.findViewById<TextView>(R.id.text_title)!!.setText(data.second)
        view.findViewById<TextView>(R.id.text_sub)!!.setText(data.third)
        return view
    }
}
