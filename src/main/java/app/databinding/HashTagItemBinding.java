/*
 * Concrete binding for a layout whose root is a FrameLayout holding one id-matched TextView, which
 * is passed up to HashtagSearchItemBinding. It accepts no variables, so its rebind cycle only sets
 * and clears a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public class HashTagItemBinding extends HashtagSearchItemBinding {
  /**
   * Maps the textHashTag id to slot 1 of the bindings array; slot 0 holds the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textHashTag, 1);
  }
  private final FrameLayout layoutRoot;
  // status bit flags
  private long mDirtyFlags = -1;
  public HashTagItemBinding(DataBindingComponent bindingComponent, View root) {
    // Asks mapBindings for two slots, one for the root and one for textHashTag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private HashTagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[1]);
    this.layoutRoot = (FrameLayout) bindings[0];
    // Clears the tag mapBindings used to find the root before setRootTag records this binding on
    // it.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, so every call returns false and nothing is stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
