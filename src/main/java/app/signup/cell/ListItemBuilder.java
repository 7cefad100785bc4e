/*
 * Holds the settings for one list cell and fills in its height and paddings from application
 * dimension resources when constructed. The label and icon arrays get one slot per
 * IconTextCellView.Side value. Other fields keep Java defaults until a caller sets them.
 */
package app.signup.cell;

import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.IconTextCellView;

public class ListItemBuilder {
    public String title;
    public String subtitle;
    public String[] labels = new String[IconTextCellView.Side.values().length];
    public int[] iconResIds = new int[IconTextCellView.Side.values().length];
    public int iconResId;
    public int iconSize;
    public int selectedIndex = 0;
    public int textGravity;
    public int textSize;
    public int textColorRes;
    public int cellHeight;
    public int paddingTop;
    public int paddingBottom;
    public int paddingHorizontal;
    public ListItemSize cellSize;

    public ListItemBuilder(ListItemSize size) {
        // The size is stored as passed, even when null, before the fallback below; that fallback
        // changes only the local copy, so cellSize stays null while the height uses SMALL.
        cellSize = size;
        Resources res = GlamApp.appResources;
        // Without application resources no dimensions can be read
        if (res == null) {
            return;
        }
        if (size == null) {
            size = ListItemSize.SMALL;
        }
        // Only SMALL and MIDDLE exist, so once size is non-null one of these cases always sets
        // cellHeight.
        switch (size) {
            case SMALL:
                cellHeight = res.getDimensionPixelOffset(R.dimen.v2_cell_height_small);
                break;
            case MIDDLE:
                cellHeight = res.getDimensionPixelOffset(R.dimen.v2_cell_height_middle);
                break;
        }
        // Top and bottom both use the same small padding dimension, whatever the cell size.
        paddingTop = res.getDimensionPixelOffset(R.dimen.v2_cell_padding_top_bottom_small);
        paddingBottom = res.getDimensionPixelOffset(R.dimen.v2_cell_padding_top_bottom_small);
        paddingHorizontal = res.getDimensionPixelOffset(R.dimen.v2_cell_padding_left_right);
    }

    public enum ListItemSize {
        SMALL, MIDDLE,
    }
}
