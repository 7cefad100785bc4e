/*
 * Draws a ResourceSelectionItem as a title, an optional subtitle, and selected and enabled states.
 * The colour given at construction is used only for a checked row's title.
 */
package app.guide.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallelor.cupist.R;

import app.guide.model.ResourceSelectionItem;

/**
 * Title and subtitle row. The checked row's title takes the dialog's value color when one was
 * given (the dialog's mode), else each text keeps the item's own color resource.
 */
public class SimpleViewHolder extends GuideViewHolder {

    private final int valueTextColor;
    private final TextView titleView;
    private final TextView subtitleView;

    public SimpleViewHolder(View itemView, int valueTextColor) {
        super(itemView);
        this.valueTextColor = valueTextColor;
        titleView = itemView.findViewById(R.id.text_title);
        subtitleView = itemView.findViewById(R.id.text_sub);
    }

    @Override
    public void refresh() {
        // Any other item type leaves the row as it was.
        if (!(item instanceof ResourceSelectionItem)) {
            return;
        }
        ResourceSelectionItem row = (ResourceSelectionItem) item;
        titleView.setText(row.title);
        // A valueTextColor of 0 means none was given, so a checked row then uses titleColor like
        // any other row. titleColor and subtitleColor are colour resource ids resolved here, not
        // colour values.
        titleView.setTextColor(row.checked && valueTextColor != 0
                ? valueTextColor : itemView.getResources().getColor(row.titleColor));
        subtitleView.setText(row.subtitle);
        subtitleView.setTextColor(itemView.getResources().getColor(row.subtitleColor));
        // A null or empty subtitle hides its view.
        subtitleView.setVisibility(TextUtils.isEmpty(row.subtitle) ? View.GONE : View.VISIBLE);
        // The checked flag is also mirrored into the view's selected state.
        itemView.setSelected(row.checked);
        itemView.setEnabled(row.getEnabled());
    }
}
