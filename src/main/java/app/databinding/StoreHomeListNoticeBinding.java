/*
 * Binds the store home notice layout by id. Its only required child is an auto-link text view.
 * inflate builds the view, and bind either returns the holder or throws, naming the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView;

public final class StoreHomeListNoticeBinding {
  private final FrameLayout rootView;

  public final AutoLinkTextView textWithdrawal;

  private StoreHomeListNoticeBinding(FrameLayout rootView,
      AutoLinkTextView textWithdrawal) {
    this.rootView = rootView;
    this.textWithdrawal = textWithdrawal;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static StoreHomeListNoticeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. addView attaches it only
    // when asked, and a null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.store_home_list_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreHomeListNoticeBinding bind(View rootView) {
    // With only one child there is no labeled block. A null result throws straight away, with the
    // view's resource name in the message.
    AutoLinkTextView textWithdrawal = (AutoLinkTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.textWithdrawal);
    if (textWithdrawal == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textWithdrawal);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new StoreHomeListNoticeBinding((FrameLayout) rootView, textWithdrawal);
  }
}
