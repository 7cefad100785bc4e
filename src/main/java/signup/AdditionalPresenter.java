/*
 * Contract for a presenter that saves selected entries for one AdditionalType, either at once with
 * a completion callback or on a schedule. It also finishes the flow, records a StageType and
 * receives activity lifecycle events.
 */
package signup;

import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.types.AdditionalType;
import com.jallelor.cupist.data.types.StageType;

import java.util.List;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ActivityLifecycleListener;

public interface AdditionalPresenter extends ActivityLifecycleListener {
    void editAdditional(List<String> contexts, AdditionalType type, SlidingLayoutActivity.Mode mode, LoadDataEndCallBack<Void> callBack);

    void complete();

    void scheduleJoin(List<String> contexts, AdditionalType type, SlidingLayoutActivity.Mode mode);

    void updateStage(StageType stage);
}
