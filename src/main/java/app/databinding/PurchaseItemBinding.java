/*
 * Wraps a layout's ConstraintLayout root and four required child views in final fields. bind looks
 * up each child by id in a fixed order and builds the binding only when all four exist; the first
 * one missing ends the lookup and is reported by its resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.lb.auto_fit_textview.AutoResizeTextView;

import androidx.viewbinding.ViewBindings;

public final class PurchaseItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout purchaseButtonLayout;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final TextView discountRateText;

  @NonNull
  public final AutoResizeTextView priceText;

  private PurchaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout purchaseButtonLayout, @NonNull LinearLayout pointLayout,
      @NonNull TextView discountRateText, @NonNull AutoResizeTextView priceText) {
    this.rootView = rootView;
    this.purchaseButtonLayout = purchaseButtonLayout;
    this.pointLayout = pointLayout;
    this.discountRateText = discountRateText;
    this.priceText = priceText;
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Each break skips the return and jumps to the throw below, with id still holding the view
    // that was not found. For example, if text_price is absent, the three earlier lookups have
    // already succeeded and the exception names text_price.
    missingId: {
      id = R.id.layout_btn_purchase;
      ConstraintLayout purchaseButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonLayout == null) {
        break missingId;
      }

      id = R.id.layout_point;
      LinearLayout pointLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.text_discount_rate;
      TextView discountRateText = ViewBindings.findChildViewById(rootView, id);
      if (discountRateText == null) {
        break missingId;
      }

      id = R.id.text_price;
      AutoResizeTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root itself is cast, so it must be a ConstraintLayout.
      return new PurchaseItemBinding((ConstraintLayout) rootView, purchaseButtonLayout, pointLayout,
          discountRateText, priceText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
