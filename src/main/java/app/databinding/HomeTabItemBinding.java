/*
 * Holds direct references to the views of the home tab item layout: a badge frame with its image,
 * a decoration image, an icon and a title. inflate builds the layout and hands it to bind. bind
 * looks up each child by id and fails on the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

public final class HomeTabItemBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout badge;

  public final ImageView badgeImage;

  public final ImageView imageDeco;

  public final ImageView imageIcon;

  public final TextView textTitle;

  private HomeTabItemBinding(ConstraintLayout rootView, FrameLayout badge,
      ImageView badgeImage, ImageView imageDeco, ImageView imageIcon,
      TextView textTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeImage = badgeImage;
    this.imageDeco = imageDeco;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static HomeTabItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout params still come from parent; when attachToParent
    // is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.home_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeTabItemBinding bind(View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id set to the first
    // missing view, and the error message names that view.
    missingId: {
      id = R.id.badge;
      FrameLayout badge = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.imageDeco;
      ImageView imageDeco = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageDeco == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root view of any other type throws
      // ClassCastException.
      return new HomeTabItemBinding((ConstraintLayout) rootView, badge, badgeImage, imageDeco,
          imageIcon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException whose message ends with the resource name of
    // the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
