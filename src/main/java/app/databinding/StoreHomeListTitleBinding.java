/*
 * View-binding holder for store_home_list_title. inflate and bind both locate the title TextView
 * under the root and wrap the two views together, throwing at once if the TextView is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class StoreHomeListTitleBinding {
  private final LinearLayout rootView;

  public final TextView textTitle;

  private StoreHomeListTitleBinding(LinearLayout rootView, TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static StoreHomeListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and then adding the view keeps root as the layout's own view
    // rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.store_home_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreHomeListTitleBinding bind(View rootView) {
    int id;
    // A missing child breaks out of the block to the error that names the absent id. The cast
    // requires the root to be a LinearLayout.
    missingId: {
      id = R.id.textTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new StoreHomeListTitleBinding((LinearLayout) rootView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
