/*
 * Holds an ImageView, two buttons, a LinearLayout and a tag message view for the parent binding
 * class, and tracks whether a rebind is pending. The constructor maps the view tree into a
 * six-slot array through sViewsWithIds, passes slots 1 to 5 to the parent and keeps slot 0 as the
 * root frame. The layout has no variables or expressions, so executeBindings only clears the dirty
 * flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jallelor.cupist.R;

public class ButtonsLayoutBinding extends FeedbackGoodFragmentBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Starts at -1, which is nonzero, so hasPendingBindings reports true until the first
   * executeBindings has run.
   */
  private long mDirtyFlags = -1L;

  static {
    // Maps each view ID to its slot in the bindings array; slot 0 is taken by the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buttonBack, 1);
    sViewsWithIds.put(R.id.layout_buttons, 2);
    sViewsWithIds.put(R.id.buttonReview, 3);
    sViewsWithIds.put(R.id.buttonInvite, 4);
    sViewsWithIds.put(R.id.tag_message, 5);
  }

  public ButtonsLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ButtonsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[5]
        );
    this.rootView = (android.widget.FrameLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No layout variables exist, so every variable ID is rejected.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
