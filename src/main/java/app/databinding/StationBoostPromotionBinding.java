/*
 * Holds the two text views of the station boost promotion view. inflate inflates
 * main_station_boost_promotion_view unattached, adds it to the parent when asked, and passes the
 * root to bind. bind finds the profile-boost text and the title by id, stops at the first one that
 * is absent, and throws NullPointerException naming that id.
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

public final class StationBoostPromotionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textProfileBoost;

  @NonNull
  public final TextView textTitle;

  private StationBoostPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textProfileBoost, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textProfileBoost = textProfileBoost;
    this.textTitle = textTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationBoostPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind receives this layout's root and not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_station_boost_promotion_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationBoostPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being searched for, so after a break it names the
    // missing view. For example, a missing textTitle produces a message with textTitle's resource
    // name.
    missingId: {
      id = R.id.textProfileBoost;
      TextView textProfileBoost = ViewBindings.findChildViewById(rootView, id);
      if (textProfileBoost == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new StationBoostPromotionBinding((ConstraintLayout) rootView, textProfileBoost,
          textTitle);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
