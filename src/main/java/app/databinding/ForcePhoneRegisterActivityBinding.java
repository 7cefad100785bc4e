/*
 * Holds typed references to the views of the force_phone_register_activity layout: two buttons,
 * two linear layouts and a text view under a ConstraintLayout root. The one-argument inflate
 * builds a detached tree, and the three-argument form can also attach it to a parent. Both forms
 * end in bind, which checks every required child by id before creating the holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class ForcePhoneRegisterActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogOut;

  @NonNull
  public final Button buttonPhoneVerification;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView textLink;

  private ForcePhoneRegisterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLogOut, @NonNull Button buttonPhoneVerification,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull TextView textLink) {
    this.rootView = rootView;
    this.buttonLogOut = buttonLogOut;
    this.buttonPhoneVerification = buttonPhoneVerification;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.textLink = textLink;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForcePhoneRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForcePhoneRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind gets the layout's root
    // rather than the parent; a true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.force_phone_register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForcePhoneRegisterActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so after a break id names the missing view; lookups run in
    // field order, so a missing buttonLogOut is reported even if later views are missing too.
    int id;
    missingId: {
      id = R.id.buttonLogOut;
      Button buttonLogOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogOut == null) {
        break missingId;
      }

      id = R.id.buttonPhoneVerification;
      Button buttonPhoneVerification = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoneVerification == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.textLink;
      TextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ForcePhoneRegisterActivityBinding((ConstraintLayout) rootView, buttonLogOut,
          buttonPhoneVerification, layoutBottom, layoutTop, textLink);
    }
    // Reports the first missing view by its resource name in a NullPointerException instead of
    // returning a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
