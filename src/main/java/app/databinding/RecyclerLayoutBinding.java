/*
 * Binds a gender-selection screen to a GenderViewModel: getHasSelection enables the button,
 * getProgressVisibility sets the progress bar visibility, and getWarningEvent feeds a
 * GlamTagMessageView. The image view and the button forward clicks through two ClickAdapter
 * listeners, ids 1 and 2, to goNext and check. setViewModel, invalidateAll and LiveData callbacks
 * only set bits in dirtyFlags_3 and request a rebind. executeBindings takes the bits under the
 * lock and touches only the views whose masks match. Bits 0x1, 0x2 and 0x4 belong to the three
 * LiveData slots, 0x8 to the view model and 0x10 to a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.TagMessageBindings;
import app.gender.GenderViewModel;

import com.jallelor.cupist.R;

public class RecyclerLayoutBinding extends JoinGenderFragmentBinding implements app.ui.common.ClickAdapter.ClickTarget {

    /**
     * Slots 5 to 8 are views without bindings; with the bound views in slots 0 to 4 they make up
     * the 9 slots passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 5);
        sViewsWithIds.put(R.id.layoutTop, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.layoutBottom, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout8;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @Nullable
    private final android.view.View.OnClickListener nextClickListener;
    @Nullable
    private final android.view.View.OnClickListener checkClickListener;

    /**
     * Slot 0, getHasSelection: bit 0x1 re-evaluates whether the button is enabled.
     */
    private boolean onChangeIsEnabled(androidx.lifecycle.LiveData<Boolean> IsEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags_3 |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, getProgressVisibility: bit 0x2 re-evaluates the progress bar visibility.
     */
    private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<Integer> Visibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags_3 |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, getWarningEvent: bit 0x4 sends the current warning value to the message view again.
     */
    private boolean onChangeItems(app.livedata.SingleLiveEvent<app.base.MessageDialog> Items, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags_3 |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the LiveData type registered at the same slot index in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeIsEnabled((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVisibility((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeItems((app.livedata.SingleLiveEvent<app.base.MessageDialog>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x8 is in all three value masks, so a new view model re-reads and re-registers every
     * LiveData; 12 is the id that setVariable routes here.
     */
    @Override
    public void setViewModel(GenderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags_3 |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Overwrites the flags with 0x10, which is part of every value mask and is the only bit that
     * attaches the click listeners; the field starts all-ones, and the constructor's call narrows
     * it to 0x10.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags_3 = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags_3 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((GenderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public RecyclerLayoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private RecyclerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the three LiveData slots.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[3]
            );
        this.imageView.setTag(null);
        this.button.setTag(null);
        this.rootLayout8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout8.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.tagMessageView.setTag(null);
        setRootTag(root);
        // These ids select the case in handleClick: 2 for the button, which calls check, and 1 for
        // the image view, which calls goNext.
        this.checkClickListener = new app.ui.common.ClickAdapter(this, 2);
        this.nextClickListener = new app.ui.common.ClickAdapter(this, 1);
        // Starts with a full refresh so the first pass applies both listeners and all three
        // values.
        invalidateAll();
    }

    // Listener
    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        // In both cases a click before setViewModel, or with a null view model, is ignored.
        switch(sourceId) {
            case 1: {
                app.gender.GenderViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goNext();
                }
                break;
            }
            case 2: {
                app.gender.GenderViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.check();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared together under the lock so that flags raised while this pass runs
            // are kept for the next one.
            dirtyFlags = dirtyFlags_3;
            dirtyFlags_3 = 0;
        }
        app.gender.GenderViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelDataHasSelection;
        boolean hasSelectionNull;
        java.lang.Integer viewModelDataValue;
        boolean progressVisibilityNull;
        app.base.MessageDialog warningEventValue;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Assumes null until a value is read; the check below clears this only for a non-null
            // Integer.
            progressVisibilityNull = true;
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<Boolean> hasSelection = null;
                if (viewModel != null) {
                    hasSelection = viewModel.getHasSelection();
                }

                updateLiveDataRegistration(0, hasSelection);

                // A LiveData that exists but has no value gives null here, the same as a missing
                // view model.
                viewModelDataHasSelection = hasSelection != null ? hasSelection.getValue() : null;
                hasSelectionNull = viewModelDataHasSelection == null;

                // Records which branch of the enabled expression applies: 0x100 for a null value,
                // 0x80 otherwise.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (hasSelectionNull) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelDataHasSelection = null;
                hasSelectionNull = false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.MutableLiveData<Integer> viewModelProgressVisibility = null;
                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }

                updateLiveDataRegistration(1, viewModelProgressVisibility);

                viewModelDataValue = viewModelProgressVisibility != null ? viewModelProgressVisibility.getValue() : null;
                if (viewModelDataValue != null) {
                    progressVisibilityNull = false;
                }

                if ((dirtyFlags & 0x1aL) != 0) {
                    if (progressVisibilityNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                progressVisibilityNull = false;
                viewModelDataValue = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                app.livedata.SingleLiveEvent<app.base.MessageDialog> viewModelWarningEvent = null;
                if (viewModel != null) {
                    viewModelWarningEvent = viewModel.getWarningEvent();
                }

                // Keeps the binding observing the current warning event; with no view model the
                // slot is cleared and the message view receives null.
                updateLiveDataRegistration(2, viewModelWarningEvent);

                warningEventValue = viewModelWarningEvent != null ? viewModelWarningEvent.getValue() : null;
            } else {
                warningEventValue = null;
            }
        } else {
            warningEventValue = null;
            viewModelDataHasSelection = null;
            hasSelectionNull = false;
            progressVisibilityNull = false;
            viewModelDataValue = null;
        }
        // a missing visibility value hides the progress bar
        int progressBarVisibility = (dirtyFlags & 0x1aL) != 0 ? (progressVisibilityNull ? 8 : viewModelDataValue.intValue()) : 0;
        // Example: hasSelection holding TRUE enables the button, while FALSE or no value disables
        // it; when 0x19 is clear the value is false, but setEnabled below is skipped.
        boolean buttonEnabled = (dirtyFlags & 0x19L) != 0 && !hasSelectionNull ? viewModelDataHasSelection.booleanValue() : false;
        // Only a full refresh attaches the listeners, since they never change after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageView.setOnClickListener(nextClickListener);
            this.button.setOnClickListener(checkClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TagMessageBindings.setTagMessage(this.tagMessageView, warningEventValue);
        }
    }
    // dirty flag
    private  long dirtyFlags_3 = 0xffffffffffffffffL;
}
