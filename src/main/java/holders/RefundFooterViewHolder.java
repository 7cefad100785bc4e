/*
 * Binds the footer row: the latest refund date goes into a formatted string, and taps on the terms
 * text go to the adapter's listener.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import app.base.BaseViewHolder;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.malice.MaliceRefundHistoryAdapter;

import java.text.DateFormat;

import items.FooterItem;

/**
 * The end of the refund history: the date of the latest refund and the way to the terms of use
 * that govern refunds.
 */
public class RefundFooterViewHolder extends BaseViewHolder<FooterItem, MaliceRefundHistoryAdapter.ActionListener> {

    private final TextView latestText;
    private final TextView termsText;

    public RefundFooterViewHolder(View itemView, MaliceRefundHistoryAdapter.ActionListener listener) {
        super(itemView, listener);
        latestText = itemView.findViewById(R.id.text_latest);
        termsText = itemView.findViewById(R.id.text_terms);
    }

    @Override
    protected void bindData(FooterItem item) {
        super.bindData(item);
        latestText.setText(resources.getString(R.string.more_info_refunds_latest,
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(item.latestRefundAt)));
        // The click listener is replaced on every bind, so a recycled holder never keeps an old
        // one.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached, the tap does nothing.
                if (extra != null) extra.onTermsClick();
            }
        });
    }
}
