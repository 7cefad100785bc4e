/*
 * Holds the one required child of a ConstraintLayout-rooted layout. inflate builds the view tree
 * and passes it to bind, which looks up textTitle and throws at once when that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import androidx.viewbinding.ViewBindings;

public final class LoginButtonTextViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textTitle;

  private LoginButtonTextViewBinding(ConstraintLayout rootView,
      TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoginButtonTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still gives the root
    // layout params from the parent. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.login_button_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginButtonTextViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new LoginButtonTextViewBinding((ConstraintLayout) rootView, textTitle);
    }
    // Reached only through break missingId, and getResourceName turns the id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
