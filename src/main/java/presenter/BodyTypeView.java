/*
 * The screen implements it and its presenter calls it: showItems to fill the list, onNavigateNext
 * to move on.
 */
package presenter;

import java.util.List;

import app.signup.cell.ListItem;

/**
 * What the height input screen shows for its presenter: the height rows with the row to scroll to,
 * and the step after a choice.
 */
public interface BodyTypeView {
    void onNavigateNext();

    void showItems(List<ListItem> items, int pivot);
}
