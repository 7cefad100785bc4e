/*
 * View binding for the community_list_more_small_button_item layout. inflate inflates the layout
 * and passes its root to bind. bind looks up the textMore child and returns a holder with the root
 * ConstraintLayout and that TextView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import androidx.viewbinding.ViewBindings;

public final class MoreButtonItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textMore;

  private MoreButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textMore) {
    this.rootView = rootView;
    this.textMore = textMore;
  }

  @NonNull
  public static MoreButtonItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the error path, which throws a
    // NullPointerException naming the missing view's resource.
    missingId: {
      id = R.id.textMore;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new MoreButtonItemBinding((ConstraintLayout) rootView, textMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MoreButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps bind working on the layout root rather
    // than on parent. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.community_list_more_small_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
