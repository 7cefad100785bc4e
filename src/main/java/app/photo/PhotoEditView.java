package app.photo;

import android.graphics.Rect;
import android.graphics.RectF;

import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;

import java.util.List;

import glam.photo.GlamPhotoFolder;

import app.view.contract.MessageView;

/**
 * View contract for the photo selection screen, with messaging from MessageView.
 */
public interface PhotoEditView extends MessageView {

  void exitScreen(boolean changed);

  void showPhotos(List<EditPhotoItem> folderDatas);

  void showWarningSheet();

  void setAlbums(List<GlamPhotoFolder> GlamPhotoFolders);

  void updatePhotos(EditPhotoItem[] photos);

  void expandPhotoPanel();

  void requestFacebookLogin();

  /**
   * New-photo flags, paths, crop rectangles, crop percentages and rotations come as separate arrays,
   * plus the slot the crop screen opens on.
   */
  void openPhotoCrop(boolean[] newPhotos, String[] paths, Rect[] cropRects, RectF[] cropRectPercents,
      int[] rotateDegrees, int startIndex);

  void replacePhotoItem(EditPhotoItem photoItem, List<EditPhotoItem> photoItems);

  void collapsePhotoPanel();

  void updateToolbarState(int size, boolean selecting);

  void onCancel();

  void showMessageDialog(String title, String text);
}
