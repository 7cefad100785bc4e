/*
 * Option row with view type 0 plus its display builder. The second constructor lets a caller
 * create a row that is not clickable.
 */
package app.signup.cell;

public class ListItemOption extends ListItem {

    public ListItemBuilder config;

    public ListItemOption(final ListItemBuilder builder, final String value) {
        super(value, 0);
        config = builder;
    }

    public ListItemOption(final ListItemBuilder builder, final String value, final boolean clickable) {
        super(value, 0, clickable);
        config = builder;
    }

}
