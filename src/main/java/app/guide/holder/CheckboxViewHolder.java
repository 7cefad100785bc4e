/*
 * Fills a check-box row from the item stored by GuideViewHolder.bind. The title is set only for a
 * PlainSelectionItem, and the checked and enabled states for any item.
 */
package app.guide.holder;

import android.view.View;
import android.widget.CheckBox;

import com.jallelor.cupist.R;

import app.guide.model.PlainSelectionItem;

/**
 * Row with a check box that shows whether its item is checked.
 */
public class CheckboxViewHolder extends GuideViewHolder {

    private final CheckBox checkBox;

    public CheckboxViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    @Override
    public void refresh() {
        if (item instanceof PlainSelectionItem) {
            checkBox.setText(((PlainSelectionItem) item).title);
        }
        // These apply to every item type. Other item types keep whatever text the box already
        // showed.
        checkBox.setChecked(item.checked);
        itemView.setEnabled(item.getEnabled());
    }
}
