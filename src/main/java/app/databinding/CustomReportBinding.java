/*
 * Binds a report dialog layout to a ReportDialogViewModel. Six LiveData values drive a checkbox's
 * checked state, text and visibility, a container's visibility, a button's enabled state and a
 * progress bar's visibility. The checkbox writes its checked state back, and two clicks call into
 * the view model. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under a lock and refreshes only the
 * views whose bits are set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.common.ClickAdapter;
import app.di.report.ReportDialogViewModel;

/**
 * Implements ClickTarget so that the ClickAdapter listeners built in the constructor can route
 * clicks back to handleClick, keyed by the source id each was given.
 */
public class CustomReportBinding extends ReportDialogFragmentBinding implements ClickAdapter.ClickTarget  {

    /**
     * Maps the two views identified by resource id to their slots in the bindings array: slot 5
     * for recyclerView and slot 6 for layoutCustomReport. Slots 0 to 4 come from the views'
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static  {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jallelor.cupist.R.id.recyclerView, 5);
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutCustomReport, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback3 has source id 1 and goes on mboundView1, where it asks the view model to close.
     * mCallback4 has source id 2 and goes on the button mboundView3, where it submits the report.
     */
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Two-way link for the checkbox: on every checked-state change, the new state is pushed into
     * viewModel.getBlockChecked(). executeBindings installs this listener only on a pass with bit
     * 0x80 set.
     */
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.blockChecked.getValue()
            //         is viewModel.blockChecked.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            ReportDialogViewModel viewModel = mViewModel;

            // With no view model, or no blockChecked LiveData, the change is dropped and nothing
            // is stored.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBlockChecked = viewModel.getBlockChecked();

