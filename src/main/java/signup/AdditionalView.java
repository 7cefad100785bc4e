package signup;

import java.util.List;

import app.view.contract.MessageView;

/**
 * Screen callbacks: show loading, show entries (null on load failure), and finish signup.
 */
public interface AdditionalView extends MessageView {
    void onSignupFinished();

    void showLoading();

    void showAdditional(List<String> contexts);
}
