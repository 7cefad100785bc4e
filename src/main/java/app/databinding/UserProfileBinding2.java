/*
 * Wraps a user profile layout whose root is a FrameLayout, either inflating it, optionally
 * attaching it to a parent, or binding an existing root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;

import java.util.Objects;

public final class UserProfileBinding2 {
  private final FrameLayout frameRoot;

  private UserProfileBinding2(FrameLayout frameRoot) {
    this.frameRoot = frameRoot;
  }

  public FrameLayout getRoot() {
    return frameRoot;
  }

  public static UserProfileBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserProfileBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated unattached and added afterwards; passing attachToParent as true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserProfileBinding2 bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not a FrameLayout throws a ClassCastException.
    return new UserProfileBinding2((FrameLayout) rootView);
  }
}
