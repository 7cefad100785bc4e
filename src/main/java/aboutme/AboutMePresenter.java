/*
 * Declares what the about-me screen needs from its presenter: saving the text, plus lifecycle
 * calls forwarded from the screen.
 */
package aboutme;

import app.view.contract.ResultListener;

/**
 * The about-me input screen's presenter: saves the introduction text and follows the screen's
 * lifecycle.
 */
public interface AboutMePresenter extends ResultListener {
    void saveAboutMe(String aboutMe);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void destroy();
}
