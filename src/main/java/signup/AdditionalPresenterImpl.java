/*
 * Loads the current user's entries for one AdditionalType, shows them, and writes changed
 * selections back through the user repository. It then finishes signup with analytics events and
 * an optional nearby-participation join. initialize() caches the fetched UserResponse. Until that
 * arrives, editAdditional treats every selection as changed and complete skips the gender-specific
 * event. EDIT-mode saves go out at once with a callback, while JOIN-mode saves are debounced on a
 * shared Timer. Selections become requests by translating each display string to a code for its
 * category.
 */
package signup;

import android.content.Intent;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.login.GatewayLoadDataCallBack;
import com.jallelor.cupist.data.source.login.LoginRepository;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.AdditionalAttractionType;
import com.jallelor.cupist.data.types.AdditionalDatingType;
import com.jallelor.cupist.data.types.AdditionalInterestType;
import com.jallelor.cupist.data.types.AdditionalLifeStyleType;
import com.jallelor.cupist.data.types.AdditionalType;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.StageType;

import app.nearby.repository.NearbyRepository;
import app.service.LocationService;
import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdditionalPresenterImpl implements AdditionalPresenter {

    private UserRepository userRepository;
    private LoginRepository loginRepository;
    private AdditionalView view;
    /**
     * Category fixed at construction. initialize uses it to choose which list to show, while the
     * edit methods take their own type argument.
     */
    private AdditionalType type;
    private DataManager dataManager;
    /**
     * Pending debounced save from scheduleJoin. It is null until the first JOIN call and replaced
     * on each later one.
     */
    private Timer refreshTimer;
    private LocationService tracker;
    /**
     * Last profile loaded by initialize(), null until its success callback runs. hasChanged reads
     * it through editAdditional, and complete reads it for the gender event.
     */
    private UserResponse userResponse;

    /**
     * The repositories and data manager come from shared getInstance singletons; the caller
     * supplies only the view, type and location service.
     */
    public AdditionalPresenterImpl(final AdditionalView view, AdditionalType type, final LocationService tracker) {
        this.view = view;
        this.userRepository = UserRepository.getInstance();
        this.loginRepository = LoginRepository.getInstance();
        this.dataManager = DataManager.getInstance();
        this.tracker = tracker;
        this.type = type;
    }

    /**
     * Maps server entries to their context strings. A null list yields an empty list rather than
     * null, so callers can compare or display the result directly.
     */
    private List<String> extractContexts(List<UserResponse.Additional> additionals) {

        List<String> list = new ArrayList<>();

        if(additionals == null) {
            return list;
        }

        for (UserResponse.Additional a : additionals) {
            list.add(a.context);
        }

        return list;
    }

    /**
     * Builds a request that carries only the chosen category. Each context is translated to a code
     * through that category's enum, so two selected interests give interests = [code1, code2]. An
     * empty selection also sets that category's delete flag to Y alongside the empty list. A type
     * outside the four cases returns an empty request.
     */
    private UserRequest buildRequest(List<String> contexts, AdditionalType type) {

        UserRequest userRequest = new UserRequest();
        List<String> list = new ArrayList<>();

        // Callers reject a null contexts list before reaching here, so the loops can iterate it
        // directly.
        switch (type) {
            case DATINGS:
                for (String e : contexts) {
                    list.add(TypeUtils.translateToCode(AdditionalDatingType.class, e));
                }
                userRequest.datings = list;

                if (list.size() == 0) {
                    userRequest.datings_delete = "Y";
                }
                break;

            case INTERESTS:
                for (String e : contexts) {
                    list.add(TypeUtils.translateToCode(AdditionalInterestType.class, e));
                }
                userRequest.interests = list;

                if (list.size() == 0) {
                    userRequest.interests_delete = "Y";
                }
                break;
            case ATTRACTIONS:
                for (String e : contexts) {
                    list.add(TypeUtils.translateToCode(AdditionalAttractionType.class, e));
                }
                userRequest.attractions = list;

                if (list.size() == 0) {
                    userRequest.attractions_delete = "Y";
                }
                break;

            case LIFESTYLES:
                for (String e : contexts) {
                    list.add(TypeUtils.translateToCode(AdditionalLifeStyleType.class, e));
                }
                userRequest.life_styles = list;

                if (list.size() == 0) {
                    userRequest.life_styles_delete = "Y";
                }
                break;

        }

        return userRequest;
    }

    /**
     * Reports whether the new request differs from the loaded profile for the category, comparing
     * the lists without regard to order. For example, old [b, a] and new [a, b] sort to the same
     * list, so the result is false and no save is made. Duplicates still count, so [a, a] differs
     * from [a]. Any null argument or an unmatched type keeps the default true, so the save goes
     * ahead.
     */
    private boolean hasChanged(UserResponse userResponse, UserRequest userRequest, AdditionalType type) {

        List<String> oContext = null;
        List<String> nContext = null;

        boolean result = true;

        if(userResponse != null && userRequest != null && type != null) {

            switch (type) {
                case DATINGS:
                    oContext = extractContexts(userResponse.datings);
                    nContext = userRequest.datings;
                    break;
                case INTERESTS:
                    oContext = extractContexts(userResponse.interests);
                    nContext = userRequest.interests;
                    break;
                case ATTRACTIONS:
                    oContext = extractContexts(userResponse.attractions);
                    nContext = userRequest.attractions;
                    break;
                case LIFESTYLES:
                    oContext = extractContexts(userResponse.life_styles);
                    nContext = userRequest.life_styles;
                    break;
            }

            if(oContext != null && nContext != null) {

                // Sorting copies leaves the profile's and the request's own lists in their
                // original order.
                List<String> sOContext = new ArrayList<>(oContext);
                List<String> sNContext = new ArrayList<>(nContext);

                Collections.sort(sOContext);
                Collections.sort(sNContext);

                result = !sOContext.equals(sNContext);
            }
        }

        return  result;
    }

    @Override
    public void initialize() {

        view.showLoading();

        userRepository.getMe(new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse userResponse) {
                AdditionalPresenterImpl.this.userResponse = userResponse;
                switch (type) {
                    case ATTRACTIONS:
                        view.showAdditional(extractContexts(userResponse.attractions));
                        break;
                    case DATINGS:
                        view.showAdditional(extractContexts(userResponse.datings));
                        break;
                    case INTERESTS:
                        view.showAdditional(extractContexts(userResponse.interests));
                        break;
                    case LIFESTYLES:
                        view.showAdditional(extractContexts(userResponse.life_styles));
                        break;
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType type) {
                view.showAdditional(null);
            }
        });
    }

    @Override
    public void editAdditional(final List<String> contexts, final AdditionalType type, SlidingLayoutActivity.Mode mode, final LoadDataEndCallBack<Void> callback) {

        if (contexts == null || type == null || mode == null) {
            return;
        }

        switch (mode) {

            case EDIT:
                final UserRequest userRequest = buildRequest(contexts, type);

                // When nothing changed, the callback fires at once without a network call.
                // Otherwise loading is shown until the edit returns.
                if(hasChanged(userResponse, userRequest, type)) {
                    view.setLoading(true);

                    userRepository.edit(userRequest, new LoadDataCallBack<UserResponse>() {
                        @Override
                        public void onDataLoaded(UserResponse userResponse) {
                            view.dismissLoading();
                            if (callback != null) {
                                callback.onDataLoaded(null);
                            }
                        }

                        @Override
                        public void onDataNotAvailable(ErrorType type) {
                            // Failure also reports onDataLoaded(null), so the callback signals
                            // only that the operation ended, not whether the save succeeded.
                            view.dismissLoading();
                            if (callback != null) {
                                callback.onDataLoaded(null);
                            }
                        }
                    });
                } else {

                    if (callback != null) {
                        callback.onDataLoaded(null);
                    }
                }

                break;
            case JOIN:
                break;
        }
    }

    @Override
    public void complete() {

        // Calls the gateway and ends signup on every outcome. Every path except
        // verification-required first sends complete_signup, and only the success path adds a
        // gender-specific event.
        loginRepository.gateway(new GatewayLoadDataCallBack<GatewayResponse>() {
            @Override
            public void onDataLoaded(GatewayResponse data) {
                StatisticsFacade.newEventBuilder().send("complete_signup");

                // This throws if the profile was never loaded or its gender is null. The exception
                // is only printed, so just the gender event is lost and onSignupFinished still
                // runs.
                try {
                    String s = userResponse.gender.equals(GenderType.MALE) ? "complete_signup_male" : "complete_signup_female";
                    StatisticsFacade.newEventBuilder().enableAppsFlyer().send(s);
                }catch(Exception e) {
                    e.printStackTrace();
                }

                view.onSignupFinished();
            }

            @Override
            public void onDataNotAvailable() {
                StatisticsFacade.newEventBuilder().send("complete_signup");

                view.onSignupFinished();
            }

            @Override
            public void onUserBlockException(GatewayResponse data) {
                StatisticsFacade.newEventBuilder().send("complete_signup");

                view.onSignupFinished();
            }

            @Override
            public void onUserOutException(GatewayResponse data) {
                StatisticsFacade.newEventBuilder().send("complete_signup");

                view.onSignupFinished();
            }

            @Override
            public void onUserNeedVerificationException(GatewayResponse data) {
                view.onSignupFinished();
            }
        });

        // Runs right after the gateway request is issued, without waiting for its result.
        tracker.updateLocation();

        boolean hasPermission = tracker.hasLocationPermission();
        boolean isEnableGps = tracker.isGpsEnabled();
        // Participation is joined only when location permission and GPS are both on, and only if
        // the application instance and its NearbyRepository are both non-null.
        if (hasPermission && isEnableGps) {
            GlamApp app = GlamApp.instanceRef.get();
            if (app != null) {
                NearbyRepository nr = app.getUserPreferences();
                if (nr != null) {
                    nr.joinParticipation();
                }
            }
        }
    }

    @Override
    public void scheduleJoin(final List<String> contexts, final AdditionalType type, SlidingLayoutActivity.Mode mode) {

        if (contexts == null || type == null || mode == null) {
            return;
        }

        switch (mode) {

            case JOIN:
                // Debounce: only the last change within 500 ms is sent
                if (refreshTimer != null) {
                    // Cancelling drops the task that has not run yet. For example, calls at 0 ms
                    // and 300 ms leave only the second, which fires at 800 ms.
                    refreshTimer.cancel();
                }

                // A fresh Timer is needed because a cancelled Timer cannot schedule again. Its
                // task runs on the timer's own thread, not the caller's.
                refreshTimer = new Timer();
                refreshTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The request is built when the task fires, from the list reference
                        // captured here. Changes the caller makes to that same list within the 500
                        // ms are therefore included. No callback is passed.
                        userRepository.edit(buildRequest(contexts, type), null);
                    }
                }, 500L);

                break;
            case EDIT:
                break;
        }
    }

    @Override
    public void updateStage(StageType stage) {
        // The request carries only join_stage set to the stage's code. A null stage throws here
        // before any request is sent.
        UserRequest userRequest = new UserRequest();
        userRequest.join_stage = stage.getCode();

        userRepository.edit(userRequest, null);
    }

    @Override
    public void releaseResources() {
        // Releases the location service's updates; nothing else is torn down here.
        tracker.removeUpdates();
    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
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

}
