/*
 * Holds typed references to the views of the community_list_post_grid_item layout: a root
 * ConstraintLayout, three image views and three text views. The static inflate method builds the
 * view tree from that layout and passes its root to bind. bind looks up each child by id in a
 * fixed order and constructs the holder only once all six views have been found. Callers read the
 * public final fields after construction, and the holder keeps no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommunityListPostGridItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final CircleImageView imagePicture;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textDebugId;

  @NonNull
  public final TextView textTopic;

  /**
   * Private, so instances only come from bind, which has already checked every view argument for
   * null.
   */
  private CommunityListPostGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAttachment, @NonNull CircleImageView imagePicture,
      @NonNull ImageView imageWarning, @NonNull TextView textBody, @NonNull TextView textDebugId,
      @NonNull TextView textTopic) {
    this.rootView = rootView;
    this.imageAttachment = imageAttachment;
    this.imagePicture = imagePicture;
    this.imageWarning = imageWarning;
    this.textBody = textBody;
    this.textDebugId = textDebugId;
    this.textTopic = textTopic;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityListPostGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.community_list_post_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityListPostGridItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.imageAttachment;
      ImageView imageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachment == null) {
        break missingId;
      }

      id = R.id.imagePicture;
      CircleImageView imagePicture = ViewBindings.findChildViewById(rootView, id);
      if (imagePicture == null) {
        break missingId;
      }

      id = R.id.imageWarning;
      ImageView imageWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageWarning == null) {
        break missingId;
      }

      id = R.id.textBody;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.textDebugId;
      TextView textDebugId = ViewBindings.findChildViewById(rootView, id);
      if (textDebugId == null) {
        break missingId;
      }

      id = R.id.textTopic;
      TextView textTopic = ViewBindings.findChildViewById(rootView, id);
      if (textTopic == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new CommunityListPostGridItemBinding((ConstraintLayout) rootView, imageAttachment,
          imagePicture, imageWarning, textBody, textDebugId, textTopic);
    }
    // Resolves the numeric id to its full resource name for the message; for example, a layout
    // lacking textTopic gets past the five earlier lookups and fails here with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
