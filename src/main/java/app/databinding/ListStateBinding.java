/*
 * Binds a list layout with a swipe-refresh layout, a recycler view, a tag message, and empty and
 * exception panels with their buttons, passing them to StationFragmentBinding. The constructor
 * maps the tree into nine slots, hands slots 1 to 8 to the parent and keeps slot 0 as the root
 * frame. With no layout expressions, the dirty flag only records that a rebind was asked for.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.station.ui.ListViewModel;

import com.jallelor.cupist.R;

public class ListStateBinding extends StationFragmentBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout rootView;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerRefreshLayout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.tag_message, 3);
    sViewsWithIds.put(R.id.layoutEmpty, 4);
    sViewsWithIds.put(R.id.buttonEmpty, 5);
    sViewsWithIds.put(R.id.layoutException, 6);
    sViewsWithIds.put(R.id.textExceptionTitle, 7);
    sViewsWithIds.put(R.id.buttonException, 8);
  }

  public ListStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ListStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameter order differs from the slot order: slot 5 (buttonEmpty) goes first
    // and slot 8 (buttonException) second, so a new view needs both a map entry and a cast in the
    // matching position.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[3]
        , (android.widget.TextView) bindings[7]
        );
    this.rootView = (android.widget.FrameLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 2 rather than 1; only zero versus nonzero matters to hasPendingBindings and
        // executeBindings.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Rejects every variable ID, so the view model can only be set through setViewModel.
      return false;
  }

  @Override
  public void setViewModel(@Nullable ListViewModel viewModel) {
    // Stores the model without setting mDirtyFlags or calling requestRebind.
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
