/*
 * Callbacks the birthday presenter drives: display a birthday string, then move to the next step.
 */
package birthday.presenter;

import app.view.contract.MessageView;

public interface BirthdayView extends MessageView {
    void showBirthday(String birthday);

    void navigateNext();
}
