/*
 * Drives the education step. initialize loads the user to mark the stored education among the
 * option rows. saveEducation and skip each build a UserRequest that save sends through
 * UserRepository, moving on only when the edit succeeds. During sign-up both actions also advance
 * join_stage to the job step.
 */
package education;

import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.StageType;

import java.util.List;

import app.signup.cell.ListItem;
import app.signup.cell.OptionListFactory;
import app.ui.layout.SlidingLayoutActivity;

public class EducationPresenterImpl implements EducationPresenter {
    private final EducationView view;
    private final UserRepository userRepository;

    public EducationPresenterImpl(EducationView view) {
        this.view = view;
        this.userRepository = UserRepository.getInstance();
    }

    /**
     * Shows the education rows with the stored education selected; the list scrolls to that row
     * (0, the header, when none is stored or the profile cannot be loaded).
     */
    @Override
    public void initialize() {
        view.setJumpLinkVisibility();
        view.setLoading(false);
        userRepository.getMe(new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                view.dismissLoading();
                // data.education decides which row comes back selected.
                List<ListItem> items = OptionListFactory.buildEducationCells(data.education);
                int position = 0;
                // The first selected row wins: with rows header, A and B, and B stored, the list
                // opens at 2.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).selected) {
                        position = i;
                        break;
                    }
                }
                view.showEducationList(items, position);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                view.dismissLoading();
                // Without the user, the rows are built from null, so the list shows no stored
                // education.
                view.showEducationList(OptionListFactory.buildEducationCells(null), 0);
            }
        });
    }

    @Override
    public void saveEducation(String value, SlidingLayoutActivity.Mode mode) {
        UserRequest request = new UserRequest();
        request.education = value;
        // Only sign-up moves the join stage; in other modes the request changes the education
        // alone.
        if (mode == SlidingLayoutActivity.Mode.JOIN) {
            request.join_stage = StageType.JOB.getCode();
        }
        save(request);
    }

    @Override
    public void skip() {
        UserRequest request = new UserRequest();
        // The request carries no education, only the stage, so skipping still ends the step on the
        // job stage.
        request.join_stage = StageType.JOB.getCode();
        save(request);
    }

    /**
     * On failure only the loading wheel goes; the screen stays for another try.
     */
    private void save(UserRequest request) {
        view.setLoading(false);
        // The loading indicator is dismissed on both outcomes; navigateNext waits for the server
        // to accept the edit.
        userRepository.edit(request, new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                view.dismissLoading();
                view.navigateNext();
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                view.dismissLoading();
            }
        });
    }

    /**
     * Nothing is tied to the lifecycle: each call starts and finishes its own request.
     */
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void releaseResources() {
    }
}
