/*
 * Holds typed references to the views of one community list item, found by id under a
 * ConstraintLayout root. inflate() creates the view tree and delegates to bind(). bind() looks up
 * each required child in turn and either builds the holder or throws with the name of the first id
 * it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class CommunityListItemBinding {

  private final ConstraintLayout rootView;

  public final RoundedImageView imagePicture;

  public final TextView textAge;

  public final TextView textJobAndAddress;

  public final TextView textNickname;

  private CommunityListItemBinding(ConstraintLayout rootView,
      RoundedImageView imagePicture, TextView textAge,
      TextView textJobAndAddress, TextView textNickname) {
    this.rootView = rootView;
    this.imagePicture = imagePicture;
    this.textAge = textAge;
    this.textJobAndAddress = textJobAndAddress;
    this.textNickname = textNickname;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CommunityListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the layout params from the
    // parent without adding the view. The view is added below only when asked, and a null parent
    // with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.community_list_up_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommunityListItemBinding bind(View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    // Each lookup that returns null breaks out of this block with id still naming that view.
    // Reaching the return means all four views were found.
    missingId: {
      id = R.id.imagePicture;
      RoundedImageView imagePicture = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePicture == null) {
        break missingId;
      }

      id = R.id.textAge;
      TextView textAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.textJobAndAddress;
      TextView textJobAndAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textJobAndAddress == null) {
        break missingId;
      }

      id = R.id.textNickname;
      TextView textNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of a different type fails with
      // ClassCastException.
      return new CommunityListItemBinding((ConstraintLayout) rootView, imagePicture, textAge,
          textJobAndAddress, textNickname);
    }
    // getResourceName gives the full resource name of the last id tried, so the message names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
