/*
 * Binds a layout to a StoreHistoryViewModel by showing the value of its states LiveData in a tag
 * message view. setPresenter and the LiveData callback OR bits into mDirtyFlags (0x1 for an
 * emission, 0x2 for a new presenter, 0x4 for a full refresh) and request a rebind. executeBindings
 * then takes and clears those bits under the lock, reads the LiveData, re-registers it in slot 0
 * and applies its value. The back button and recycler view are handed to the base class, and
 * nothing is bound to them here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.store.history.StoreHistoryViewModel;

public class BackRecyclerBinding extends StoreHistoryFragmentBinding {

    /**
     * Every bit is set until the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout rootFrame;
    private final GlamTagMessageView tagMessage;

    /**
     * The back button and recycler view are found by id at slots 2 and 3; slots 0 and 1 are found
     * by layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonBack, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public BackRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BackRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single LiveData slot, the states LiveData handled by case 0 of onFieldChange.
        super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[3]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.tagMessage = (GlamTagMessageView) bindings[1];
        this.tagMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while a presenter change, an emission or a refresh has not yet been applied.
     */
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
     * Only variable id 12 is accepted, and its value must be a StoreHistoryViewModel; any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setPresenter((StoreHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x2 after storing the field, so the next pass reads states from this presenter.
     */
    @Override
    public void setPresenter(@Nullable StoreHistoryViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Assigns 0x4, which falls within the 0x7 mask, so the next pass re-reads and re-applies
     * everything.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((MutableLiveData<MessageDialog>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(MutableLiveData<MessageDialog> ViewModelLiveData, int fieldId) {
        // Only field id 0, the value a LiveData emission carries, marks bit 0x1.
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
            mDirtyFlags = 0;
        }
        StoreHistoryViewModel presenter = mPresenter;
        LiveData<MessageDialog> presenterLiveData = null;
        MessageDialog presenterValue = null;

        // 0x7 is every bit this binding uses, so any pending change re-reads the LiveData; with a
        // null presenter the slot gets no source and setTagMessage receives null.
        if ((dirtyFlags & 0x7L) != 0) {



            if (presenter != null) {
                // read presenter.getStates
                presenterLiveData = presenter.getStates();
            }
            updateLiveDataRegistration(0, presenterLiveData);


            if (presenterLiveData != null) {
                // read presenter.getStates.getValue()
                presenterValue = presenterLiveData.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            TagMessageBindings.setTagMessage(this.tagMessage, presenterValue);
        }
    }
}
