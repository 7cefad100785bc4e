/*
 * Base row holder that stores the bound item and listener. One click handler, set in the
 * constructor, reads both at tap time, so later bind or setListener calls take effect without
 * rewiring. bind does not redraw: the row shows a new item only after the subclass's refresh runs.
 */
package app.guide.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.dialog.GuideItemAdapter;
import app.guide.model.AbstractSelectionItem;

/**
 * A row of a guide dialog's list: bind keeps the item, refresh shows it, and a tap on an enabled
 * row reports the item to the listener.
 */
public abstract class GuideViewHolder extends RecyclerView.ViewHolder {

    protected AbstractSelectionItem item;
    protected GuideItemAdapter.OnItemClickListener listener;

    public GuideViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before bind or setListener, or on a disabled item, does nothing.
                if (item != null && item.getEnabled() && listener != null) {
                    listener.onItemClick(item, view);
                }
            }
        });
    }

    public void bind(AbstractSelectionItem item) {
        this.item = item;
    }

    public void setListener(GuideItemAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public abstract void refresh();
}
