/*
 * Immutable row data: the constructor fixes the header layout as the view type and sets the three
 * final fields once, so a changed total or fold state needs a new item.
 */
package items;

import com.jallelor.cupist.R;

/**
 * The top row of the refund history: the gems and free items refunded in total, and whether the
 * single refunds are still folded away.
 */
public class BodyItem extends ListItem {

    public final int point;
    public final int freeItem;
    public final boolean collapsed;

    public BodyItem(int point, int freeItem, boolean collapsed) {
        super(R.layout.list_item_malice_refund_history_header);
        this.point = point;
        this.freeItem = freeItem;
        this.collapsed = collapsed;
    }
}
