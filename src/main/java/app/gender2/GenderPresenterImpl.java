/*
 * Drives a gender-selection screen. initialize() loads the current user and shows gender options
 * preselected from the server value, falling back to the Facebook profile gender. saveGender()
 * sends the choice to the server, then records it locally and may fill in a missing birthday from
 * Facebook before telling the view it is done. Each request calls view.setLoading before it
 * starts, and every callback path ends in exactly one view.dismissLoading. logout() runs
 * separately through the login repository.
 */
package app.gender2;

import android.content.Intent;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.data.source.login.LoginRepository;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.StageType;
import com.google.gson.JsonObject;

import app.common.util.TimeFormatter;
import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;
import app.signup.cell.OptionListFactory;

import java.util.Date;

public class GenderPresenterImpl implements GenderPresenter {

    /**
     * Screen that receives every result; callbacks call it with no null or lifecycle check.
     */
    private GenderView view;
    private LoginRepository loginRepository;
    private UserRepository userRepository;
    private FacebookRepository facebookRepository;

    public GenderPresenterImpl(GenderView v) {
        view = v;
        // Repositories come from each class's static getInstance rather than from the caller, so
        // the view is the only constructor input.
        loginRepository = LoginRepository.getInstance();
        userRepository = UserRepository.getInstance();
        facebookRepository = FacebookRepository.getInstance();
    }

    @Override
    public void saveGender(final String gender, SlidingLayoutActivity.Mode mode) {
        // A null or empty gender returns before any view or network call, so the view gets neither
        // a loading state nor onGenderSaved.
        if (gender == null || gender.length() == 0) {
            return;
        }

        UserRequest user = new UserRequest();

        user.gender = gender;

        // Only JOIN mode also advances join_stage to the BIRTHDAY stage code; every other mode,
        // including null, sends the gender alone.
        if (mode != null && mode == SlidingLayoutActivity.Mode.JOIN) {
            user.join_stage = StageType.BIRTHDAY.getCode();
        }

        view.setLoading(false);
        userRepository.edit(user, new LoadDataCallBack<UserResponse>() {
            public void onDataLoaded(UserResponse data) {
                // The stored birthday is read here to decide, below, whether Facebook must be
                // asked for one.
                String birthday = DataManager.getInstance().preferenceManager.getString(PrefManager.KEY.STR_USER_BIRTHDAY);

                // The gender is stored locally and sent to statistics only after the server has
                // accepted the edit.
                DataManager.getInstance().preferenceManager.putString(PrefManager.KEY.STR_USER_GENDER_CODE, gender);
                StatisticsFacade.setCustomProperty("gender", gender);

                // A null or empty stored birthday triggers a Facebook lookup; otherwise the save
                // finishes immediately.
                if (birthday == null || birthday.length() <= 0) {
                    // birthday is not set
                    facebookRepository.getBirthday(new FacebookLoadDataCallBack<Date>() {
                        public void onDataLoaded(Date data) {
                            view.dismissLoading();
                            // The date is stored via TimeFormatter.formatIsoDate under the
                            // birthday key, so a later saveGender finds it set and skips this
                            // lookup.
                            DataManager.getInstance().preferenceManager.putString(
                                    PrefManager.KEY.STR_USER_BIRTHDAY, TimeFormatter.formatIsoDate(data));
                            view.onGenderSaved();
                        }

                        // Each Facebook failure still reports the gender as saved, because the
                        // server edit already succeeded; only the birthday stays unset.
                        public void onParseException() {
                            view.dismissLoading();
                            view.onGenderSaved();
                        }

                        public void onPermissionDeniedException() {
                            view.dismissLoading();
                            view.onGenderSaved();
                        }

                        public void onTokenExpiredException() {
                            view.dismissLoading();
                            view.onGenderSaved();
                        }

                        public void onUndefinedException(String message) {
                            view.dismissLoading();
                            view.onGenderSaved();
                        }
                    });
                } else {
                    view.dismissLoading();
                    view.onGenderSaved();
                }
            }

            // A failed edit only clears loading. onGenderSaved is not called and nothing is stored
            // locally.
            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void logout() {
        view.setLoading(true);
        // onLoggedOut fires only on success; on failure the view just leaves the loading state.
        loginRepository.logout(new LoadDataCallBack<JsonObject>() {
            public void onDataLoaded(JsonObject data) {
                view.dismissLoading();
                view.onLoggedOut();
            }

            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void initialize() {
        view.setLoading(false);
        // A server gender wins when present. A null gender falls through to the Facebook lookup,
        // and a failed request shows options with no preselection.
        userRepository.getMe(new LoadDataCallBack<UserResponse>() {
            public void onDataLoaded(final UserResponse data) {
                // Loading is dismissed before requestFacebookGender sets it again, so each
                // setLoading still pairs with one dismissLoading.
                view.dismissLoading();
                if (data.gender != null) {
                    view.showGenderOptions(OptionListFactory.buildGenderCells(data.gender));
                } else {
                    requestFacebookGender();
                }
            }

            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();
                view.showGenderOptions(OptionListFactory.buildGenderCells(null));
            }
        });
    }

    private void requestFacebookGender() {
        view.setLoading(false);
        // All four Facebook failure callbacks build the options with null, the same result as a
        // failed server lookup in initialize().
        facebookRepository.getGender(new FacebookLoadDataCallBack<GenderType>() {
            public void onDataLoaded(GenderType data) {
                view.dismissLoading();
                view.showGenderOptions(OptionListFactory.buildGenderCells(data, data));
            }

            public void onParseException() {
                view.dismissLoading();
                view.showGenderOptions(OptionListFactory.buildGenderCells(null));
            }

            public void onPermissionDeniedException() {
                view.dismissLoading();
                view.showGenderOptions(OptionListFactory.buildGenderCells(null));
            }

            public void onTokenExpiredException() {
                view.dismissLoading();
                view.showGenderOptions(OptionListFactory.buildGenderCells(null));
            }

            public void onUndefinedException(String message) {
                view.dismissLoading();
                view.showGenderOptions(OptionListFactory.buildGenderCells(null));
            }
        });
    }

    /**
     * The lifecycle and activity-result hooks do nothing here; all work starts from initialize(),
     * saveGender() or logout().
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void releaseResources() {

    }
}
