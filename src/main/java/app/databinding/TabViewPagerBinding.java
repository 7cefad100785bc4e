/*
 * Binds a layout with a tab layout and a ViewPager2 under a root FrameLayout, passing both to
 * MainStationFragmentBinding and tracking whether a rebind is pending. Its two setters only store
 * the given objects in the parent's fields. With no expressions, executeBindings just clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.common.util.ImageLoader;
import app.station.main.ListenerHolder;

import com.jallelor.cupist.R;

public class TabViewPagerBinding extends MainStationFragmentBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout rootView;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.viewPager, 2);
  }

  public TabViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root and the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private TabViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
    this.rootView = (android.widget.FrameLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 4; any nonzero value counts as pending.
        mDirtyFlags = 4;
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
      // Rejects every variable ID, so the two objects reach the binding only through the typed
      // setters below.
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

  @Override
  public void setPagerViewModel(@Nullable ImageLoader imageLoader) {
    // Stores the ImageLoader in mPagerViewModel as given, without marking the binding dirty or
    // requesting a rebind.
    this.mPagerViewModel = imageLoader;
  }

  @Override
  public void setStationViewModel(@Nullable ListenerHolder listenerHolder) {
    // Stores the ListenerHolder in mStationViewModel in the same way, again with no rebind
    // requested.
    this.mStationViewModel = listenerHolder;
  }
}
