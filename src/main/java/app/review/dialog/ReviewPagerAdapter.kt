/*
 * Supplies review pages to a BaseInfinitePagerAdapter. bindView reuses convertView when one is
 * given, or else inflates the review item layout, and then fills in the writer and content text.
 */
package app.review.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseInfinitePagerAdapter
import app.review.ReviewBannerItem as ReviewItem
import com.jallelor.cupist.R

class ReviewPagerAdapter(
    context: Context,
    items: List<ReviewItem>
) : BaseInfinitePagerAdapter<ReviewItem>(context, items) {

    override fun bindView(position: Int, convertView: View?, container: ViewGroup?, item: ReviewItem?): View {
        var view = convertView
        if (view == null) {
            // Inflated with no parent, so layout params set on the root of the item layout are not
            // applied.
            view = inflater.inflate(R.layout.review_dialog_pager_item, null)
        }

        val textWriter: TextView = view!!.findViewById(R.id.textWriter)!!
        val textContent: TextView = view.findViewById(R.id.textContent)!!

        // Reads the review from items by position rather than using the item argument passed in.
        val writer = items[position].writer
        // Non-breaking spaces keep the text from wrapping at spaces.
        val content = items[position].content.replace(" ", "\u00A0")

        textWriter.text = writer
        textContent.text = content

        return view
    }
}
