/*
 * Base for list items that carry their own view type, which BaseRecyclerAdapter returns from
 * getItemViewType and inflates as a layout id.
 */
package app.base;

public abstract class ViewTypedItem {
    public int viewType;

    public ViewTypedItem(int viewType) {
        this.viewType = viewType;
    }
}
