/*
 * Binds a ListItemOption to a row whose content layout and IconTextCellView are looked up once in
 * the constructor. bind() copies height, padding, text and per-side images from the item's config
 * onto those views, and shows the item's highlighted flag as the cell's selected state. A click
 * flips that flag and tells the listener. The holder keeps the last bound item, which the click
 * handler reads when it fires.
 */
package app.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.signup.cell.ListItemOption;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.IconTextCellView;
import ui.list2.ItemClickListener;

public class IconTextItemViewHolder extends RecyclerView.ViewHolder {
    private ViewGroup layoutContent;
    private IconTextCellView cellLeft;
    private ListItemOption item;

    public IconTextItemViewHolder(View v) {
        super(v);
        layoutContent = (ViewGroup) v.findViewById(R.id.layout_content);
        cellLeft = (IconTextCellView) v.findViewById(R.id.cell_left);
    }

    public void bind(final ListItemOption item, int itemPosition, final ItemClickListener listener) {
        // An item missing its config or value is skipped entirely, so a recycled holder keeps
        // showing whatever it bound before.
        if (item == null || item.config == null || item.value == null) {
            return;
        }
        this.item = item;

        layoutContent.setMinimumHeight(this.item.config.cellHeight);
        layoutContent.setPadding(this.item.config.paddingHorizontal, this.item.config.paddingTop, this.item.config.paddingHorizontal, this.item.config.paddingBottom);

        cellLeft.setTitle(this.item.config.title);
        cellLeft.setTitleTextColor(this.item.config.textSize);

        cellLeft.setSub(this.item.config.subtitle);
        cellLeft.setSubTextColor(this.item.config.textGravity);

        // Zero means the cell's current gravity is left as it is.
        if (this.item.config.iconSize != 0) {
            cellLeft.setGravity(this.item.config.iconSize);
        }

        if (this.item.config.iconResId != 0) {
            cellLeft.setImageSize(IconTextCellView.Side.LEFT, this.item.config.iconResId);
            cellLeft.setImageSize(IconTextCellView.Side.RIGHT, this.item.config.iconResId);
        }
        // For each side, a non-empty label string is loaded with loadImage; otherwise the resource
        // at the same ordinal is used, e.g. labels[1] null falls back to iconResIds[1]. Both
        // arrays need an entry for every Side value.
        for (IconTextCellView.Side side : IconTextCellView.Side.values()) {
            if (this.item.config.iconResId != 0) {
                cellLeft.setImageSize(side, this.item.config.iconResId);
            }

            if (this.item.config.labels[side.ordinal()] != null && this.item.config.labels[side.ordinal()].length() > 0) {
                cellLeft.loadImage(side, this.item.config.labels[side.ordinal()]);
            } else {
                cellLeft.setImageResource(side, this.item.config.iconResIds[side.ordinal()]);
            }
        }

        cellLeft.setSelected(this.item.highlighted);
        layoutContent.setClickable(this.item.clickable);
        if (this.item.clickable) {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's current item at click time, so after a rebind the tap
                    // acts on the newest item; the flipped flag is stored on the item itself and
                    // survives rebinding.
                    IconTextItemViewHolder.this.item.highlighted = !IconTextItemViewHolder.this.item.highlighted;
                    cellLeft.setSelected(IconTextItemViewHolder.this.item.highlighted);
                    if (listener != null) {
                        listener.onItemClick(IconTextItemViewHolder.this.item, cellLeft);
                    }
                }
            });
        }

        cellLeft.setTypeFace(this.item.config.selectedIndex);
    }
}
