/*
 * Builds a row on the simple selection layout from string resource ids or from ready strings.
 * Every shorter constructor chains to one of two full ones. Those full constructors map a color of
 * 0 to the default black or gray, and the resource form also maps a string id of 0 to null.
 */
package app.guide.model;

import android.content.res.Resources;

import com.jallelor.cupist.R;

public class ResourceSelectionItem extends AbstractSelectionItem {

    public String title;
    public String subtitle;
    public int titleColor;
    public int subtitleColor;

    /**
     * Subtitle color defaults to gray; a subtitleString of 0 leaves subtitle null.
     */
    public ResourceSelectionItem(Resources resources, int index, int titleString, int titleColor, int subtitleString) {
        this(resources, index, titleString, titleColor, subtitleString, R.color.guide_gray_4);
    }

    public ResourceSelectionItem(Resources resources, int index, int titleString, int titleColor, int subtitleString, int subtitleColor) {
        super(R.layout.guide_list_item_selection_simple, index);
        // Zero means no resource, e.g. titleString 0 gives a null title and no lookup.
        this.title = titleString == 0 ? null : resources.getString(titleString);
        this.titleColor = titleColor == 0 ? R.color.guide_black_op90 : titleColor;
        this.subtitle = subtitleString == 0 ? null : resources.getString(subtitleString);
        this.subtitleColor = subtitleColor == 0 ? R.color.guide_gray_4 : subtitleColor;
    }

    /**
     * Title only: subtitle id 0 makes the subtitle null.
     */
    public ResourceSelectionItem(Resources resources, int index, int titleString) {
        this(resources, index, titleString, R.color.guide_black_op90, 0, R.color.guide_gray_4);
    }

    public ResourceSelectionItem(int index, String title) {
        this(index, title, R.color.guide_black_op90, null, R.color.guide_gray_4);
    }

    public ResourceSelectionItem(int index, String title, int titleColor) {
        this(index, title, titleColor, null, R.color.guide_gray_4);
    }

    public ResourceSelectionItem(int index, String title, int titleColor, String subtitle) {
        this(index, title, titleColor, subtitle, R.color.guide_gray_4);
    }

    /**
     * Strings are stored as given, null included; only the colors get defaults.
     */
    public ResourceSelectionItem(int index, String title, int titleColor, String subtitle, int subtitleColor) {
        super(R.layout.guide_list_item_selection_simple, index);
        this.title = title;
        this.titleColor = titleColor == 0 ? R.color.guide_black_op90 : titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor == 0 ? R.color.guide_gray_4 : subtitleColor;
    }
}
