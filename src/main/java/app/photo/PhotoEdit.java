/*
 * Declares the operations for editing a set of photos: selecting, swapping, reordering, adding,
 * replacing and removing them by index or item, loading device and Facebook albums, applying
 * crops, uploading bitmaps and submitting. Because it extends ActivityLifecycleListener,
 * implementers also receive activity lifecycle calls.
 */
package app.photo;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ActivityLifecycleListener;

import glam.photo.GlamPhotoFolder;

public interface PhotoEdit extends ActivityLifecycleListener {

  int getPhotoCount();

  void selectAndRefresh(int index);

  int getSelectedIndex();

  void refresh();

  /**
   * Bitmaps, crop rectangles, crop percentages and rotation degrees come as separate arrays;
   * this interface fixes no length rule between them.
   */
  void applyCrops(Bitmap[] bitmaps, Rect[] cropRects, RectF[] cropRectPercents,
      int[] cropDegrees);

  void loadUser();

  /**
   * Only one index is passed, so which slot it swaps with is left to the implementer.
   */
  void swapPhotos(int index);

  void reorderPhotos(int[] orders);

  void replacePhoto(EditPhotoItem photoItem);

  void loadAlbum(GlamPhotoFolder GlamPhotoFolder);

  void uploadBitmaps(Bitmap[] bitmaps, SlidingLayoutActivity.Mode mode);

  void addPhoto(EditPhotoItem photoItem);

  void submit(int degree);

  boolean isSelecting();

  void loadFacebookAlbums();

  void loadAlbums(androidx.appcompat.app.AppCompatActivity activity);

  void removePhoto(int index);

  void showProfileEditWarning();

  void loadFacebookAlbum(EditPhotoItem albumItem);
}
