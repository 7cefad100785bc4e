/*
 * Section header row: a ListItem with view type 2 plus its display builder.
 */
package app.signup.cell;

public class HeaderCell extends ListItem {

    public ListItemBuilder config;

    public HeaderCell(final ListItemBuilder builder, final String value) {
        super(value, 2);
        config = builder;
    }

}
