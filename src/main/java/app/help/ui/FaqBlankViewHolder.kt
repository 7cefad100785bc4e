/*
 * Placeholder FAQ row holder whose bind leaves the view untouched.
 */
package app.help.ui

import android.view.View
import app.recycler.BaseViewHolder
import com.jallelor.cupist.help.data.Faq

class FaqBlankViewHolder(private val rootView: View): BaseViewHolder<Faq>(rootView) {
    override fun bind(item: Faq) {
        //Do nothing
    }
}
