/*
 * Inflates or wraps the profile loading view layout and exposes its ProgressWheel, throwing when
 * that child is missing. inflate attaches to the parent only after inflation, then hands the root
 * to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class ProfileLoadingViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  private ProfileLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; addView follows only when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_looked_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLoadingViewBinding bind(@NonNull View rootView) {
    // Searches under rootView for R.id.progress; on failure the message reports the id's resource
    // name rather than its number.
    ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, R.id.progress);
    if (progressWheel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new ProfileLoadingViewBinding((ConstraintLayout) rootView, progressWheel);
  }
}
