/*
 * Birthday-screen presenter that chooses a birthday to show and saves the user's choice. The
 * stored preference is read once in the constructor; if it is empty, initialize asks the user
 * repository, then Facebook, and otherwise falls back to the remote-config default. Saving writes
 * the preference first, then sends the edit request, and moves the view on only when that
 * succeeds. The lifecycle callbacks do nothing.
 */
package birthday.presenter;

import android.content.Intent;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.remote.RemoteConfigManager;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.StageType;

import app.ui.layout.SlidingLayoutActivity;

import java.util.Date;

import app.common.util.TimeFormatter;

public class BirthdayPresenterImpl implements BirthdayPresenter {
    private BirthdayView view;
    private DataManager dataManager;
    private UserRepository userRepository;
    private FacebookRepository facebookRepository;
    /**
     * Overwritten in the constructor by the remote-config default, which is shown whenever no
     * birthday is found or any Facebook lookup fails.
     */
    private String defaultBirthday = "1996-01-01";
    /**
     * The constructor overwrites this with the stored preference, so each read checks for both
     * null and empty.
     */
    private String birthday = "";

    public BirthdayPresenterImpl(BirthdayView view) {
        this.view = view;
        this.dataManager = DataManager.getInstance();
        this.userRepository = UserRepository.getInstance();
        this.facebookRepository = FacebookRepository.getInstance();
        this.birthday = this.dataManager.preferenceManager.getString(PrefManager.KEY.STR_USER_BIRTHDAY);
        defaultBirthday = RemoteConfigManager.getInstance().getDefaultBirthday();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void initialize() {
        // A non-empty cached value is shown with no network call; otherwise loading is shown while
        // the server profile is fetched.
        if (birthday != null && birthday.length() > 0) {
            view.showBirthday(birthday);
        } else {
            view.setLoading(false);

            userRepository.getMe(new LoadDataCallBack<UserResponse>() {
                @Override
                public void onDataLoaded(UserResponse data) {
                    view.dismissLoading();
                    // A non-empty server birthday is cached, so reset() shows it later; an empty
                    // one falls through to the Facebook lookup.
                    if (data.birthday.length() > 0) {
                        birthday = data.birthday;
                        view.showBirthday(data.birthday);
                    } else {
                        loadBirthdayFromFacebook();
                    }
                }

                @Override
                public void onDataNotAvailable(ErrorType errorType) {
                    // On failure only the loading indicator is cleared; nothing is shown and no
                    // fallback is tried.
                    view.dismissLoading();
                }
            });
        }
    }

    private void loadBirthdayFromFacebook() {
        // Loading was dismissed just before this call on the server path, so it is shown again for
        // the Facebook request.
        view.setLoading(false);
        facebookRepository.getBirthday(new FacebookLoadDataCallBack<Date>() {
            @Override
            public void onDataLoaded(Date date) {
                view.dismissLoading();
                // The Facebook date is formatted for display but not stored in birthday, so
                // reset() still falls back to the default.
                if (date != null) {
                    view.showBirthday(TimeFormatter.formatIsoDate(date));
                } else {
                    view.showBirthday(defaultBirthday);
                }
            }

            // Every Facebook failure callback ends the same way: dismiss loading and show the
            // default birthday.
            @Override
            public void onParseException() {
                view.dismissLoading();
                view.showBirthday(defaultBirthday);
            }

            @Override
            public void onPermissionDeniedException() {
                view.dismissLoading();
                view.showBirthday(defaultBirthday);
            }

            @Override
            public void onTokenExpiredException() {
                view.dismissLoading();
                view.showBirthday(defaultBirthday);
            }

            @Override
            public void onUndefinedException(String msg) {
                view.dismissLoading();
                view.showBirthday(defaultBirthday);
            }
        });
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
    public void reset() {
        // Shows the cached birthday if it is non-empty, otherwise the default, without contacting
        // any repository.
        view.showBirthday((birthday != null && birthday.length() > 0) ? birthday : defaultBirthday);
    }

    @Override
    public void saveBirthday(String birthday, SlidingLayoutActivity.Mode mode) {
        UserRequest request = new UserRequest();
        request.birthday = birthday;
        // Only JOIN mode sets join_stage to the nickname stage code; a null mode is handled like
        // any other non-JOIN mode and leaves it unset.
        if (mode != null && mode == SlidingLayoutActivity.Mode.JOIN) {
            request.join_stage = StageType.NICKNAME.getCode();
        }

        view.setLoading(false);

        // The preference is updated before the server call, so it keeps the new value even if the
        // edit fails; navigation happens only on success.
        dataManager.updatePreferenceBirthday(birthday);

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
}
