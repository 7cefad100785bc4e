/*
 * View-binding holder for the matching_list_customized layout. inflate builds the layout, and bind
 * looks up each required child by id and wraps the nine included item layouts in their own
 * TitleLayoutBinding. bind either returns a fully populated holder or throws, so every public
 * field is non-null. The object keeps no observers or state and only caches view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;

public final class MatchingListCustomizedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonCustomizedPicks;

  @NonNull
  public final TitleLayoutBinding item0;

  @NonNull
  public final TitleLayoutBinding item1;

  @NonNull
  public final TitleLayoutBinding item2;

  @NonNull
  public final TitleLayoutBinding item3;

  @NonNull
  public final TitleLayoutBinding item4;

  @NonNull
  public final TitleLayoutBinding item5;

  @NonNull
  public final TitleLayoutBinding item6;

  @NonNull
  public final TitleLayoutBinding item7;

  @NonNull
  public final TitleLayoutBinding itemToday;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final TextView textTitle;

  private MatchingListCustomizedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonCustomizedPicks, @NonNull TitleLayoutBinding item0,
      @NonNull TitleLayoutBinding item1, @NonNull TitleLayoutBinding item2,
      @NonNull TitleLayoutBinding item3, @NonNull TitleLayoutBinding item4,
      @NonNull TitleLayoutBinding item5, @NonNull TitleLayoutBinding item6,
      @NonNull TitleLayoutBinding item7, @NonNull TitleLayoutBinding itemToday,
      @NonNull LinearLayout layoutList, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCustomizedPicks = buttonCustomizedPicks;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.itemToday = itemToday;
    this.layoutList = layoutList;
    this.textTitle = textTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingListCustomizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so parent supplies only layout parameters; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.matching_list_customized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required child is missing, so inflate never returns a partly filled
    // holder.
    return bind(root);
  }

  @NonNull
  public static MatchingListCustomizedBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a failed lookup the exception
    // can name the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.buttonCustomizedPicks;
      TextView buttonCustomizedPicks = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomizedPicks == null) {
        break missingId;
      }

      id = R.id.item0;
      // Each included layout is first found as a plain View and then wrapped by
      // TitleLayoutBinding.bind, so item0 to item7 and itemToday each expose their own children.
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item0 = TitleLayoutBinding.bind(item0);

      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item1 = TitleLayoutBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item2 = TitleLayoutBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item3 = TitleLayoutBinding.bind(item3);

      id = R.id.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item4 = TitleLayoutBinding.bind(item4);

      id = R.id.item5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item5 = TitleLayoutBinding.bind(item5);

      id = R.id.item6;
      View item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item6 = TitleLayoutBinding.bind(item6);

      id = R.id.item7;
      View item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }
      TitleLayoutBinding binding_item7 = TitleLayoutBinding.bind(item7);

      id = R.id.itemToday;
      View itemToday = ViewBindings.findChildViewById(rootView, id);
      if (itemToday == null) {
        break missingId;
      }
      TitleLayoutBinding binding_itemToday = TitleLayoutBinding.bind(itemToday);

      id = R.id.layoutList;
      // findChildViewById is generic and its result is typed by the assignment, so a view of
      // another class under this id fails with ClassCastException.
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind accepts only a FrameLayout root.
      return new MatchingListCustomizedBinding((FrameLayout) rootView, buttonCustomizedPicks,
          binding_item0, binding_item1, binding_item2, binding_item3, binding_item4, binding_item5,
          binding_item6, binding_item7, binding_itemToday, layoutList, textTitle);
    }
    // getResourceName turns the failing id into its package:type/name form, so the message reads
    // like Missing required view with ID: <package>:id/item3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
