/*
 * Immutable row data under the footer layout; the three final fields are set once, so a new refund
 * count or expand state needs a new item.
 */
package items;

import com.jallelor.cupist.R;

import java.util.Date;

/**
 * The last row of the refund history: when the latest refund was made and how many there are.
 */
public class FooterItem extends ListItem {

    public final Date latestRefundAt;
    public final int refundCount;
    public final boolean expanded;

    public FooterItem(Date latestRefundAt, int refundCount, boolean expanded) {
        super(R.layout.list_item_malice_refund_history_footer);
        this.latestRefundAt = latestRefundAt;
        this.refundCount = refundCount;
        this.expanded = expanded;
    }
}
