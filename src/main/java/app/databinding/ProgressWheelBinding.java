package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * View-binding holder for a layout whose FrameLayout root holds one progress wheel.
 */
public final class ProgressWheelBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWheel progress;

  private ProgressWheelBinding(@NonNull FrameLayout rootView, @NonNull ProgressWheel progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @NonNull
  public static ProgressWheelBinding bind(@NonNull View rootView) {
    int id;
    // A missing progress view ends in the throw below with its resource name.
    missingId: {
      id = R.id.progress;
      ProgressWheel progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails.
      return new ProgressWheelBinding((FrameLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
