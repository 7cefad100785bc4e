/*
 * Wraps a layout whose root is a FrameLayout and which exposes no child views, so binding only
 * checks the root and casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;

import java.util.Objects;

public final class MissionProfileAdditionalBinding {
  private final FrameLayout rootView;

  private MissionProfileAdditionalBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static MissionProfileAdditionalBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static MissionProfileAdditionalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mission_profile_additional_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MissionProfileAdditionalBinding bind(View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    return new MissionProfileAdditionalBinding((FrameLayout) rootView);
  }
}
