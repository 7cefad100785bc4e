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

  void setLoading2(boolean show);

  void showPhotos(List<EditPhotoItem> folderDatas);

  void showEmptyView();

  void showFilters(List<GlamPhotoFolder> GlamPhotoFolders);

  void replacePhotos(EditPhotoItem[] photos);

  void clearSelection();

  void dismissDialog();

  /**
   * Done flags, media references, crop and face rectangles come as separate arrays, plus the list
   * scroll position to restore.
   */
  void showEditResult(boolean[] dones, String[] mediaRefs, Rect[] cropRects, RectF[] faceRects,
      int[] representativeIndex, int scrollPosition);

  void updatePhotoList(EditPhotoItem photoItem, List<EditPhotoItem> photoItems);

  void refreshList();

  void setPhotoChecked(int index, boolean isChecked);

  void onSaveFinished();
}
