/*
 * Binds a screen made of an action bar, back button, divider and recycler view, and hands those
 * four views to the ListScreenBinding superclass. The views are placed by a fixed table of ids and
 * array slots. No value is observed and executeBindings only clears the dirty mask, so the header
 * and loading setters just store their models. Construction invalidates everything, so one rebind
 * that does nothing is scheduled at the start.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;
import com.jallelor.cupist.R;
import com.jallelor.cupist.view.AlphaDividerView;
import faq.FaqStore;

public class ActionBarRecyclerBinding extends ListScreenBinding {

  /**
   * Maps view ids to slots in the array that mapBindings fills: slot 0 is the root layout, and
   * slots 1–4 are the action bar, back button, divider and recycler view, which are passed on in
   * that order.
   */
  private static final SparseIntArray sViewsWithIds;
  private final ConstraintLayout rootLayout6;
  private long dirtyFlags = -1;

  public ActionBarRecyclerBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 5 is the size of the bindings array: the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
      null, sViewsWithIds));
  }
  private ActionBarRecyclerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 declares that no observable fields are tracked, which agrees with onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[4]
        , (AlphaDividerView) bindings[3]
        );
    this.rootLayout6 = (ConstraintLayout) bindings[0];
    this.rootLayout6.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the only bit this binding uses; any nonzero mask makes hasPendingBindings report
      // true until executeBindings resets it to 0.
      dirtyFlags = 0x4L;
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
    // No variable id is handled here, so every call reports false and the caller's value is
    // dropped.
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

  @Override
  public void setHeaderViewModel(@Nullable ImageLoader HeaderViewModel) {
    // Only stored: no dirty bit is set and no rebind is requested, because executeBindings reads
    // neither model.
    this.headerViewModel = HeaderViewModel;
  }
  @Override
  public void setLoadingViewModel(@Nullable FaqStore LoadingViewModel) {
    this.loadingViewModel = LoadingViewModel;
  }
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actionbar, 1);
    sViewsWithIds.put(R.id.buttonBack, 2);
    sViewsWithIds.put(R.id.viewDivider, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }
}
