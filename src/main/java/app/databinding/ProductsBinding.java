/*
 * Holds typed references to a product row: two guide views, the container layout_product_all and
 * three price-point items (left, middle and right), each wrapped in a PricePointItemBinding. Only
 * bind is offered, so the caller must supply an already inflated root view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import androidx.viewbinding.ViewBindings;

public final class ProductsBinding {
  private final LinearLayout rootView;

  public final View guideBottom;

  public final View guideTop;

  public final ConstraintLayout layoutProductAll;

  public final PricePointItemBinding productLeft;

  public final PricePointItemBinding productMiddle;

  public final PricePointItemBinding productRight;

  private ProductsBinding(LinearLayout rootView, View guideBottom,
      View guideTop, ConstraintLayout layoutProductAll,
      PricePointItemBinding productLeft, PricePointItemBinding productMiddle,
      PricePointItemBinding productRight) {
    this.rootView = rootView;
    this.guideBottom = guideBottom;
    this.guideTop = guideTop;
    this.layoutProductAll = layoutProductAll;
    this.productLeft = productLeft;
    this.productMiddle = productMiddle;
    this.productRight = productRight;
  }

  /**
   * Checks ids in a fixed order: guideBottom, guideTop, layout_product_all, then the left, middle
   * and right product layouts. The first missing one ends the labeled block with id still set to
   * it. Each product layout is bound as soon as it is found.
   */
  public static ProductsBinding bind(View rootView) {
    // id holds the view being looked up, so a failed lookup can report it below.
    int id;
    missingId: {
      id = R.id.guideBottom;
      View guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guideTop;
      View guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.layout_product_all;
      // Cast at lookup time, so a view with this id that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout layoutProductAll = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutProductAll == null) {
        break missingId;
      }

      id = R.id.layout_product_left;
      View layoutProductLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductLeft == null) {
        break missingId;
      }
      PricePointItemBinding productLeft = PricePointItemBinding.bind(layoutProductLeft);

      id = R.id.layout_product_middle;
      View layoutProductMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductMiddle == null) {
        break missingId;
      }
      PricePointItemBinding productMiddle = PricePointItemBinding.bind(layoutProductMiddle);

      id = R.id.layout_product_right;
      View layoutProductRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductRight == null) {
        break missingId;
      }
      PricePointItemBinding productRight = PricePointItemBinding.bind(layoutProductRight);

      // The root itself must be a LinearLayout, or the cast throws.
      return new ProductsBinding((LinearLayout) rootView, guideBottom, guideTop, layoutProductAll,
          productLeft, productMiddle, productRight);
    }
    // Reached only by break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
