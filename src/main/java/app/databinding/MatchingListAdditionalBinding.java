/*
 * Holds typed references to the views of matching_list_additional: two guide views and four card
 * items, each item wrapped in its own CardProfileItemBinding. inflate builds the view tree and
 * hands it to bind. bind looks up each child by id in a fixed order and stops at the first one
 * that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallelor.cupist.R;

import androidx.viewbinding.ViewBindings;

public final class MatchingListAdditionalBinding {
  private final ConstraintLayout rootView;

  public final View horizontalGuide;

  public final CardProfileItemBinding item0;

  public final CardProfileItemBinding item1;

  public final CardProfileItemBinding item2;

  public final CardProfileItemBinding item3;

  public final View verticalGuide;

  private MatchingListAdditionalBinding(ConstraintLayout rootView,
      View horizontalGuide, CardProfileItemBinding item0,
      CardProfileItemBinding item1, CardProfileItemBinding item2,
      CardProfileItemBinding item3, View verticalGuide) {
    this.rootView = rootView;
    this.horizontalGuide = horizontalGuide;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.verticalGuide = verticalGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so layout params still come from parent, then adds the view itself
   * when attachToParent is true. A null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  public static MatchingListAdditionalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matching_list_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order horizontalGuideView, item0 to item3, then verticalGuideView. The
   * first null breaks out of the labeled block with id still naming that view. Each item is bound
   * as soon as it is found, so a failure inside CardProfileItemBinding.bind surfaces before later
   * ids are checked.
   */
  public static MatchingListAdditionalBinding bind(View rootView) {
    // id holds the view being looked up, so a failed lookup can report it below.
    int id;
    missingId: {
      id = R.id.horizontalGuideView;
      View horizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuide == null) {
        break missingId;
      }

      id = R.id.item0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      CardProfileItemBinding binding_item0 = CardProfileItemBinding.bind(item0);

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      CardProfileItemBinding binding_item1 = CardProfileItemBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      CardProfileItemBinding binding_item2 = CardProfileItemBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      CardProfileItemBinding binding_item3 = CardProfileItemBinding.bind(item3);

      id = R.id.verticalGuideView;
      View verticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MatchingListAdditionalBinding((ConstraintLayout) rootView, horizontalGuide,
          binding_item0, binding_item1, binding_item2, binding_item3, verticalGuide);
    }
    // Reached only through break. getResourceName turns the missing id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
