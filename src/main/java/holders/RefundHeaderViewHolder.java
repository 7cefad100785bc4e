/*
 * Binds the header row from a BodyItem: total gems, total free items and a see-all link, which
 * passes taps to the adapter's listener with the item and the view.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import app.base.BaseViewHolder;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.malice.MaliceRefundHistoryAdapter;

import items.BodyItem;

/**
 * The totals at the top of the refund history; while the single refunds are folded away, a tap on
 * "see all" unfolds them.
 */
public class RefundHeaderViewHolder extends BaseViewHolder<BodyItem, MaliceRefundHistoryAdapter.ActionListener> {

    private final TextView pointText;
    private final TextView freeItemText;
    private final TextView showAllText;

    public RefundHeaderViewHolder(View itemView, MaliceRefundHistoryAdapter.ActionListener listener) {
        super(itemView, listener);
        pointText = itemView.findViewById(R.id.text_point);
        freeItemText = itemView.findViewById(R.id.text_free_item);
        showAllText = itemView.findViewById(R.id.text_show_all);
    }

    @Override
    protected void bindData(final BodyItem item) {
        super.bindData(item);
        pointText.setText(resources.getString(R.string.more_info_refunds_total_gems, item.point));
        freeItemText.setText(resources.getString(R.string.more_info_refunds_total_free_items, item.freeItem));
        // The free-item line is hidden at zero, while the gems line always shows, even at 0.
        freeItemText.setVisibility(item.freeItem > 0 ? View.VISIBLE : View.GONE);
        // Visibility follows item.collapsed on each bind, so the link hides once the header is
        // rebound with collapsed unset.
        showAllText.setVisibility(item.collapsed ? View.VISIBLE : View.GONE);
        showAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the header item itself and decides what to unfold; nothing
                // happens without a listener.
                if (extra != null) extra.onItemClick(item, v);
            }
        });
    }
}
