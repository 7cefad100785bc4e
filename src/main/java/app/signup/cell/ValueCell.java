/*
 * Value row: a ListItem with view type 1 plus its display builder.
 */
package app.signup.cell;

public class ValueCell extends ListItem {

    public ListItemBuilder config;

    public ValueCell(final ListItemBuilder builder, final String value) {
        super(value, 1);
        config = builder;
    }

}
