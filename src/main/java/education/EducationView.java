/*
 * Callbacks the education presenter drives; position is the row index the list opens at, and
 * EducationPresenterImpl calls navigateNext after a save succeeds.
 */
package education;

import java.util.List;

import app.signup.cell.ListItem;

/**
 * What the education input screen shows for its presenter: the education rows with the selected
 * position, the skip link, and the step after a choice.
 */
public interface EducationView {
    void navigateNext();

    void showEducationList(List<ListItem> items, int position);

    void setJumpLinkVisibility();

    void setLoading(boolean loading);

    void dismissLoading();
}
