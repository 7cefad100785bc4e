/*
 * Connects a layout to a MineViewModel. Four LiveData values drive the loading panel's visibility,
 * a tag message view, and the action bar's primary item and content alpha, and a click on the
 * button calls the view model's retry. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads and re-registers only the LiveData whose bits are set, and then pushes the values
 * to the views. Bits 0x1 to 0x8 are LiveData slots 0 to 3, 0x10 is a new view model and 0x20 is a
 * full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.base.MessageDialog;
import app.binding.ActionbarBindings;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.community.mine.MineViewModel;
import app.livedata.Event;

public class ActionbarListBinding2 extends CommunityMineFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists; the
     * constructor's invalidateAll then replaces this with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * A single listener, created once in the constructor, that routes clicks back to handleClick
     * with id 1; it is attached to the button only during a full refresh.
     */
    private final android.view.View.OnClickListener mCallback;
    private final ConstraintLayout rootLayout;
    private final GlamTagMessageView tagMessage;

    /**
     * Maps the recycler view's id to slot 5 of the bindings array; mapBindings finds the views at
     * slots 0 to 4 through their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public ActionbarListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActionbarListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots this binding observes, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
        , (GlamNewActionbar) bindings[1]
        , (Button) bindings[4]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[5]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.actionbar.setTag(null);
        this.button.setTag(null);
        this.linearLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagMessage = (GlamTagMessageView) bindings[2];
        this.tagMessage.setTag(null);
        setRootTag(root);
        this.mCallback = new ClickAdapter(this, 1);
        // Marks a full refresh, so the first executeBindings reads every LiveData and attaches the
        // click listener.
        invalidateAll();
    }

    /**
     * Stays true while any bit set by a setter or a LiveData emission has not yet been consumed by
     * executeBindings.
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
     * Only variable id 12 is accepted, and its value must be a MineViewModel or the cast throws;
     * any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so the next pass reads the new view model;
     * 0x10 is in all four LiveData masks, so every slot is re-read and re-registered.
     */
    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * This assigns 0x20 rather than ORing it in, but nothing is lost, because 0x20 is part of
     * every mask executeBindings tests.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Called when a LiveData registered under slot 0 to 3 emits; it turns the slot into its dirty
     * bit and returns true to request a rebind, or false for an unknown slot.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLiveData((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeListLiveData((MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 2 :
                return onChangeActionbarLiveData((LiveData<GlamNewActionbar.BarItem>) object, fieldId);
            case 3 :
                return onChangeFloatLiveData((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLiveData(LiveData<Boolean> LoadingLiveData, int fieldId) {
        // A LiveData emission arrives with field id 0, which sets bit 0x1; any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListLiveData(MutableLiveData<Event<MessageDialog>> ListLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionbarLiveData(LiveData<GlamNewActionbar.BarItem> ActionbarLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFloatLiveData(MutableLiveData<Float> FloatLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshotting and clearing the flags under the lock means a change that arrives mid-pass sets
     * fresh bits for the next pass instead of being wiped. Every value is read before any view is
     * touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int d1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingState = null;
        java.lang.Boolean viewModelLoadingStateValue = null;
        androidx.lifecycle.LiveData<Event<MessageDialog>> viewModelPageState = null;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelScrollAlpha = null;
        Event<MessageDialog> viewModelPageStateValue = null;
        androidx.lifecycle.LiveData<com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem> viewModelActionbarState = null;
        com.jallelor.cupist.ui.widget.GlamNewActionbar.BarItem viewModelActionbarStateValue = null;
        java.lang.Float viewModelScrollAlphaValue = null;
        boolean viewModelLoadingStateValueNullable = false;

        // 0x3f covers all six input bits, so a pass with no bits set skips every read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs for a loading emission, a new view model or a full refresh. Example: if only
            // the scroll alpha emitted, dirtyFlags is 0x8; 0x8 & 0x31 is 0, so only the 0x38 block
            // below runs.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    // Re-registering on each read keeps slot 0 observing the current view model's
                    // LiveData; passing null leaves the slot without a source.
                    updateLiveDataRegistration(0, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.getLoadingState.getValue()
                        viewModelLoadingStateValue = viewModelLoadingState.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so with no view model or no value
                    // the panel is hidden.
                    viewModelLoadingStateValueNullable = ViewDataBinding.safeUnbox(viewModelLoadingStateValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLoadingStateValueNullable) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.getLoadingState.getValue()) ? View.VISIBLE : View.GONE
                    d1 = (viewModelLoadingStateValueNullable) ? (0) : (8);
            }
            // Slots 1 to 3 follow the same read, register and read-value steps, and each block
            // runs only when its own emission bit, 0x10 or 0x20 is set.
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getPageState
                        viewModelPageState = viewModel.getPageState();
                    }
                    updateLiveDataRegistration(1, viewModelPageState);


                    if (viewModelPageState != null) {
                        // read viewModel.getPageState.getValue()
                        viewModelPageStateValue = viewModelPageState.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getActionbarState
                        viewModelActionbarState = viewModel.getActionbarState();
                    }
                    updateLiveDataRegistration(2, viewModelActionbarState);


                    if (viewModelActionbarState != null) {
                        // read viewModel.getActionbarState.getValue()
                        viewModelActionbarStateValue = viewModelActionbarState.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getScrollAlpha
                        viewModelScrollAlpha = viewModel.getScrollAlpha();
                    }
                    updateLiveDataRegistration(3, viewModelScrollAlpha);


                    if (viewModelScrollAlpha != null) {
                        // read viewModel.getScrollAlpha.getValue()
                        viewModelScrollAlphaValue = viewModelScrollAlpha.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Receives null when there is no view model or the LiveData holds no value yet.
            ActionbarBindings.setPrimaryItem(this.actionbar, viewModelActionbarStateValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A null alpha unboxes to 0f.
            ActionbarBindings.setContentAlpha(this.actionbar, ViewDataBinding.safeUnbox(viewModelScrollAlphaValue));
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on a full refresh, because the listener object never changes.
            this.button.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Applies the VISIBLE or GONE value computed from the loading state to the view at
            // slot 3.
            this.linearLayout.setVisibility(d1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes null when there is no page-state LiveData or it holds no event yet.
            TagMessageBindings.setTagMessageFromProvider(this.tagMessage, viewModelPageStateValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int position, android.view.View view) {
        // viewModel
        MineViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read at click time, so a click before one is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.retry();
        }
    }
}
