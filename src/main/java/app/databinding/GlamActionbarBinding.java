/*
 * Binds a TargetMatchingViewModel to a frame layout that holds an action bar and a RecyclerView.
 * Its only binding attaches a left-click listener to the action bar, and that listener calls
 * clearCode on the view model. The listener is installed when bit 0x2, set by invalidateAll, is
 * present; setViewModel sets 0x1, which schedules a pass that writes nothing. No LiveData is
 * observed, so onFieldChange returns false for every input.
 */
package app.databinding;

import android.view.View;

import com.jallelor.cupist.R;

import app.binding.GlamActionbarBindings;
import app.ui.common.ClickAdapter;
import app.matching.TargetMatchingViewModel;

public class GlamActionbarBinding extends TargetMatchingFragmentBinding implements ClickAdapter.ClickTarget {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the RecyclerView is found by id, at index 2; indexes 0 and 1, the root frame and
        // the action bar, come from layout tags.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    private final android.widget.FrameLayout rootFrame;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    public GlamActionbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private GlamActionbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which observes nothing.
        super(bindingComponent, root, 0
            , (com.jallelor.cupist.ui.widget.GlamActionbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.actionbar.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickAdapter(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this assignment is what makes the
                // next pass install the click listener.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((TargetMatchingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TargetMatchingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        // The view model is read at click time, so one set after the listener was installed still
        // receives the call; with none set the tap is ignored. sourceId goes unchecked because
        // only one callback exists.
        TargetMatchingViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.clearCode();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                GlamActionbarBindings.bindOnLeftClickListener(this.actionbar, this.clickCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
