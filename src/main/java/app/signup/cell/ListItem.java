/*
 * Base row model for the option lists. It holds the value reported back, a view type number, and
 * the selected, highlighted and clickable flags. The shorter constructor defaults clickable to
 * true.
 */
package app.signup.cell;

public abstract class ListItem {

    public String value;

    public int viewType;

    public boolean selected;

    public boolean highlighted;

    public boolean clickable;

    public ListItem(final String value, final int viewType) {
        this.value = value;
        this.viewType = viewType;
        this.clickable = true;
    }

    public ListItem(final String value, final int viewType, final boolean clickable) {
        this.value = value;
        this.viewType = viewType;
        this.clickable = clickable;
    }

}