                if (viewModelBlockChecked != null) {
                    viewModelBlockChecked.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // state
    private long mDirtyFlags = -1;

    /**
     * mapBindings fills 7 slots (0 to 6) from root using the binding tags and sViewsWithIds, and
     * the private constructor unpacks them. mDirtyFlags starts at -1, with every bit set, until
     * invalidateAll narrows it to 0x80.
     */
    public CustomReportBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CustomReportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, one per registration id 0 to 5 used in
        // executeBindings. The views in slots 6 and 5 go to the superclass constructor.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each bound view's tag is cleared after mapping; setRootTag below links the root view
        // back to this binding instead.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickAdapter(this, 2);
        mCallback3 = new ClickAdapter(this, 1);
        // Must come after the listeners are created, because the first pass attaches them. It sets
        // bit 0x80, which forces every group in executeBindings to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than adding to them: 0x80 is part of every mask
                // in executeBindings, so it already forces a full refresh.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked. Any nonzero value, including the initial
            // -1, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the variable id used here and in setViewModel's notifyPropertyChanged, and the two
        // must match. Any other id returns false. A value that is not a ReportDialogViewModel
        // throws ClassCastException, while null is accepted.
        if (12 == variableId) {
            setViewModel((ReportDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReportDialogViewModel ViewModel) {
        // Bit 0x40 is in every mask of executeBindings, so a new view model makes the next pass
        // re-read and re-register all six LiveData values. With null, the views fall back to their
        // defaults: unchecked, text null, progress bar gone, the other visibilities 0 and the
        // button disabled. The listeners are not reattached, because that needs bit 0x80.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id passed to updateLiveDataRegistration, and each id
        // maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10 and 5 to 0x20.
        // Returning false means the change asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBlockChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOtherVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondaryCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTertiaryCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelReasonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit under the same lock that executeBindings uses to take the flags,
     * so a change arriving during a pass is kept for the next one.
     */
    private boolean onChangeViewModelBlockChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBlockChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtherVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOtherVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Called for registration id 2, which executeBindings uses for progressVisibility, so bit 0x4
     * refreshes the progress bar.
     */
    private boolean onChangeViewModelSecondaryCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSecondaryCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Called for registration id 3, which is charLimit, so bit 0x8 refreshes the checkbox's
     * visibility.
     */
    private boolean onChangeViewModelTertiaryCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTertiaryCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Called for registration id 4, which is submitEnabled, so bit 0x10 refreshes the button's
     * enabled state.
     */
    private boolean onChangeViewModelFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReasonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReasonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. Bits set by callbacks after this
        // point stay in mDirtyFlags and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        ReportDialogViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the view model or a LiveData is null.
        boolean viewModelBlockCheckedGetValue = false;
        java.lang.Integer viewModelOtherVisibilityGetValue = null;
        boolean viewModelOtherVisibilityGetValueJavaLangObjectNull = false;
        java.lang.Integer viewModelProgressVisibilityGetValue = null;
        boolean viewModelProgressVisibilityGetValueJavaLangObjectNull = false;
        java.lang.Integer viewModelCharLimitGetValue = null;
        boolean viewModelCharLimitGetValueJavaLangObjectNull = false;
        java.lang.Boolean viewModelSubmitEnabledGetValue = null;
        boolean viewModelSubmitEnabledGetValueJavaLangObjectNull = false;
        java.lang.String viewModelReasonTextGetValue = null;

        // 0xff covers the six LiveData bits, the view-model bit 0x40 and the full-refresh bit
        // 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is 0x80 | 0x40 | 0x1, so blockChecked is re-read after a full refresh, a
            // new view model or a change in that LiveData. For example, dirtyFlags 0x40 passes
            // this test because 0x40 & 0xc1 = 0x40.
            if ((dirtyFlags & 0xc1L) != 0) {
                    LiveData<java.lang.Boolean> viewModelBlockChecked = null;

                    if (viewModel != null) {
                        // read viewModel.blockChecked
                        viewModelBlockChecked = viewModel.getBlockChecked();
                    }
                    // Re-registering under id 0 moves the observer to the current LiveData, or
                    // drops it when that is null. Changes from a replaced view model's LiveData
                    // then stop reaching this binding.
                    updateLiveDataRegistration(0, viewModelBlockChecked);


                    // read viewModel.blockChecked.getValue()
                    viewModelBlockCheckedGetValue = ViewDataBinding.safeUnbox((viewModelBlockChecked != null) ? (viewModelBlockChecked.getValue()) : (null));
            }
            // Same pattern for otherVisibility under mask 0xc2 with registration id 1. A null
            // value later falls back to 0, which is View.VISIBLE.
            if ((dirtyFlags & 0xc2L) != 0) {
                    LiveData<java.lang.Integer> viewModelOtherVisibility = null;

                    if (viewModel != null) {
                        // read viewModel.otherVisibility
                        viewModelOtherVisibility = viewModel.getOtherVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelOtherVisibility);


                    if (viewModelOtherVisibility != null) {
                        // read viewModel.otherVisibility.getValue()
                        viewModelOtherVisibilityGetValue = viewModelOtherVisibility.getValue();
                    }


                    viewModelOtherVisibilityGetValueJavaLangObjectNull = (viewModelOtherVisibilityGetValue) == (null);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelOtherVisibilityGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // progressVisibility uses mask 0xc4 and registration id 2. A null value becomes
            // View.GONE below, which hides the progress bar.
            if ((dirtyFlags & 0xc4L) != 0) {
                    LiveData<java.lang.Integer> viewModelProgressVisibility = null;

                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.getValue()
                        viewModelProgressVisibilityGetValue = viewModelProgressVisibility.getValue();
                    }


                    viewModelProgressVisibilityGetValueJavaLangObjectNull = (viewModelProgressVisibilityGetValue) == (null);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelProgressVisibilityGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // charLimit uses mask 0xc8 and registration id 3. Its int value becomes the checkbox's
            // visibility.
            if ((dirtyFlags & 0xc8L) != 0) {
                    LiveData<java.lang.Integer> viewModelCharLimit = null;

                    if (viewModel != null) {
                        // read viewModel.charLimit
                        viewModelCharLimit = viewModel.getCharLimit();
                    }
                    updateLiveDataRegistration(3, viewModelCharLimit);


                    if (viewModelCharLimit != null) {
                        // read viewModel.charLimit.getValue()
                        viewModelCharLimitGetValue = viewModelCharLimit.getValue();
                    }


                    viewModelCharLimitGetValueJavaLangObjectNull = (viewModelCharLimitGetValue) == (null);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelCharLimitGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // submitEnabled uses mask 0xd0 and registration id 4. A null value leaves the button
            // disabled.
            if ((dirtyFlags & 0xd0L) != 0) {
                    LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.getValue()
                        viewModelSubmitEnabledGetValue = viewModelSubmitEnabled.getValue();
                    }


                    viewModelSubmitEnabledGetValueJavaLangObjectNull = (viewModelSubmitEnabledGetValue) == (null);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelSubmitEnabledGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // reasonText uses mask 0xe0 and registration id 5. The string, which may be null,
            // becomes the checkbox's text.
            if ((dirtyFlags & 0xe0L) != 0) {
                    LiveData<java.lang.String> viewModelReasonText = null;

                    if (viewModel != null) {
                        // read viewModel.reasonText
                        viewModelReasonText = viewModel.getReasonText();
                    }
                    updateLiveDataRegistration(5, viewModelReasonText);


                    if (viewModelReasonText != null) {
                        // read viewModel.reasonText.getValue()
                        viewModelReasonTextGetValue = viewModelReasonText.getValue();
                    }
            }
        }

        // read (viewModel.progressVisibility.getValue()) == (null) ? View.GONE : viewModel.progressVisibility.getValue()
        int viewModelProgressVisibilityValue = ((dirtyFlags & 0xc4L) != 0) ? ((viewModelProgressVisibilityGetValueJavaLangObjectNull) ? (View.GONE) : (viewModelProgressVisibilityGetValue.intValue())) : (0);
        // a null visibility leaves the checkbox visible
        int viewModelCharLimitValue = ((dirtyFlags & 0xc8L) != 0 && !viewModelCharLimitGetValueJavaLangObjectNull) ? (viewModelCharLimitGetValue.intValue()) : (0);
        // Each computed value is applied below only under the same mask, so the 0 or false
        // fallback for a clean group never reaches a view.
        boolean viewModelSubmitEnabledValue = ((dirtyFlags & 0xd0L) != 0 && !viewModelSubmitEnabledGetValueJavaLangObjectNull) ? (viewModelSubmitEnabledGetValue.booleanValue()) : (false);
        // Example: dirtyFlags 0x2 with otherVisibility holding View.GONE gives View.GONE here. Of
        // the setters below, only mboundView1.setVisibility runs, since 0x2 meets no other mask.
        int viewModelOtherVisibilityValue = ((dirtyFlags & 0xc2L) != 0 && !viewModelOtherVisibilityGetValueJavaLangObjectNull) ? (viewModelOtherVisibilityGetValue.intValue()) : (0);

        // Listeners are attached only on a full refresh. checkedListener and handleClick read
        // mViewModel when they fire, so they follow a new view model without being reattached.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, checkedListener);
            this.mboundView3.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView1.setVisibility(viewModelOtherVisibilityValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Runs after checkedListener is attached. When the state differs, this can fire
            // checkedListener, which stores the same value back in blockChecked and schedules one
            // more pass that finds nothing to change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelBlockCheckedGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelReasonTextGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.mboundView2.setVisibility(viewModelCharLimitValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView3.setEnabled(viewModelSubmitEnabledValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.mboundView4.setVisibility(viewModelProgressVisibilityValue);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each ClickAdapter in the constructor: 1 for mboundView1 and
        // 2 for the button mboundView3. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ReportDialogViewModel viewModel = mViewModel;

                // A click before a view model is set, or after it is cleared to null, is ignored.
                if (viewModel != null) {
                    viewModel.requestClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ReportDialogViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.submitReport();
                }
                break;
            }
        }
    }
}
