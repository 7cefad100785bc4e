package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.common.util.ImageLoader;
import station.notification.StationNotificationViewModel;

/**
 * Binds the notification screen: a message tag driven by the presenter's UI state and a content
 * layout whose visibility comes from the unread count.
 */
public class RecyclerRefreshBinding extends StationNotificationBinding  {

    /**
     * Maps view ids that carry no binding expressions to their slots in the bindings array; slots
     * 0 to 2 are the tagged views set up in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final ConstraintLayout mContentLayout;
    @NonNull
    private final GlamTagMessageView mTagMessageView;
    /**
     * Starts as -1 so every flag is set until markDirty runs in the constructor. Bits: 0x1 ui
     * state, 0x2 unread count, 0x8 presenter, 0x10 full rebind; 0x20 and 0x40 only mark the null
     * branch inside one pass.
     */
    private long mDirtyFlags = -1L;
    public RecyclerRefreshBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in total: root, tag message view and content layout (0 to 2), plus the
        // refresh layout and recycler view (3 and 4).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null,
            sViewsWithIds));
    }
    private RecyclerRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 local fields, matching the two LiveData registrations: 0 for ui state, 1 for
        // the unread count.
        super(bindingComponent, root, 2
            , (SwipeRefreshLayout) bindings[3]
            , (RecyclerView) bindings[4]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags stops these views from being matched again as binding markers.
        this.mRootLayout.setTag(null);
        this.mTagMessageView = (GlamTagMessageView) bindings[1];
        this.mTagMessageView.setTag(null);
        this.mContentLayout = (ConstraintLayout) bindings[2];
        this.mContentLayout.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to refresh every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true schedules a
        // rebind; any other id is ignored.
        switch (localFieldId) {
            case 0: {
                return onChangeUiState((MutableLiveData<MessageDialog>) object, fieldId);
            }
            case 1: {
                return onChangeData((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeUiState(MutableLiveData<MessageDialog> UiState, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field dirty. Other ids return
        // false, so no rebind happens.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData(LiveData<Integer> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUser(@Nullable ImageLoader User) {
        // Stores the owner only. It sets no dirty bit and requests no rebind, so the views do not
        // change until another change triggers a pass.
        this.user = User;
    }
    @Override
    public void setPresenter(@Nullable StationNotificationViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Presenter bit 0x8 is part of both masks 0x19 and 0x1a, so a new presenter re-reads
            // both LiveData sources and re-registers them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Marks the binding object as invalidated.
     */
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bits with the full-rebind bit 0x10,
            // which every mask includes.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Updates the views from the presenter's current values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing inside one lock means changes made during this pass set fresh
            // bits and bring a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<MessageDialog> presenterUiState = null;
        StationNotificationViewModel presenter = this.presenter;
        int dataVisibility1 = 0;
        LiveData<Integer> presenterData = null;
        MessageDialog presenterUiStateValue = null;
        Integer presenterDataValue = null;
        // 0x1b covers ui state, unread count, presenter and full rebind; when nothing relevant is
        // dirty, the whole read block is skipped.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read presenter.ui state
                if (presenter != null) {
                    presenterUiState = presenter.getUiState();
                }
                // Runs even when presenterUiState is null, so a removed presenter also removes the
                // old observer.
                updateLiveDataRegistration(0, presenterUiState);
                if (presenterUiState != null) {
                    presenterUiStateValue = presenterUiState.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read presenter.data
                if (presenter != null) {
                    presenterData = presenter.getUnreadCount();
                }
                updateLiveDataRegistration(1, presenterData);


                // read presenter.data.getValue() == null
                boolean presenterDataValueNull = false;
                if (presenterData != null) {
                    presenterDataValue = presenterData.getValue();
                }

                // A null presenter, a null LiveData and a null value all end up here as null.
                presenterDataValueNull = (presenterDataValue) == (null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (presenterDataValueNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }

            if ((dirtyFlags & 0x1aL) != 0) {
                // View.GONE while the value is missing, otherwise the value itself
                dataVisibility1 = ((presenterDataValueNull) ? (android.view.View.GONE) : (((presenterDataValue).intValue())));
            }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
                TagMessageBindings.setTagMessage(mTagMessageView, presenterUiStateValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mContentLayout.setVisibility(dataVisibility1);
        }
    }

    /**
     * Checks whether any bindings are still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, because the flags start at -1 and
            // markDirty then sets 0x10.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setPresenter((StationNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
