/*
 * Wraps the free point product layout and gives typed access to its three required children.
 * inflate builds the view tree and passes it to bind, which resolves the children and throws if
 * any of them is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class StorePointProductFreeBinding {
  private final RelativeLayout rootView;

  public final LinearLayout buttonRight;

  public final LinearLayout layoutPoint;

  public final TextView textRight;

  private StorePointProductFreeBinding(RelativeLayout rootView,
      LinearLayout buttonRight, LinearLayout layoutPoint,
      TextView textRight) {
    this.rootView = rootView;
    this.buttonRight = buttonRight;
    this.layoutPoint = layoutPoint;
    this.textRight = textRight;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StorePointProductFreeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent afterwards, so the binding's root
    // is the inflated layout rather than the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.partial_store_point_product_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order btn_right, layout_point, text_right, and the first missing
   * one leaves its id in id for the exception message. For example, a layout without layout_point
   * reports that id, and text_right is never checked.
   */
  public static StorePointProductFreeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_right;
      LinearLayout buttonRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.layout_point;
      LinearLayout layoutPoint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of any other type fails here with a
      // ClassCastException.
      return new StorePointProductFreeBinding((RelativeLayout) rootView, buttonRight, layoutPoint,
          textRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
