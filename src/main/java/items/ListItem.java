/*
 * Passes the layout id chosen by each subclass to ViewTypedItem as the view type.
 */
package items;

import app.base.ViewTypedItem;

/**
 * A row of the refund history list; its view type is the layout of the row.
 */
public abstract class ListItem extends ViewTypedItem {

    public ListItem(int viewType) {
        super(viewType);
    }
}
