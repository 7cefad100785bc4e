/*
 * Extends MessageView with callbacks to render a user, a list of rejections, photo items with a
 * selected position, and a rating position, and to end loading.
 */
package user;

import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.rating.MyRatingActivity;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;

import java.util.List;

import app.view.contract.MessageView;

public interface EditProfileView extends MessageView {

   void showPhotos(boolean isRefresh, EditPhotoItem[] photoItems, int selectedPosition, boolean reload);

   void showUser(UserResponse userResponse);

   void showRejects(List<UserResponse.Rejects> rejects_);

   void hideLoading();

   void showPhotoItems(EditPhotoItem[] photoItems);

   void showRating(MyRatingActivity.Position responseData);
}
