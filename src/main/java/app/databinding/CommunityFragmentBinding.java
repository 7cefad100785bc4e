/*
 * Binds a screen holding a swipe-refresh list and a message view to a MainViewModel. A new view
 * model, a full invalidation or a change in the observed toast LiveData each sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * re-registers the LiveData observer and pushes the current event into mboundView1. The refresh
 * layout and recycler view are only handed to the superclass and have no expressions bound to
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import com.jallelor.cupist.R;
import com.jallelor.cupist.community.ui.main.FeedViewModel;
import com.jallelor.cupist.community.ui.main.MainViewModel;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import app.livedata.Event;

public class CommunityFragmentBinding extends CommunityAppealFragmentBinding {

    /**
     * Maps the ids of views that have no binding expressions to their slots in the bindings array,
     * so mapBindings puts the refresh layout at 2 and the recycler view at 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    /**
     * Starts with every bit set so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final GlamTagMessageView mboundView1;

    public CommunityFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private CommunityFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the toast LiveData that executeBindings observes in slot 0.
        super(bindingComponent, root, 1
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 already means rebind everything and lies
                // inside the 0xb mask tested in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Variable id 12 is the only one accepted; any other id returns false so the caller knows
        // nothing was set.
        if (12 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setUiState(@Nullable FeedViewModel sharedViewModel) {
        // Only stores the value: it sets no dirty bit, requests no rebind, and executeBindings
        // here never reads mUiState.
        this.mUiState = sharedViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> ViewModelState, int fieldId) {
        // Field id 0 stands for the whole LiveData value changing; it marks 0x1 and returns true
        // so the framework requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.jallelor.cupist.community.ui.main.MainViewModel viewModel = this.mViewModel;
        // viewModel.getToastEvents()
        LiveData<Event<MessageDialog>> ViewModelState = null;
        Event<MessageDialog> toastMessage = null;
        // 0xb is 0x1 | 0x2 | 0x8; for example a LiveData change sets 0x1, and 0x1 & 0xb is
        // non-zero, so the source is read again.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getToastEvents()
                    ViewModelState = viewModel.getToastEvents();
                }
                // Runs even with a null view model: registering null drops the previous observer,
                // and a new LiveData replaces the old one in slot 0.
                updateLiveDataRegistration(0, ViewModelState);


                if (ViewModelState != null) {
                    // read viewModel.getToastEvents().getValue()
                    toastMessage = ViewModelState.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            app.binding.TagMessageBindings.setTagMessageFromProvider(this.mboundView1, toastMessage);
        }
    }
}
