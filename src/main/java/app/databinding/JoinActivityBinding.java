/*
 * Wraps the join activity layout, whose FrameLayout root is the only view referenced. Both inflate
 * variants route through bind, which checks for null and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.R;

public final class JoinActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  private JoinActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand afterwards, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.join_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinActivityBinding bind(@NonNull View rootView) {
    // Checks null despite the annotation; a null rootView throws NullPointerException with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new JoinActivityBinding((FrameLayout) rootView);
  }
}
