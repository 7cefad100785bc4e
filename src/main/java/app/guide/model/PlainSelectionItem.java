/*
 * Row with plain title and subtitle text and colors; layout id and index are zero.
 */
package app.guide.model;

public class PlainSelectionItem extends AbstractSelectionItem {

    public String title;
    public int titleColor;
    public String subtitle;
    public int subtitleColor;

    protected PlainSelectionItem() {
        super(0, 0);
    }
}
