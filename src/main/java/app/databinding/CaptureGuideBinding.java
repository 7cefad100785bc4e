/*
 * Binds the capture guide layout to the six views declared in GuideBindingBase. There are no
 * variables or observed fields to update. The constructor collects views into a seven-slot array
 * keyed by the id table, passes slots 1 to 6 to the base and keeps slot 0 as the root.
 * executeBindings only clears the dirty flag, so a rebind never changes a view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jallelor.cupist.R;

public class CaptureGuideBinding extends GuideBindingBase {
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.imageGuideLeft, 1);
    sViewsWithIds.put(R.id.imageGuideRight, 2);
    sViewsWithIds.put(R.id.textTitle, 3);
    sViewsWithIds.put(R.id.textSub, 4);
    sViewsWithIds.put(R.id.buttonConfirm, 5);
    sViewsWithIds.put(R.id.buttonRecapture, 6);
  }

  @NonNull
  private final android.widget.FrameLayout rootLayout;

  private long dirtyFlags = -1;

  public CaptureGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at index 0 plus the six ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private CaptureGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from the base parameter order. Slot 5 (buttonConfirm) goes to
    // confirmButton, 6 (buttonRecapture) to recaptureLink, 3 (textTitle) to titleText and 4
    // (textSub) to subtitleText. There are zero local fields because nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (com.jallelor.cupist.ui.widget.LinkTextView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value keeps hasPendingBindings true until executeBindings runs and resets
        // it.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
