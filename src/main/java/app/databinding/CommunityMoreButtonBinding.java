/*
 * Holds the views of the list's "more" button row. inflate inflates the
 * community_list_more_button_item layout, attaches it to the parent if asked, then calls bind.
 * bind looks up the progress wheel and the "more" text by id and wraps them with the root, or
 * throws NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public final class CommunityMoreButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel progress;

  @NonNull
  public final TextView textMore;

  private CommunityMoreButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel progress, @NonNull TextView textMore) {
    this.rootView = rootView;
    this.progress = progress;
    this.textMore = textMore;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always gets the inflated root
    // and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.community_list_more_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityMoreButtonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before searching, so a break leaves id
    // holding the view that was missing. For example, if the progress wheel exists but textMore
    // does not, the error names textMore.
    missingId: {
      id = R.id.progress;
      ProgressWheel progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textMore;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CommunityMoreButtonBinding((ConstraintLayout) rootView, progress, textMore);
    }
    // getResourceName turns the missing numeric id into its readable resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
