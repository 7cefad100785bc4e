/*
 * Holds a view binding for the picture_edit_activity layout whose only reference is its
 * FrameLayout root. Both inflate overloads end in bind, which rejects a null view and casts the
 * view to FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.R;

public final class PictureEditActivityBinding {
  @NonNull
  private final FrameLayout rootLayout;

  private PictureEditActivityBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PictureEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only if asked; passing
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.picture_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureEditActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new PictureEditActivityBinding((FrameLayout) rootView);
  }
}
