/*
 * Wraps an already inflated item view in the bind/getRoot shape of generated view bindings. No
 * child views are looked up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View-binding holder for an included item layout whose views are not looked up by id; it only
 * keeps the included root.
 */
public final class ViewItemBinding {
  @NonNull
  private final View rootView;

  private ViewItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemBinding bind(@NonNull View rootView) {
    // Java callers can pass null despite the annotation. The check makes that fail at once with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewItemBinding(rootView);
  }
}
