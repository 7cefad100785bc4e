/*
 * Binds a layout with a root LinearLayout and one picture view, passing the CircleImageView to
 * UserVerificationDialogBinding and tracking whether a rebind is pending; there are no variables
 * or expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jallelor.cupist.R;

public class ProfilePictureBinding extends UserVerificationDialogBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Slot 0 of the mapped array, cast to LinearLayout, so the layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    // Maps only imagePicture, to slot 1; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imagePicture, 1);
  }

  public ProfilePictureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root plus imagePicture.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ProfilePictureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks a pending rebind; executeBindings resets it to 0.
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
