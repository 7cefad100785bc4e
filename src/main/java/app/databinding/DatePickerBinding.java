/*
 * Binds a date-picker layout on top of BirthdayFragmentBinding. It observes three LiveData values
 * of a DatePickerViewModel: the confirm-enabled flag, the progress visibility and the banner
 * message. It also sends clicks on avatarImage and confirmButton back to that view model. A change
 * only sets a bit in dirtyFlags and requests a rebind. executeBindings later copies and clears the
 * bits under the lock, re-reads only the affected values and pushes them into the views. Bits 0x1,
 * 0x2 and 0x4 mark the three LiveData, 0x8 marks a new view model and 0x10 marks a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;

import app.ui.common.ClickAdapter;

public class DatePickerBinding extends BirthdayFragmentBinding implements ClickAdapter.ClickTarget {
    /**
     * Gives the four id-only views slots 5 to 8 of the bindings array that mapBindings fills.
     * Slots 0 to 4 hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewIdMap;
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout5;
    private final android.widget.ProgressBar progressBar;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x10.
     * Every read and write of this field happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.jallelor.cupist.R.id.actionbar, 5);
        viewIdMap.put(com.jallelor.cupist.R.id.layoutTop, 6);
        viewIdMap.put(com.jallelor.cupist.R.id.datePickerView, 7);
        viewIdMap.put(com.jallelor.cupist.R.id.layoutBottom, 8);
    }


    public DatePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 9 is the size of the bindings array: five tagged views plus the four ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }
    private DatePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 3 is the number of observed local fields, matching localFieldId 0 to 2 in onFieldChange.
        // The casts hand the array slots to the superclass constructor in its parameter order.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.Button) bindings[2]
                , (com.jallelor.cupist.ui.widget.DatePickerView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[3]
        );
        // After lookup, the tags on the slot 0 to 4 views are reset to null, and setRootTag then
        // records this binding on root.
        this.avatarImage.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickAdapter(this, 1);
        // The ids 1 and 2 given to each ClickAdapter come back as sourceId in handleClick and pick
        // the action there.
        secondClickListener = new ClickAdapter(this, 2);
        // rebinding, if invalidated.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any observed
            // change or a call to setViewModel.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted, which is the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing. A value that is
        // not a DatePickerViewModel makes the cast throw.
        if (12 == variableId) {
            setViewModel((app.gender.DatePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x10 alone matches every mask in executeBindings, so
            // the next pass re-reads all three values and also reattaches the click listeners.
            dirtyFlags = 16L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object observable, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0 is
        // confirmEnabled, 1 is progressVisibility and 2 is bannerMessage. Returning true asks for
        // a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) observable, fieldId);
            case 1 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) observable, fieldId);
            case 2 :
                return onBannerChanged((app.livedata.SingleLiveEvent<app.base.MessageDialog>) observable, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConfirmEnabled, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id is reported as no change. The two
        // handlers below follow the same rule.
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgressVisibility, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onBannerChanged(app.livedata.SingleLiveEvent<app.base.MessageDialog> ViewModelBannerMessage, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.gender.DatePickerViewModel ViewModel) {
        // Setting 0x8 makes the next pass fetch all three LiveData again from the new view model
        // and re-register them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen in one locked step. Bits set by a change that arrives
            // during this pass land in the field again and trigger another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isProgressVisibleJavaLangObjectNull = false;
        boolean viewModelConfirmEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConfirmEnabled = null;
        java.lang.Boolean viewModelConfirmEnabledValue = null;
        java.lang.Integer viewModelProgressVisibilityValue = null;
        int progressBarVisibility = 0;
        app.gender.DatePickerViewModel viewModel = this.mViewModel;
        app.base.MessageDialog viewModelBannerMessageValue = null;
        app.livedata.SingleLiveEvent<app.base.MessageDialog> ViewModelBannerMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelProgressVisibility = null;

        // 0x19 is 0x10 | 0x8 | 0x1, so confirmEnabled is re-read on a full invalidation, a new
        // view model, or its own change. For example, a banner-only change (0x4) gives 0x4 & 0x19
        // = 0, so this block is skipped.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.confirmEnabled
                    viewModelConfirmEnabled = viewModel.getConfirmEnabled();
                }
                // This runs even when the LiveData is null, so clearing the view model also drops
                // the old observation on slot 0.
                updateLiveDataRegistration(0, viewModelConfirmEnabled);


                // safeUnbox below turns a missing view model, a missing LiveData or a null value
                // into false, and the confirm button is then disabled.
                if (viewModelConfirmEnabled != null) {
                    // read viewModel.confirmEnabled.getValue()
                    viewModelConfirmEnabledValue = viewModelConfirmEnabled.getValue();
                }


                // read safeUnbox(viewModel.confirmEnabled.getValue())
                viewModelConfirmEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConfirmEnabledValue);
        }
        // 0x1a is 0x10 | 0x8 | 0x2, which covers the progress-visibility change.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
                updateLiveDataRegistration(1, viewModelProgressVisibility);


                if (viewModelProgressVisibility != null) {
                    // read viewModel.progressVisibility.getValue()
                    viewModelProgressVisibilityValue = viewModelProgressVisibility.getValue();
                }


                // A null value maps to View.GONE. Otherwise the Integer is used directly as the
                // visibility; for example, a value equal to View.VISIBLE shows the bar.
                isProgressVisibleJavaLangObjectNull = (viewModelProgressVisibilityValue) == (null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(isProgressVisibleJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.progressVisibility.getValue() == null ? View.GONE : viewModel.progressVisibility.getValue()
                progressBarVisibility = ((isProgressVisibleJavaLangObjectNull) ? (android.view.View.GONE) : (viewModelProgressVisibilityValue.intValue()));
        }
        // 0x1c is 0x10 | 0x8 | 0x4. The banner value is read here but only applied to messageView
        // after all reads are done.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.bannerMessage
                    ViewModelBannerMessage = viewModel.getBannerMessage();
                }
                updateLiveDataRegistration(2, ViewModelBannerMessage);


                if (ViewModelBannerMessage != null) {
                    // read viewModel.bannerMessage.getValue()
                    viewModelBannerMessageValue = ViewModelBannerMessage.getValue();
                }
        }
        // Listeners are set only under 0x10, so data changes never reassign them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatarImage.setOnClickListener(firstClickListener);
            this.confirmButton.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.confirmButton.setEnabled(viewModelConfirmEnabledGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // This gets null when there is no view model, no LiveData or no value.
            // TagMessageBindings decides what happens in that case.
            app.binding.TagMessageBindings.setTagMessage(this.messageView, viewModelBannerMessageValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {

        app.gender.DatePickerViewModel viewModel = this.mViewModel;
        // viewModel
        app.gender.DatePickerViewModel viewModel_1 = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;



        // Case 1 comes from the avatarImage listener and case 2 from the confirmButton listener.
        // With no view model set, a click does nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel_1.onAvatarClicked();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {



                    viewModel.onConfirmClicked();
                }
                break;
            }
        }
    }
}
