/*
 * Binds the views of a title layout without data binding. bind looks up five children of a
 * FrameLayout root by id in a fixed order and returns an immutable holder for them, or throws when
 * any one is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class TitleLayoutBinding {
  private final FrameLayout rootView;

  public final View buttonOpen;

  public final Button buttonSelect;

  public final ImageView imageIcon;

  public final FrameLayout layoutTitle;

  public final TextView textTitle;

  private TitleLayoutBinding(FrameLayout rootView, View buttonOpen,
      Button buttonSelect, ImageView imageIcon, FrameLayout layoutTitle,
      TextView textTitle) {
    this.rootView = rootView;
    this.buttonOpen = buttonOpen;
    this.buttonSelect = buttonSelect;
    this.imageIcon = imageIcon;
    this.layoutTitle = layoutTitle;
    this.textTitle = textTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block lets each failed lookup jump straight to the error path, with id still
   * holding the id that failed; a full run returns from inside the block.
   */
  public static TitleLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonOpen;
      View buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.buttonSelect;
      Button buttonSelect = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      FrameLayout layoutTitle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a root of another type fails here with
      // ClassCastException even when every child exists.
      return new TitleLayoutBinding((FrameLayout) rootView, buttonOpen, buttonSelect, imageIcon,
          layoutTitle, textTitle);
    }
    // Turns the failing numeric id back into its resource name, for example the textTitle entry
    // when only that child is absent, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
