/*
 * Declares user-data operations: updating the user, loading the user, birthday and religion data,
 * checking a nickname, and mapping reject types to titles and messages. Asynchronous loads report
 * back through LoadDataEndCallBack listeners. isLoggedIn, the label, title and message lookups,
 * and getCharacterTypes return their values directly.
 */
package user;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.EditableBirthdayResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.types.CharacterType;
import com.jallelor.cupist.data.types.RejectMessageType;
import com.jallelor.cupist.data.types.ReligionType;

import java.util.List;

import app.view.contract.ActivityLifecycleListener;

public interface UserView extends ActivityLifecycleListener {

   void updateUser(UserRequest request);

   List<String> getAdditionalLabels(List<UserResponse.Additional> list);

   String getRejectMessage(RejectMessageType type);

   void showLoading();

   /**
    * checkType is passed through as given, and the result arrives through the listener rather than
    * as a return value.
    */
   void loadBirthday(String checkType, LoadDataEndCallBack<EditableBirthdayResponse> listener);

   void loadUser(boolean showSnackbar, boolean checkTutorial);

   boolean isLoggedIn();

   void loadReligions(LoadDataEndCallBack<ReligionType[]> listener);

   String getRejectTitle(RejectMessageType type);

   void checkNickname(String nickname, LoadDataEndCallBack<Boolean> listener);

   List<CharacterType> getCharacterTypes();
}
