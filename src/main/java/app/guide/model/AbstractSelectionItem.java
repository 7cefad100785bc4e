/*
 * Base for selectable list rows, holding the row's layout id, its index, a checked flag starting
 * false and an enabled flag starting true.
 */
package app.guide.model;

public abstract class AbstractSelectionItem {

    public boolean checked;
    public int layoutId;
    public int index;

    private boolean enabled = true;

    public AbstractSelectionItem(int layoutId, int index) {
        this.layoutId = layoutId;
        this.index = index;
        this.checked = false;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
