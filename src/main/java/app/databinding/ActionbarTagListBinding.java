/*
 * Binds an action bar and a tag message view to a UPListViewModel through three observed LiveData
 * values. The dirty bits are 0x1 result state, 0x2 action bar item, 0x4 alpha source, 0x8 view
 * model and 0x10 full invalidate. onFieldChange records which LiveData fired. executeBindings
 * takes a snapshot of the flags and clears them, reads only the dirty sources, and then applies
 * the values to the action bar and the message view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.ActionbarBindings;
import app.binding.TagMessageBindings;
import app.livedata.Event;
import community.uplist.UPListViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class ActionbarTagListBinding extends CommunityUplistFragmentBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Puts the recycler view at slot 3; mapBindings fills slots 0 to 2 without this map, and
        // the constructor reads them as the root, action bar and message view.
        viewIdMap.put(R.id.recyclerView, 3);
    }
    // views
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView messageView;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActionbarTagListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private ActionbarTagListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the LiveData ids 0 to 2 registered in executeBindings.
        super(bindingComponent, root, 3
            , (GlamNewActionbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Resets the view's tag to null after the view has been collected into the bindings array.
        this.actionBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (GlamTagMessageView) bindings[2];
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll(); // trigger rebinding if there is unhandled data binding.
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x10 by itself is enough, because every mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    private boolean onChangeResource(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> Resource, int fieldId) {
        // fieldId 0 means the observed value changed and sets bit 0x1; any other id returns false,
        // and the two handlers below follow the same rule.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActionbarModel(LiveData<GlamNewActionbar.BarItem> ActionbarModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Float> Progress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the updateLiveDataRegistration calls: 0 result state, 1 action bar
        // item, 2 alpha source.
        switch (localFieldId) {
            case 0 :
                return onChangeResource((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 1 :
                return onChangeActionbarModel((LiveData<GlamNewActionbar.BarItem>) object, fieldId);
            case 2 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(UPListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new view model refreshes all
            // three sources and their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under one lock; a change that lands during the rebind
            // sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UPListViewModel viewModel = mViewModel;
        com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem actionBarViewModelValue = null;
        Event value = null;
        float value2 = 0.0f;
        androidx.lifecycle.LiveData ViewModelResource = null;
        androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> ViewModelActionbarModel = null;
        androidx.lifecycle.LiveData value5 = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x10 | 0x8 | 0x1, so the result state is read again on invalidate, on a new
            // view model, or when it fired.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultState
                        ViewModelResource = viewModel.getResultState();
                    }
                // Points observer slot 0 at the current LiveData; when the view model is missing,
                // null is passed and the old observation is dropped.
                this.updateLiveDataRegistration(0, ViewModelResource);
                // read viewModel.resultState.value
                if (ViewModelResource != null) {
                    value = (Event) ViewModelResource.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionbarLiveData
                        ViewModelActionbarModel = viewModel.getActionbarLiveData();
                    }
                this.updateLiveDataRegistration(1, ViewModelActionbarModel);
                // read viewModel.actionbarLiveData.value
                if (ViewModelActionbarModel != null) {
                    actionBarViewModelValue = ViewModelActionbarModel.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionbar
                        value5 = viewModel.getActionbar();
                    }
                this.updateLiveDataRegistration(2, value5);
                // read ViewDataBinding.safeUnbox(viewModel.actionbar.value)
                value2 = ViewDataBinding.safeUnbox(value5 != null ? (java.lang.Float) value5.getValue() : null);
            }
        }
        // Views are updated after all reads, each behind the mask of its read; a dirty value of
        // 0x4 updates only the content alpha.
        if ((dirtyFlags & 0x1aL) != 0) {
            ActionbarBindings.setPrimaryItem(this.actionBar, (actionBarViewModelValue));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ActionbarBindings.setContentAlpha(this.actionBar, value2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.messageView, value);
        }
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setViewModel((UPListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
