/*
 * Binds the message input screen's views by id without data binding. inflate builds the tree, and
 * bind looks up ten child views one by one in a fixed order before creating the holder. The first
 * lookup that returns null stops the sequence, so later views are never looked up, and the
 * exception carries that view's resource name. The holder exposes the views as public final fields
 * and the root through getRootView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public final class MessageInputBinding {
  /**
   * The root of the inflated layout, kept private and returned by getRootView.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout actionbar;

  public final ImageView buttonBack;

  public final TextView buttonDone;

  public final View divider;

  public final GlamBackPressEditText editMessage;

  public final NestedScrollView scrollview;

  public final GlamTagMessageView tagMessage;

  public final TextView textLimitCount;

  public final TextView textLimitCountBase;

  public final TextView textTitle;

  private MessageInputBinding(ConstraintLayout rootView,
      ConstraintLayout actionbar, ImageView buttonBack,
      TextView buttonDone, View divider,
      GlamBackPressEditText editMessage, NestedScrollView scrollview,
      GlamTagMessageView tagMessage, TextView textLimitCount,
      TextView textLimitCountBase, TextView textTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.buttonBack = buttonBack;
    this.buttonDone = buttonDone;
    this.divider = divider;
    this.editMessage = editMessage;
    this.scrollview = scrollview;
    this.tagMessage = tagMessage;
    this.textLimitCount = textLimitCount;
    this.textLimitCountBase = textLimitCountBase;
    this.textTitle = textTitle;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static MessageInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params. Attachment happens below
    // only when asked; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageInputBinding bind(View rootView) {
    // Set before every lookup, so after a break it still holds the id that was missing.
    int id;
    // A labeled block: break skips the constructor and falls through to the error, so returning
    // from inside the block is the only way to succeed.
    missingId: {
      id = R.id.actionbar;
      ConstraintLayout actionbar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      TextView buttonDone = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so any view type with this id is accepted.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editMessage;
      GlamBackPressEditText editMessage = (GlamBackPressEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // For example, if tag_message is absent, the six lookups before it succeed, id is left
      // holding R.id.tag_message, and the error names that view.
      id = R.id.tag_message;
      GlamTagMessageView tagMessage = (GlamTagMessageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tagMessage == null) {
        break missingId;
      }

      id = R.id.textLimitCount;
      TextView textLimitCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLimitCount == null) {
        break missingId;
      }

      id = R.id.textLimitCountBase;
      TextView textLimitCountBase = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLimitCountBase == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. A different root type throws ClassCastException
      // rather than the missing-view error.
      return new MessageInputBinding((ConstraintLayout) rootView, actionbar, buttonBack,
          buttonDone, divider, editMessage, scrollview, tagMessage, textLimitCount,
          textLimitCountBase, textTitle);
    }
    // Reached only after a break. It converts the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
