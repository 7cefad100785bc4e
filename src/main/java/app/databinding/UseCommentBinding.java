/*
 * Binds an EditorController to a layout with an action bar, a comment switch and a message view,
 * in both directions. Three observed LiveData push the switch state, the primary action-bar item
 * and a message Event into the views. Toggling the switch calls setCommentEnabled through
 * handleCheckedChange. Changes only set bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears the bits, re-registers the observers and reapplies only the views
 * whose masks were hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.ActionbarBindings;
import app.binding.TagMessageBindings;
import app.community.post.EditorController;
import app.livedata.Event;
import app.ui.common.CheckedChangeAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamNewActionbar;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.kyleduo.switchbutton.SwitchButton;

public class UseCommentBinding extends CommunityEditorSettingBinding implements CheckedChangeAdapter.CheckedChangeTarget {

    /**
     * Indices 4 and 5 of the six-slot mapBindings array are found by id; the other four are found
     * by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutUseComment, 4);
        sViewsWithIds.put(R.id.textUseComment, 5);
    }
    private final ConstraintLayout rootLayout;
    private final GlamTagMessageView tagMessageView;
    private final CompoundButton.OnCheckedChangeListener checkedChangeCallback;

    public UseCommentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private UseCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one for each LiveData registered at slots 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3
            , (GlamNewActionbar) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (SwitchButton) bindings[2]
            , (TextView) bindings[5]
            );
        this.actionbar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagMessageView = (GlamTagMessageView) bindings[3];
        this.tagMessageView.setTag(null);
        this.switchButton.setTag(null);
        setRootTag(root);
        // Source id 1 is passed to handleCheckedChange, which ignores it.
        checkedChangeCallback = new CheckedChangeAdapter(this, 1);
        // Runs last, once the views and the callback exist, since the requested rebind uses them.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, which every mask in executeBindings contains. All views are reapplied
     * and the checked-change listener is attached again.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, between a change and the next executeBindings.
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
            setViewModel((EditorController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, bindingComponentLayoutId);
            case 1 :
                return onChangeMessage((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) variable, bindingComponentLayoutId);
            case 2 :
                return onChangeActionbar((LiveData<GlamNewActionbar.BarItem>) variable, bindingComponentLayoutId);
        }
        return false;
    }
    /**
     * Slot 0, the switch state. Only field id 0, the id LiveData observers report, sets 0x1 and
     * returns true.
     */
    private boolean onChangeChecked(androidx.lifecycle.LiveData<java.lang.Boolean> ChecksedValue, int fieldId) {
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
    /**
     * Slot 1, the Event shown in tagMessageView. It sets 0x2 for the 0x1a block.
     */
    private boolean onChangeMessage(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> MessageValue, int fieldId) {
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
    /**
     * Slot 2, the action bar's primary item. It sets 0x4 for the 0x1c block.
     */
    private boolean onChangeActionbar(LiveData<GlamNewActionbar.BarItem> ActionbarValue, int fieldId) {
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
    public void setViewModel(EditorController ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void handleCheckedChange(int sourceId, CompoundButton button, boolean checked) {
        EditorController viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.setCommentEnabled(checked);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditorController viewModel = this.viewModel;
        LiveData checks = null;
        Event messageValue = null;
        GlamNewActionbar.BarItem actionbarItem = null;
        boolean checksedNull = false;
        java.lang.Boolean checksedGet = null;
        LiveData message = null;
        LiveData<GlamNewActionbar.BarItem> actionbar = null;

        // 0x1f covers bits 0 to 4, every bit mDirtyFlags can hold.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checked
                        checks = viewModel.getEnabledToComment();
                    }
                    // Registering even a null LiveData detaches the previous slot-0 observer when
                    // the controller goes away.
                    updateLiveDataRegistration(0, checks);


                    if (checks != null) {
                        // read viewModel.checked.getValue()
                        checksedGet = (java.lang.Boolean) checks.getValue();
                    }

                    checksedNull = (checksedGet) == (null);
                // Bits 6 (null) and 5 (not null) are set on the local copy only, recording which
                // branch was chosen.
                if((dirtyFlags & 0x19L) != 0) {
                    if(checksedNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.messageEvent
                            message = viewModel.getErrorEvent();
                        }
                        updateLiveDataRegistration(1, message);


                        if (message != null) {
                            // read viewModel.messageEvent.getValue()
                            messageValue = (Event) message.getValue();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.actionbarItem
                            actionbar = viewModel.getActionbar();
                        }
                        updateLiveDataRegistration(2, actionbar);


                        if (actionbar != null) {
                            // read viewModel.actionbarItem.getValue()
                            actionbarItem = actionbar.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ActionbarBindings.setPrimaryItem(this.actionbar, actionbarItem);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, messageValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // a missing value counts as checked
            this.switchButton.setChecked(checksedNull ? true : checksedGet.booleanValue());
        }
        // On the first pass this runs after setChecked, so the initial state is written before any
        // listener is on the switch. The null third argument means no attribute-change listener is
        // attached, leaving checkedChangeCallback as the only path back to the controller.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchButton, checkedChangeCallback, null);
        }
    }
    /**
     * Bits 0 to 2 come from the LiveData slots, 3 from setViewModel and 4 from invalidateAll. Bits
     * 5 and 6 exist only in executeBindings' local copy, and the all-ones start value is replaced
     * by invalidateAll during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.checked
        flag 1 (0x2L): viewModel.messageEvent
        flag 2 (0x4L): viewModel.actionbarItem
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): checked value is not null
        flag 6 (0x40L): checked value is null
    flag mapping end*/
}
