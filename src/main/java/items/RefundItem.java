/*
 * Holds one refund response under the body layout; refund is fixed, while withDivider is mutable
 * and starts false.
 */
package items;

import com.jallelor.cupist.R;
import com.jallelor.cupist.malice.data.response.MaliceRefundResponse;

/**
 * One refund: what was spent on a user later found malicious.
 */
public class RefundItem extends ListItem {

    public final MaliceRefundResponse refund;
    public boolean withDivider;

    public RefundItem(MaliceRefundResponse refund) {
        super(R.layout.list_item_malice_refund_history_body);
        this.refund = refund;
    }
}
