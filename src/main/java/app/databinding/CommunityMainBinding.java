/*
 * Binds a FeedViewModel to the community main layout: three LiveData values drive the visibility
 * of a constraint layout and a badge view and the content of a tag message view, and three views
 * forward clicks to view-model actions. Change handlers and setters only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object lock
 * and touches only the views whose bits are set. Click listeners are ClickAdapter instances built
 * with this object and a source id, and handleClick maps each source id to a view-model method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.livedata.Event;

import com.jallelor.cupist.R;
import com.jallelor.cupist.community.ui.main.FeedViewModel;

public class CommunityMainBinding extends CommunityMainFragmentBinding implements app.ui.common.ClickAdapter.ClickTarget {

    /**
     * Maps layout view ids that have no binding expression to their slot in the array built by
     * mapBindings; slots 7 to 10 hold views passed straight to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
        sViewsWithIds.put(R.id.textTitle, 9);
        sViewsWithIds.put(R.id.tagRecyclerView, 10);
    }
    // views
    private final android.widget.FrameLayout mRoot;
    private final androidx.constraintlayout.widget.ConstraintLayout mConstraintLayout;
    private final android.view.View mBadge;
    private final android.widget.Button button;
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView mTagMessage;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while bindings
        // run sets fresh bits and is picked up by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedViewModel viewModel = mViewModel;
        java.lang.Integer viewModelButtonVisibilityGetValue = null;
        boolean buttonVisibilityNullable = false;
        Event<MessageDialog> viewModelMessageEventsGetValue = null;
        java.lang.Integer viewModelHashTagsVisibilityGetValue = null;
        boolean viewModelHashTagsVisibilityNull = false;

        // 0x1f covers all five bits, so every LiveData read is skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is field 0, new view model or full refresh; for example, after setViewModel
            // only 0x8 is set, which still matches, so the button visibility LiveData is read
            // again from the new model.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<java.lang.Integer> viewModelButtonVisibility = null;
                if (viewModel != null) {
                    // read viewModel.getButtonVisibility()
                    viewModelButtonVisibility = viewModel.getButtonVisibility();
                }
                // Registering it as local field 0 makes a later value change arrive through
                // onFieldChange with id 0, which sets bit 0x1.
                updateLiveDataRegistration(0, viewModelButtonVisibility);

                if (viewModelButtonVisibility != null) {
                    // read viewModel.getButtonVisibility().getValue()
                    viewModelButtonVisibilityGetValue = viewModelButtonVisibility.getValue();
                }

                // A null value, whether from no view model, no LiveData or no value yet, is
                // recorded here and becomes GONE below, which also avoids unboxing null.
                buttonVisibilityNullable = (viewModelButtonVisibilityGetValue) == (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(buttonVisibilityNullable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a is field 1, new view model or full refresh; a change to the button visibility
            // alone (0x1) does not re-read the message events.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Event<MessageDialog>> viewModelMessageEvents = null;
                if (viewModel != null) {
                    // read viewModel.getMessageEvents()
                    viewModelMessageEvents = viewModel.getMessageEvents();
                }
                // Local field 1 reports its changes with bit 0x2.
                updateLiveDataRegistration(1, viewModelMessageEvents);

                if (viewModelMessageEvents != null) {
                    // read viewModel.getMessageEvents().getValue()
                    viewModelMessageEventsGetValue = viewModelMessageEvents.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<java.lang.Integer> viewModelHashTagsVisibility = null;
                if (viewModel != null) {
                    // read viewModel.getHashTagsVisibility()
                    viewModelHashTagsVisibility = viewModel.getHashTagsVisibility();
                }
                // Local field 2 reports its changes with bit 0x4; its value drives the constraint
                // layout's visibility.
                updateLiveDataRegistration(2, viewModelHashTagsVisibility);

                if (viewModelHashTagsVisibility != null) {
                    // read viewModel.getHashTagsVisibility().getValue()
                    viewModelHashTagsVisibilityGetValue = viewModelHashTagsVisibility.getValue();
                }

                viewModelHashTagsVisibilityNull = (viewModelHashTagsVisibilityGetValue) == (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelHashTagsVisibilityNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }
        // a missing visibility value hides the view
        int buttonVisibility = 0;
        if ((dirtyFlags & 0x19L) != 0) {
            buttonVisibility = ((buttonVisibilityNullable) ? (android.view.View.GONE) : (viewModelButtonVisibilityGetValue.intValue()));
        }
        int hashTagsVisibility = 0;
        if ((dirtyFlags & 0x1cL) != 0) {
            hashTagsVisibility = ((viewModelHashTagsVisibilityNull) ? (android.view.View.GONE) : (viewModelHashTagsVisibilityGetValue.intValue()));
        }
        // 2 << 3 equals 0x10, which only invalidateAll and the initial all-ones flags set, so
        // listeners are attached once per full refresh and not on each view-model change;
        // handleClick reads the view model at click time instead.
        if ((dirtyFlags & (2 << 3)) != 0) {
            this.buttonAction.setOnClickListener(mCallback3);
            this.layoutTabs.setOnClickListener(mCallback1);
            this.button.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mConstraintLayout.setVisibility(hashTagsVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mBadge.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The event value, possibly null, is handed to TagMessageBindings whenever bit 0x2,
            // 0x8 or 0x10 is dirty.
            TagMessageBindings.setTagMessageFromProvider(mTagMessage, viewModelMessageEventsGetValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is handled, the same id announced by notifyPropertyChanged in
        // setViewModel; any other id returns false so the caller knows this layout has no such
        // variable.
        if (12 == variableId) {
            setViewModel((FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        // Local field ids match the slots passed to updateLiveDataRegistration: 0 for button
        // visibility, 1 for message events, 2 for hashtag visibility; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) localFieldObj, fieldId);
            case 1 :
                return onChangeHashtags((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) localFieldObj, fieldId);
            case 2 :
                return onChangeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) localFieldObj, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> data, int fieldId) {
        // Only field id 0 marks the flag; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHashtags(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setViewModel(FeedViewModel ViewModel) {
        // Bit 0x8 makes the next pass re-read all three LiveData from the new model, while the
        // click listeners stay as they are because they look up mViewModel when clicked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Marks all bindings dirty and schedules a rebind.
     */
    public void invalidateAll() {
            synchronized(this) {
                    // This is an assignment, not an OR: 0x10 alone satisfies every mask checked in
                    // executeBindings, so all views and listeners are refreshed.
                    mDirtyFlags = 0x10;
            }
            requestRebind();
    }
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNullCallback2 = false;
        boolean viewModelNullCallback3 = false;
        boolean viewModelNullCallback1 = false;
        switch(sourceId) {
            case 2: {
                FeedViewModel viewModel = mViewModel;
                viewModelNullCallback3 = ((viewModel) != (null));
                // viewModel != null
                if (viewModelNullCallback3) {

                    viewModel.openSearch();
                }
                break;
            }
            case 3: {
                FeedViewModel viewModel = mViewModel;
                viewModelNullCallback2 = ((viewModel) != (null));
                // viewModel != null
                if (viewModelNullCallback2) {

                    viewModel.openTrendingPosts();
                }
                break;
            }
            case 1: {
                FeedViewModel viewModel = mViewModel;
                viewModelNullCallback1 = ((viewModel) != (null));
                // viewModel != null
                if (viewModelNullCallback1) {

                    viewModel.openEditor();
                }
                break;
            }
        }
    }
    public CommunityMainBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 11 views into an array indexed by binding slot, with sViewsWithIds
        // placing the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private CommunityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData local fields registered in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        // Tags are cleared once the views have been collected into the bindings array.
        this.buttonAction.setTag(null);
        this.layoutTabs.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mConstraintLayout.setTag(null);
        this.mBadge = (android.view.View) bindings[3];
        this.mBadge.setTag(null);
        this.button = (android.widget.Button) bindings[4];
        this.button.setTag(null);
        this.mTagMessage = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[6];
        this.mTagMessage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.ui.common.ClickAdapter(this, 2);
        mCallback3 = new app.ui.common.ClickAdapter(this, 3);
        mCallback1 = new app.ui.common.ClickAdapter(this, 1);
        // invalidate all to run the bindings
        invalidateAll();
    }

}
