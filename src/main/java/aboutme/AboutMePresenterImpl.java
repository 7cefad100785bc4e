/*
 * Saves the about-me text through the user repository and closes the screen with a success result
 * once the server has stored it. The view supplies the activity and the loading state. Every
 * lifecycle and result callback is empty, so saveAboutMe is the only call with an effect.
 */
package aboutme;

import android.app.Activity;
import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;

import app.view.contract.MessageView;

public class AboutMePresenterImpl implements AboutMePresenter {
    private MessageView view;
    private UserRepository userRepository;

    public AboutMePresenterImpl(MessageView view) {
        this.view = view;
        this.userRepository = UserRepository.getInstance();
    }

    /**
     * Sends the text as the profile's message; once stored, the screen closes with RESULT_OK so
     * the profile editor reloads the user. On failure the screen stays open with the text.
     */
    @Override
    public void saveAboutMe(String aboutMe) {
        UserRequest request = new UserRequest();
        // Only the message field is set, so the edit request carries the new text and leaves the
        // request's other fields at their defaults.
        request.message = aboutMe;

        view.setLoading(false);
        userRepository.edit(request, new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                // The loading indicator is dismissed first, and setResult comes before finish
                // because a result set after finishing does not reach the caller.
                view.dismissLoading();
                Activity activity = view.getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                // The error type is not inspected: any failure only dismisses loading, and the
                // typed text stays for another try.
                view.dismissLoading();
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
    }
}
