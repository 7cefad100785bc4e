/*
 * Loads the current user's nickname into the view, checks candidate nicknames, and saves the
 * chosen one through the shared user and validation repositories. Only initialize,
 * validateNickname and saveNickname do any work; the lifecycle hooks are empty.
 */
package nickname;

import android.content.Intent;

import app.ui.layout.SlidingLayoutActivity;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.StageType;

public class NicknamePresenterImpl implements NicknamePresenter {
    private ValidationRepository validationRepository;
    private UserRepository userRepository;
    private NicknameView view;

    public NicknamePresenterImpl(NicknameView view) {
        this.view = view;
        this.validationRepository = ValidationRepository.getInstance();
        this.userRepository = UserRepository.getInstance();
    }

    @Override
    public void validateNickname(String nickname, final LoadDataEndCallBack<Boolean> callBack) {
        // With a null nickname or callback it returns without calling back, so callers waiting on
        // the result get nothing.
        if(callBack == null || nickname == null) return;
        validationRepository.validateNickname(nickname, new LoadDataCallBack<ResultResponse>() {
            @Override
            public void onDataLoaded(ResultResponse data) {
                callBack.onDataLoaded(data.result);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                // A failed request reports false, the same as a rejected nickname, so the caller
                // cannot tell them apart.
                callBack.onDataLoaded(false);
            }
        });
    }

    @Override
    public void saveNickname(String nickname, SlidingLayoutActivity.Mode mode) {
        UserRequest userRequest = new UserRequest();
        userRequest.nickname = nickname;
        // In JOIN mode the same request also advances join_stage to the LOCATION stage; other
        // modes or null change only the nickname.
        if(mode != null && mode == SlidingLayoutActivity.Mode.JOIN) {
            userRequest.join_stage = StageType.LOCATION.getCode();
        }

        // show loading view
        view.setLoading(false);
        userRepository.edit(userRequest, new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                view.dismissLoading();
                view.onNicknameSaved();
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                // On failure the loading state is cleared but onNicknameSaved is not called, so
                // the view gets no error message from here.
                view.dismissLoading();
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void initialize() {
        view.setLoading(false);
        userRepository.getMe(new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                NicknamePresenterImpl.this.view.dismissLoading();
                NicknamePresenterImpl.this.view.showNickname(data.nickname);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                NicknamePresenterImpl.this.view.dismissLoading();
            }
        });
    }
}
