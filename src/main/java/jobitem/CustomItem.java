/*
 * A type 1 row holding the typed text; its three flags start false and nothing here sets them.
 */
package jobitem;

/**
 * A job the user typed that is not in the list.
 */
public class CustomItem extends JobItem {
    public final String text;
    public boolean checked;
    public boolean selected;
    public boolean created;

    public CustomItem(String text) {
        super(1);
        this.text = text;
    }
}
