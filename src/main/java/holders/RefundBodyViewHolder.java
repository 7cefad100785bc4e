/*
 * Binds one refund row: bindData turns each history entry that has a category into a line of text,
 * and the divider shows only when the item asks for it.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import app.base.BaseViewHolder;

import com.jallelor.cupist.R;
import com.jallelor.cupist.malice.data.response.MaliceRefundResponse;
import com.jallelor.cupist.ui.malice.MaliceRefundHistoryAdapter;

import items.RefundItem;

/**
 * One refund: each item spent on the malicious user, with the gems it gave back (free items give
 * the item back instead).
 */
public class RefundBodyViewHolder extends BaseViewHolder<RefundItem, MaliceRefundHistoryAdapter.ActionListener> {

    private final TextView itemsText;
    private final View divider;

    public RefundBodyViewHolder(View itemView, MaliceRefundHistoryAdapter.ActionListener listener) {
        super(itemView, listener);
        itemsText = itemView.findViewById(R.id.text_items);
        divider = itemView.findViewById(R.id.divider);
    }

    @Override
    protected void bindData(RefundItem item) {
        super.bindData(item);
        StringBuilder lines = new StringBuilder();
        for (MaliceRefundResponse.History history : item.refund.history) {
            // Entries without a category are skipped and leave no blank line.
            if (history.category == null) continue;
            // The newline goes before every line but the first: entries A with 30 gems, one
            // without a category, then B with 0 give two lines, the second a free item.
            if (lines.length() > 0) lines.append('\n');
            lines.append(history.point > 0
                    ? resources.getString(R.string.more_info_refunds_item_gems, history.category.getDesc(), history.point)
                    : resources.getString(R.string.more_info_refunds_item_free, history.category.getDesc()));
        }
        // Setting the text even when it is empty clears lines left over from a recycled row.
        itemsText.setText(lines);
        divider.setVisibility(item.withDivider ? View.VISIBLE : View.GONE);
    }
}
