/*
 * Binds a HeaderCell to a row holding a single TextView: bind() sets the row's height, side and
 * bottom padding and the title from the item's config. A click flips the item's highlighted flag,
 * shows it as the title's selected state and tells the listener.
 */
package app.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.signup.cell.HeaderCell;
import com.jallelor.cupist.R;
import ui.list2.ItemClickListener;

public class TextItemViewHolder extends RecyclerView.ViewHolder {
    private ViewGroup layoutContent;
    private TextView titleView;
    private HeaderCell item;

    public TextItemViewHolder(View v) {
        super(v);
        layoutContent = (ViewGroup) v.findViewById(R.id.layout_content);
        // The title view is found under the cell_left id and cast to TextView, so the layout must
        // put a TextView there.
        titleView = (TextView) v.findViewById(R.id.cell_left);
    }

    public void bind(final HeaderCell item, int itemPosition, final ItemClickListener listener) {
        if (item == null || item.config == null || item.value == null) {
            return;
        }
        this.item = item;

        layoutContent.setMinimumHeight(this.item.config.cellHeight);
        // Top padding is fixed at zero here, while the other holders read paddingTop from the
        // config.
        layoutContent.setPadding(this.item.config.paddingHorizontal, 0, this.item.config.paddingHorizontal, this.item.config.paddingBottom);

        titleView.setText(this.item.config.title);

        layoutContent.setClickable(this.item.clickable);
        if (this.item.clickable) {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextItemViewHolder.this.item.highlighted = !TextItemViewHolder.this.item.highlighted;
                    titleView.setSelected(TextItemViewHolder.this.item.highlighted);
                    if (listener != null) {
                        listener.onItemClick(TextItemViewHolder.this.item, titleView);
                    }
                }
            });
        }
    }
}
