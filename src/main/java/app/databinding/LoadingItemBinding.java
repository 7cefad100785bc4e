/*
 * Wraps the community_list_loading_item layout, a FrameLayout root holding a ProgressWheel.
 * inflate creates the views and passes them to bind, which finds the progress view by id and fails
 * at once if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class LoadingItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWheel progress;

  private LoadingItemBinding(@NonNull FrameLayout rootView, @NonNull ProgressWheel progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_list_loading_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing child break out to one shared error path, while a found
    // child returns from inside the block.
    missingId: {
      id = R.id.progress;
      ProgressWheel progress = (ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LoadingItemBinding((FrameLayout) rootView, progress);
    }
    // Builds the message from the resource name of the missing id, so the exception names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
