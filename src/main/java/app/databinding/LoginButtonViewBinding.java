/*
 * Binds the login button layout by id without data binding. inflate builds the view tree, and bind
 * looks up the image and the title, throwing with the resource name of the first one that is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

public final class LoginButtonViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageLeft;

  public final TextView textTitle;

  private LoginButtonViewBinding(ConstraintLayout rootView,
      ImageView imageLeft, TextView textTitle) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.textTitle = textTitle;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static LoginButtonViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params.
    // addView then attaches the view only when asked, and a null parent with attachToParent set to
    // true fails at addView.
    View root = inflater.inflate(R.layout.login_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginButtonViewBinding bind(View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.imageLeft;
      ImageView imageLeft = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LoginButtonViewBinding((ConstraintLayout) rootView, imageLeft,
          textTitle);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
