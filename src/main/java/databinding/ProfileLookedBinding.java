/*
 * Ties profile_looked_fragment's views to the fields of TeldeRoFragmentBinding. The id table gives
 * each view a slot, mapBindings fills the slots from the inflated tree, and the private
 * constructor hands them on. Dirty flags under this object's lock track whether a rebind is
 * pending; with nothing to bind, a rebind only clears them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.TeldeRoFragmentBinding;

import com.jallelor.cupist.R;

import teldero.StoreViewModel;

/**
 * Concrete binding for profile_looked_fragment: the root is rootLayout, the other views are found
 * by id. The layout binds no expressions, so the view model is only stored.
 */
public class ProfileLookedBinding extends TeldeRoFragmentBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the indexes cast in the private constructor; slot 0 is the
    // root, which the table does not list.
    sViewsWithIds.put(R.id.imageView, 1);
    sViewsWithIds.put(R.id.emptyView, 2);
    sViewsWithIds.put(R.id.refreshLayout, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  public ProfileLookedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root plus the four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ProfileLookedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    // The root's tag is cleared and then set to this binding, so the binding can be found from its
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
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

  /**
   * Returns false for every id, so generic variable setting never reaches this binding; the view
   * model arrives only through setViewModel.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return false;
  }

  @Override
  public void setViewModel(@Nullable StoreViewModel viewModel) {
    this.mViewModel = viewModel;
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
