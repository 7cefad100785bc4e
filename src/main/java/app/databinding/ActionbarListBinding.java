/*
 * Binds an action-bar list screen to a BoostResultViewModel. Setting the adapter variable or
 * calling invalidateAll sets dirty bits and requests a rebind. executeBindings then reads the
 * model's error-state and item-visibility LiveData, registers observers on them, and pushes their
 * values to the tag message view and to the visibility of the action button and title text.
 * Observer callbacks come back through onFieldChange, which sets one dirty bit per LiveData so the
 * next pass redoes only the affected views. A click on the action button reaches handleClick
 * through a ClickAdapter and calls emitRefreshDone on the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TagMessageBindings;
import app.boost.di.BoostResultViewModel;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.livedata.Event;
import app.base.MessageDialog;

public class ActionbarListBinding extends BoostResultFragmentBinding implements ClickAdapter.ClickTarget {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 4 to 8 of the 9-slot array from mapBindings. Slots 0 to 3
        // hold the root and the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.actionbar, 4);
        sViewsWithIds.put(R.id.buttonBack, 5);
        sViewsWithIds.put(R.id.textTitle, 6);
        sViewsWithIds.put(R.id.viewActionbarDivider, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final GlamTagMessageView tagMessageView;
    /**
     * This listener is built once in the constructor with source id 1. It is attached to the
     * action button only on passes that carry bit 0x8.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActionbarListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ActionbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the error-state LiveData and
        // slot 1 the item-visibility LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (Button) bindings[2]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (View) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagMessageView = (GlamTagMessageView) bindings[3];
        this.tagMessageView.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        this.mCallback1 = new ClickAdapter(this, 1);
        // Field initializers run after the superclass constructor returns, so this call replaces
        // the initial -1 with 0x8. Bit 0x8 alone still falls inside every mask executeBindings
        // tests.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings.
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleData((MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 1 :
                return onChangeCountData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountData(LiveData<Integer> CountData, int fieldId) {
        // Only fieldId 0 counts as a change. Bit 0x2 makes the next pass reread the visibility
        // LiveData and reapply it to both views.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleData(MutableLiveData<Event<MessageDialog>> TitleData, int fieldId) {
        // Bit 0x1 makes the next pass reread the error state and refill the tag message view. Any
        // other fieldId returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable BoostResultViewModel adapterModel) {
        // Bit 0x4 lies in both masks 0xd and 0xe, so a new model makes the next pass reread both
        // LiveData and move the observers to the new instances. The id 12 here matches the one
        // setVariable accepts.
        this.adapter = adapterModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because 0x8 alone selects every update, including
            // attaching the click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The field is read once into a local so the null check and the call use the same
        // instance. A click with no model does nothing. sourceId is ignored, since this binding
        // creates only one callback.
        BoostResultViewModel adapterModel = this.adapter;
        if (adapterModel != null) {
            adapterModel.emitRefreshDone();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so bits set by callbacks during the
        // pass start a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BoostResultViewModel adapterModel = this.adapter;
        Integer countDataValue = null;
        int countVisibility = 0;
        Event<MessageDialog> titleDataValue;
        boolean countDataValueNull;

        // Mask 0xd joins the error-state bit 0x1 with the model bit 0x4 and the full bit 0x8; mask
        // 0xe does the same with the visibility bit 0x2. For example, flags 0x2 after a visibility
        // change skip the error-state block and redo only the two views' visibility.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<Event<MessageDialog>> TitleData = null;
                if (adapterModel != null) {
                    TitleData = adapterModel.getErrorState();
                }
                // Registering, even with null, replaces whatever slot 0 observed before, so a
                // previous model's changes stop reaching this binding.
                updateLiveDataRegistration(0, TitleData);
                if (TitleData != null) {
                    titleDataValue = TitleData.getValue();
                } else {
                    titleDataValue = null;
                }
            } else {
                titleDataValue = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Integer> CountData = null;
                if (adapterModel != null) {
                    CountData = adapterModel.getItemsVisibility();
                }
                updateLiveDataRegistration(1, CountData);
                if (CountData != null) {
                    countDataValue = CountData.getValue();
                }
                countDataValueNull = countDataValue == null;
                if (countDataValueNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            } else {
                countDataValueNull = false;
            }
        } else {
            titleDataValue = null;
            countDataValueNull = false;
        }
        // A non-null value is unboxed and used directly as the visibility constant, so the
        // LiveData must hold View.VISIBLE, View.INVISIBLE or View.GONE.
        if ((dirtyFlags & 0xeL) != 0) {
            // a missing value hides the views
            countVisibility = countDataValueNull ? View.GONE : countDataValue;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.actionButton.setVisibility(countVisibility);
            this.titleText.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The error-state Event, or null when there is no model or value, goes to the binding
            // adapter that fills the tag message view.
            TagMessageBindings.setTagMessageFromProvider(this.tagMessageView, titleDataValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first pass clears the field, and again
            // after any setter, invalidateAll or observer callback.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only one this binding accepts. Any other id returns false, so the
        // caller knows the variable is not part of this layout.
        if (12 == variableId) {
            setAdapter((BoostResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // -1 marks every binding as dirty until the first pass
    private  long dirtyFlags = 0xffffffffffffffffL;
}
