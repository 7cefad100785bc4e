/*
 * Toggle row: a ListItem with view type 3 plus its display builder.
 */
package app.signup.cell;

public class ToggleCell extends ListItem {

    public ListItemBuilder config;

    public ToggleCell(final ListItemBuilder builder, final String value) {
        super(value, 3);
        config = builder;
    }

}
