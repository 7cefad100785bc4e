/*
 * Binds the partial_photo layout by looking up its seven child views by id once and keeping them
 * in final fields; getRoot returns the FrameLayout root. inflate creates the view tree and hands
 * it to bind. bind either returns a complete binding or throws, so no field is ever null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class PartialPhotoBinding {
  private final FrameLayout rootView;

  public final ImageView imagePhoto;

  public final ImageView imagePhotoCrop;

  public final ImageView imagePhotoDelete;

  public final ImageView imagePhotoWarning;

  public final FrameLayout layoutPhotoError;

  public final TextView layoutPhotoRequire;

  public final LinearLayout layoutSelected;

  private PartialPhotoBinding(FrameLayout rootView, ImageView imagePhoto,
      ImageView imagePhotoCrop, ImageView imagePhotoDelete,
      ImageView imagePhotoWarning, FrameLayout layoutPhotoError,
      TextView layoutPhotoRequire, LinearLayout layoutSelected) {
    this.rootView = rootView;
    this.imagePhoto = imagePhoto;
    this.imagePhotoCrop = imagePhotoCrop;
    this.imagePhotoDelete = imagePhotoDelete;
    this.imagePhotoWarning = imagePhotoWarning;
    this.layoutPhotoError = layoutPhotoError;
    this.layoutPhotoRequire = layoutPhotoRequire;
    this.layoutSelected = layoutSelected;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PartialPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PartialPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards, so root is the inflated
    // FrameLayout itself. Inflating with attach true would return the parent instead and break the
    // FrameLayout cast in bind.
    View root = inflater.inflate(R.layout.partial_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PartialPhotoBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out of the labeled block leaves
    // id naming the first missing view. For example, if image_photo_delete is absent, the lookups
    // stop there and the message names that id.
    missingId: {
      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_photo_crop;
      ImageView imagePhotoCrop = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoCrop == null) {
        break missingId;
      }

      id = R.id.image_photo_delete;
      ImageView imagePhotoDelete = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoDelete == null) {
        break missingId;
      }

      id = R.id.image_photo_warning;
      ImageView imagePhotoWarning = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoWarning == null) {
        break missingId;
      }

      id = R.id.layout_photo_error;
      FrameLayout layoutPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoError == null) {
        break missingId;
      }

      id = R.id.layout_photo_require;
      TextView layoutPhotoRequire = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoRequire == null) {
        break missingId;
      }

      id = R.id.layout_selected;
      LinearLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      return new PartialPhotoBinding((FrameLayout) rootView, imagePhoto, imagePhotoCrop,
          imagePhotoDelete, imagePhotoWarning, layoutPhotoError, layoutPhotoRequire,
          layoutSelected);
    }
    // getResourceName turns the numeric id into its resource name for the message. A rootView that
    // is not a FrameLayout fails earlier, with a ClassCastException at the constructor call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
