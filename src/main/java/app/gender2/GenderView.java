package app.gender2;

import java.util.List;

import app.view.contract.MessageView;
import app.signup.cell.ListItem;

/**
 * Callbacks a gender screen implements: render the option list, and learn when saving or logout
 * has finished.
 */
public interface GenderView extends MessageView {
    void showGenderOptions(List<ListItem> optionList);
    void onGenderSaved();
    void onLoggedOut();
}
