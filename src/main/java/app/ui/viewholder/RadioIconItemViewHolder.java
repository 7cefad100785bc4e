/*
 * Binds a ValueCell to a row made of a content layout, an IconTextCellView and a RadioButton, all
 * looked up once in the constructor. bind() styles the row from the item's config, then shows the
 * item's highlighted flag as the button's selected state and its selected flag as the checked
 * state. Taps on the row or on the button both run the row's click handler, which marks the item
 * highlighted and tells the listener.
 */
package app.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.signup.cell.ValueCell;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.IconTextCellView;
import ui.list2.ItemClickListener;

public class RadioIconItemViewHolder extends RecyclerView.ViewHolder {
    private ViewGroup layoutContent;
    private IconTextCellView cellLeft;
    private RadioButton radioButton;
    private ValueCell item;

    public RadioIconItemViewHolder(View v) {
        super(v);
        layoutContent = (ViewGroup) v.findViewById(R.id.layout_content);
        cellLeft = (IconTextCellView) v.findViewById(R.id.cell_left);
        radioButton = (RadioButton) v.findViewById(R.id.radioButton);
    }

    public void bind(final ValueCell item, int itemPosition, final ItemClickListener listener) {
        // Items lacking config or value are left unbound, so the recycled views keep their
        // previous content and listeners.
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

        if (this.item.config.iconSize != 0) {
            cellLeft.setGravity(this.item.config.iconSize);
        }

        if (this.item.config.iconResId != 0) {
            cellLeft.setImageSize(IconTextCellView.Side.LEFT, this.item.config.iconResId);
            cellLeft.setImageSize(IconTextCellView.Side.RIGHT, this.item.config.iconResId);
        }
        // Each Side takes its image from a non-empty label, or else from iconResIds at the same
        // ordinal; both arrays must cover every Side.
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

        layoutContent.setClickable(this.item.clickable);
        if (this.item.clickable) {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Radio semantics: a tap always selects, never deselects
                    RadioIconItemViewHolder.this.item.highlighted = true;
                    // Only the radio button shows the new state; the cell's selected state is
                    // untouched, and the button is what the listener gets as the clicked view.
                    radioButton.setSelected(RadioIconItemViewHolder.this.item.highlighted);
                    if (listener != null) {
                        listener.onItemClick(RadioIconItemViewHolder.this.item, radioButton);
                    }
                }
            });
        }
        // highlighted and selected are separate flags: the first drives setSelected, the second
        // setChecked, and the row's click handler changes only highlighted.
        radioButton.setSelected(this.item.highlighted);
        radioButton.setChecked(this.item.selected);

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to whatever OnClickListener the row holds, without checking the row's
                // clickable flag; if none was ever set, nothing happens.
                layoutContent.callOnClick();
            }
        });
    }
}
