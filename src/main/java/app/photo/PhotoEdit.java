package app.photo;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ActivityLifecycleListener;

import glam.photo.GlamPhotoFolder;

/**
 * Contract for the photo editing screen; also receives activity lifecycle callbacks through
 * ActivityLifecycleListener.
 */
public interface PhotoEdit extends ActivityLifecycleListener {

  int getItemCount();

  void setCurrentPosition(int position);

  int getCurrentPosition();

  void refresh();

  /**
   * Bitmaps, crop rectangles, face rectangles and representative indices come as separate arrays;
   * this interface fixes no length rule between them.
   */
  void showEditedBitmaps(Bitmap[] bitmaps, Rect[] cropRects, RectF[] faceRects,
      int[] representativeIndex);

  void clearEdits();

  void showPageAt(int index);

  void applyRotations(int[] rotations);

  void showPhoto(EditPhotoItem photoItem);

  void showFilter(GlamPhotoFolder GlamPhotoFolder);

  void showBitmaps(Bitmap[] bitmaps, SlidingLayoutActivity.Mode mode);

  void addPhoto(EditPhotoItem photoItem);

  /**
   * Takes an int id, not a message string.
   */
  void showError(int strId);

  boolean isSaving();

  void finishEditing();

  void showSaveDialog(androidx.appcompat.app.AppCompatActivity activity);

  void showProgress(int msgId);

  void hideProgress();

  void removePhoto(EditPhotoItem photo);
}
