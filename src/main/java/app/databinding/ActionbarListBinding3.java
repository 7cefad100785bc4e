/*
 * Binds an action bar and a tag message view to a FeedViewModel by observing four of its LiveData
 * values. Each source owns one dirty bit: 0x1 message event, 0x2 title, 0x4 action bar state and
 * 0x8 alpha. The view model itself owns 0x10, and a full invalidate owns 0x20. LiveData changes
 * come in through onFieldChange, which sets the matching bit. executeBindings later takes a
 * snapshot of the flags and clears them, re-reads only the dirty sources and then pushes their
 * values into the views.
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
import community.feed.FeedViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class ActionbarListBinding3 extends CommunityFeedFragmentBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Puts the recycler view at slot 3 of the bindings array; mapBindings fills slots 0 to 2
        // without this map, and the constructor reads them as the root, action bar and message
        // view.
        viewIdMap.put(R.id.recyclerView, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView messageView;

    public ActionbarListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private ActionbarListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one for each LiveData id 0 to 3 registered in
        // executeBindings.
        super(bindingComponent, root, 4
            , (GlamNewActionbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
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
            // 0x20 appears in every mask that executeBindings tests, so a full invalidate
            // refreshes all four targets.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    /**
     * Only fieldId 0, meaning the LiveData value changed, sets a bit; any other id leaves the
     * flags alone and returns false, as in the three handlers below.
     */
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Float> Progress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeResource(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> Resource, int fieldId) {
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
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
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
    private boolean onChangeActionbarModel(LiveData<GlamNewActionbar.BarItem> ActionbarModel, int fieldId) {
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
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration, so
        // this order (0 message event, 1 title, 2 action bar state, 3 alpha) must match those
        // calls.
        switch (localFieldId) {
            case 0 :
                return onChangeResource((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeActionbarModel((LiveData<GlamNewActionbar.BarItem>) object, fieldId);
            case 3 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(FeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every per-source mask, so a new view model causes all four LiveData
            // values to be read again and their observers to be registered again.
            mDirtyFlags |= 0x10L;
        }
        // Reports property 12, the same id that setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so a change that arrives
            // during this pass sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedViewModel viewModel = mViewModel;
        String titleGetValue = null;
        Event value5 = null;
        float value = 0.0f;
        com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem barItem = null;
        androidx.lifecycle.LiveData<java.lang.String> title = null;
        androidx.lifecycle.LiveData value4 = null;
        androidx.lifecycle.LiveData value6 = null;
        androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> actionbarModel1 = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 = invalidate 0x20 | view model 0x10 | message event 0x1; a title change alone
            // sets only 0x2, so this block is skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageEvent
                        value6 = viewModel.getMessageEvent();
                    }
                // Ties local field 0 to the current LiveData so that its changes return through
                // onFieldChange with id 0; a null argument removes the earlier observation.
                this.updateLiveDataRegistration(0, value6);
                // read viewModel.messageEvent.value
                if (value6 != null) {
                    value5 = (Event) value6.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.communityTitle
                        title = viewModel.getCommunityTitle();
                    }
                this.updateLiveDataRegistration(1, title);
                // read viewModel.communityTitle.value
                if (title != null) {
                    titleGetValue = title.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionBarState
                        actionbarModel1 = viewModel.getActionBarState();
                    }
                this.updateLiveDataRegistration(2, actionbarModel1);
                // read viewModel.actionBarState.value
                if (actionbarModel1 != null) {
                    barItem = actionbarModel1.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alphaState
                        value4 = viewModel.getAlphaState();
                    }
                this.updateLiveDataRegistration(3, value4);
                // read ViewDataBinding.safeUnbox(viewModel.alphaState.value)
                value = ViewDataBinding.safeUnbox((value4 != null) ? ((java.lang.Float) value4.getValue()) : null);
            }
        }
        // Views are written only after every read, each behind the same mask that guarded its
        // read; a dirty value of 0x4 calls only setPrimaryItem with the new bar item.
        if ((dirtyFlags & 0x34L) != 0) {
            ActionbarBindings.setPrimaryItem(this.actionBar, barItem);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ActionbarBindings.setContentAlpha(this.actionBar, value);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ActionbarBindings.setTitle(this.actionBar, titleGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.messageView, value5);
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
        // Only variable id 12 is accepted; any other id returns false so the caller knows it was
        // not applied.
        if (12 == variableId) {
            setViewModel((FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
