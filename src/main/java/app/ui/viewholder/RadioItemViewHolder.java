/*
 * Binds a ToggleCell to a row made of a content layout, an IconTextCellView and a RadioButton, all
 * looked up once in the constructor. bind() styles the row from the item's config, then shows the
 * item's highlighted flag as the button's selected state and its selected flag as the checked
 * state. A tap on the row flips highlighted, so unlike a plain radio the row can be turned off
 * again, and the listener hears of every tap.
 */
package app.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.signup.cell.ToggleCell;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.IconTextCellView;
import ui.list2.ItemClickListener;

public class RadioItemViewHolder extends RecyclerView.ViewHolder {
    private ViewGroup layoutContent;
    private IconTextCellView cellLeft;
    private RadioButton radioButton;
    private ToggleCell item;

    public RadioItemViewHolder(View v) {
        super(v);
        layoutContent = (ViewGroup) v.findViewById(R.id.layout_content);
        cellLeft = (IconTextCellView) v.findViewById(R.id.cell_left);
        radioButton = (RadioButton) v.findViewById(R.id.radioButton);
    }

    public void bind(final ToggleCell item, int itemPosition, final ItemClickListener listener) {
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
                    // Flips the flag on the holder's current item, so two taps return it to its
                    // starting state, e.g. false to true to false; the change is kept on the item
                    // across rebinds.
                    RadioItemViewHolder.this.item.highlighted = !RadioItemViewHolder.this.item.highlighted;
                    radioButton.setSelected(RadioItemViewHolder.this.item.highlighted);
                    if (listener != null) {
                        listener.onItemClick(RadioItemViewHolder.this.item, radioButton);
                    }
                }
            });
        }

        // highlighted drives the selected look and selected drives the checked state; the click
        // handler above changes only highlighted.
        radioButton.setSelected(this.item.highlighted);
        radioButton.setChecked(this.item.selected);

        // A tap on the radio button is handled like a tap on the whole row
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick runs the row's listener without checking the row's clickable flag;
                // if none was ever set, nothing happens.
                layoutContent.callOnClick();
            }
        });
    }
}
