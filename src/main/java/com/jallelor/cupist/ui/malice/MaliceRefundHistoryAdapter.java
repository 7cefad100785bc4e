/*
 * Builds the refund history rows from one response: a summary BodyItem first, then one RefundItem
 * per refund only when expanded, then a FooterItem. setHistory fills the collapsed form, and
 * showAllRefunds rebuilds the expanded form from the stored history. Both post the rebuild to the
 * handler. View holders are chosen by layout resource id, and each receives the same
 * ActionListener.
 */
package com.jallelor.cupist.ui.malice;

import android.content.Context;
import android.view.View;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.R;
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse;
import com.jallelor.cupist.malice.data.response.MaliceRefundResponse;

import java.util.List;

import items.BodyItem;
import items.FooterItem;
import items.ListItem;
import items.RefundItem;

import holders.RefundBodyViewHolder;
import holders.RefundFooterViewHolder;
import holders.RefundHeaderViewHolder;

public class MaliceRefundHistoryAdapter extends BaseRecyclerAdapter<ListItem> {

    public interface ActionListener {
        void onTermsClick();
        void onItemClick(BodyItem item, View view);
    }

    /**
     * Stays null until setHistory is called. While it is null, rebuilds and showAllRefunds change
     * nothing.
     */
    private MaliceRefundHistoryResponse history;
    private RefundItem lastRefundItem;
    private ActionListener listener;

    public MaliceRefundHistoryAdapter(Context context, List<ListItem> items, RequestManager manager) {
        super(context, items, manager);
    }

    public void setHistory(MaliceRefundHistoryResponse history) {
        this.history = history;
        rebuildItems(false);
    }

    public void showAllRefunds() {
        if (history == null) return;
        rebuildItems(true);
    }

    private void rebuildItems(boolean showAllRefunds) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // history is checked when the posted task runs, not when it was posted.
                if (history != null) {
                    // For example, three refunds expanded give five rows (body, three refunds,
                    // footer), while collapsed gives two. The BodyItem flag is the inverse of the
                    // expanded state, and the footer gets the state itself plus the refund count.
                    items.clear();
                    items.add(new BodyItem(history.total.point, history.total.free_item, !showAllRefunds));
                    if (showAllRefunds) {
                        for (MaliceRefundResponse refundResponse : history.data) {
                            items.add(createRefundItem(refundResponse));
                        }
                    }
                    items.add(new FooterItem(history.latest_refund_at, history.data.size(), showAllRefunds));
                    notifyDataSetChanged();
                }
            }
        });
    }

    private RefundItem createRefundItem(MaliceRefundResponse maliceRefundResponse) {
        // Each new item gives the previous one a divider and starts without one, so within one
        // pass only the final refund row lacks a divider. lastRefundItem persists across rebuilds.
        if (lastRefundItem != null) {
            lastRefundItem.withDivider = true;
        }
        lastRefundItem = new RefundItem(maliceRefundResponse);
        lastRefundItem.withDivider = false;
        return lastRefundItem;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        // viewType is compared against layout resource ids, and any other id yields null.
        switch (viewType) {
            case R.layout.list_item_malice_refund_history_header:
                return new RefundHeaderViewHolder(itemView, listener);
            case R.layout.list_item_malice_refund_history_body:
                return new RefundBodyViewHolder(itemView, listener);
            case R.layout.list_item_malice_refund_history_footer:
                return new RefundFooterViewHolder(itemView, listener);
            default:
                return null;
        }
    }

}
