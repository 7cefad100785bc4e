/*
 * Presenter contract for nickname editing that checks a nickname with a callback and saves it for
 * a given screen mode.
 */
package nickname;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ActivityLifecycleListener;

import com.jallelor.cupist.data.source.LoadDataEndCallBack;

public interface NicknamePresenter extends ActivityLifecycleListener {
    void validateNickname(String nickname, LoadDataEndCallBack<Boolean> callBack);
    void saveNickname(String nickname, SlidingLayoutActivity.Mode mode);
}
