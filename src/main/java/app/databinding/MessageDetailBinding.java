/*
 * Concrete data binding for a phone verification code screen. It maps the inflated layout's views
 * and observes twelve view model values: eleven LiveData and one ObservableBoolean. Their current
 * values go into text views, a tag message view, a progress bar and the input layout. Changes
 * travel through dirty bits: an observed value or setViewModel sets a bit, and the runtime later
 * calls executeBindings, which takes and clears the bits under the lock and refreshes only the
 * views tied to set bits. The edit field is also bound the other way, so typed text returns to the
 * view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.TagMessageBindings;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import app.base.MessageDialog;
import app.livedata.Event;
import app.verification.phone.PhoneVerificationViewModel;

/**
 * The views passed to super and fields such as editCode, layoutInput, textHint and mViewModel come
 * from VerificationCodeBinding; this class fills them and drives their updates.
 */
public class MessageDetailBinding extends VerificationCodeBinding {

    /**
     * Views that have an ID but no binding expression. mapBindings stores each at its paired
     * index, so actionbar, buttonBack and textTitle land in slots 15, 16 and 17 of the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.actionbar, 15);
        sViewsWithIds.put(R.id.buttonBack, 16);
        sViewsWithIds.put(R.id.textTitle, 17);
    }

    /**
     * Two-way half of the edit-code binding. Each text change in editCode is pushed into
     * getVerificationCode() through q. While no view model is set, the edit is dropped.
     */
    private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editCodeLive: writes the edited text back into the view model
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editCode);
            PhoneVerificationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // The LiveData is null-checked as well, so a view model whose getVerificationCode
                // returns null also discards the edit.
                MutableLiveData<String> viewModelEditCodeLive = viewModel.getVerificationCode();
                if (viewModelEditCodeLive != null) {
                    // LiveData.setValue must run on the main thread, which holds here because text
                    // change callbacks arrive on the UI thread. The new value then sets bit 11,
                    // and the next pass writes it back to editCode.
                    viewModelEditCodeLive.setValue(callbackArg_0);
                }
            }
        }
    };
    // Bits 0-11: observed view model fields, bit 12: viewModel, bit 13: invalidateAll
    private long mDirtyFlags = -1L;
    /**
     * These slots are not listed in sViewsWithIds, so mapBindings finds them through their binding
     * tags: slot 0 is the root, 13 the tag message view and 14 the progress bar.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView mboundView13;
    private final android.widget.ProgressBar mboundView14;

    public MessageDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array: slots 0-14 come from binding tags in the layout
        // and 15-17 from sViewsWithIds. The null argument means no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private MessageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the local field count and matches the observer slots 0-11 used by executeBindings.
        // Each cast picks a view by slot index, so a view of a different type at that index throws
        // ClassCastException during construction.
        super(bindingComponent, root, 12, (ConstraintLayout) bindings[15], (ImageView) bindings[16],
                (EditText) bindings[3], (ConstraintLayout) bindings[2], (TextView) bindings[10],
                (TextView) bindings[12], (TextView) bindings[1], (TextView) bindings[11], (TextView) bindings[17],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9]);
        // Clearing each tag removes the binding marker that mapBindings used to find the view, so
        // the tag no longer holds that marker after construction.
        editCode.setTag(null);
        layoutInput.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView13 = (GlamTagMessageView) bindings[13];
        mboundView13.setTag(null);
        mboundView14 = (ProgressBar) bindings[14];
        mboundView14.setTag(null);
        textHint.setTag(null);
        textCountdown.setTag(null);
        textResend.setTag(null);
        textError.setTag(null);
        textPhone.setTag(null);
        textCode1.setTag(null);
        textCode2.setTag(null);
        textCode3.setTag(null);
        textCode4.setTag(null);
        textAction.setTag(null);
        // setRootTag stores this binding on the root view so the runtime can find it from the
        // view. invalidateAll comes last so the first pass is scheduled only after every field is
        // assigned.
        setRootTag(root);
        // Replaces the all-ones initial value with only the invalidate bit. Every mask in
        // executeBindings includes 0x2000, so the first pass still refreshes every view and also
        // installs the text watcher.
        invalidateAll();
    }

    @Override
    public void setViewModel(PhoneVerificationViewModel ViewModel) {
        // Setting bit 12 (0x1000) makes every mask test in executeBindings pass, so all twelve
        // values are re-read from the new view model and their registrations move to it. Bit 13
        // stays clear, so the text watcher is not reinstalled.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        // Announces the change under variable id 12, the same id that setVariable accepts.
        notifyPropertyChanged(12);
        // Schedules a pass rather than binding immediately, so several setters in a row produce
        // one executeBindings call.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, which drops any pending field bits; nothing is lost
            // because 0x2000 alone makes every view refresh.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the invalidate bit left by the constructor;
            // bits are cleared only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is recognized. Any other id returns false so the caller knows the
        // variable does not belong to this layout, and a value of the wrong type for id 12 throws
        // ClassCastException.
        if (12 == variableId) {
            setViewModel((PhoneVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Taking and clearing the bits together under the lock means a change arriving during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local. If it is null, every value below stays at its default (null,
        // false or 0) and each registration is cleared by passing null.
        PhoneVerificationViewModel viewModel = mViewModel;
        String viewModelEditCodeLiveGetValue = null;
        String viewModelPhoneTextGetValue = null;
        String viewModelCode2TextGetValue = null;
        String viewModelCode4TextGetValue = null;
        String viewModelErrorTextGetValue = null;
        String viewModelResendTextGetValue = null;
        Event<MessageDialog> viewModelMessageEventGetValue = null;
        String viewModelCode3TextGetValue = null;
        String viewModelMessageTextGetValue = null;
        boolean countdownEnabled = false;
        Boolean viewModelSelectedLiveGetValue = null;
        boolean viewModelSelectedLiveGetValueNull = false;
        int progressVisibility = 0;
        String viewModelActionTextGetValue = null;

        // 0x3fff covers bits 0-13, so this block runs when any observed value, the view model or
        // the whole binding is dirty. Each inner test ORs in 0x3000. For example, a
        // getCountdownText change sets only 0x2, and 0x2 & 0x3002 is nonzero, so only that value
        // is re-read; after setViewModel, 0x1000 makes every test pass.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData<String> viewModelErrorText = null;
                if (viewModel != null) {
                    viewModelErrorText = viewModel.getSentFrom();
                }
                // Moves slot 0's observer to the current LiveData, or removes it when null, so
                // later changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelErrorText);
                if (viewModelErrorText != null) {
                    viewModelErrorTextGetValue = viewModelErrorText.getValue();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                LiveData<String> viewModelResendText = null;
                if (viewModel != null) {
                    viewModelResendText = viewModel.getCountdownText();
                }
                updateLiveDataRegistration(1, viewModelResendText);
                if (viewModelResendText != null) {
                    viewModelResendTextGetValue = viewModelResendText.getValue();
                }
            }
            long selectedDirtyFlags = dirtyFlags & 0x3004L;
            if (selectedDirtyFlags != 0) {
                LiveData<Boolean> viewModelSelectedLive = null;
                if (viewModel != null) {
                    viewModelSelectedLive = viewModel.getVerificationSucceeded();
                }
                updateLiveDataRegistration(2, viewModelSelectedLive);
                if (viewModelSelectedLive != null) {
                    viewModelSelectedLiveGetValue = viewModelSelectedLive.getValue();
                }
                // Null is recorded separately because the Boolean is unboxed further down; this
                // flag keeps that code from unboxing null.
                viewModelSelectedLiveGetValueNull = viewModelSelectedLiveGetValue == null;
                if (selectedDirtyFlags != 0) {
                    dirtyFlags |= viewModelSelectedLiveGetValueNull ? 0x8000L : 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<Event<MessageDialog>> viewModelMessageEvent = null;
                if (viewModel != null) {
                    viewModelMessageEvent = viewModel.getToastEvent();
                }
                updateLiveDataRegistration(3, viewModelMessageEvent);
                if (viewModelMessageEvent != null) {
                    viewModelMessageEventGetValue = viewModelMessageEvent.getValue();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData<String> viewModelCode3Text = null;
                if (viewModel != null) {
                    viewModelCode3Text = viewModel.getCodeDigit4();
                }
                updateLiveDataRegistration(4, viewModelCode3Text);
                if (viewModelCode3Text != null) {
                    viewModelCode3TextGetValue = viewModelCode3Text.getValue();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<String> viewModelMessageText = null;
                if (viewModel != null) {
                    viewModelMessageText = viewModel.getCodeDigit2();
                }
                updateLiveDataRegistration(5, viewModelMessageText);
                if (viewModelMessageText != null) {
                    viewModelMessageTextGetValue = viewModelMessageText.getValue();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                LiveData<String> viewModelActionText = null;
                if (viewModel != null) {
                    viewModelActionText = viewModel.getCodeDigit6();
                }
                updateLiveDataRegistration(6, viewModelActionText);
                if (viewModelActionText != null) {
                    viewModelActionTextGetValue = viewModelActionText.getValue();
                }
            }
            long progressDirtyFlags = dirtyFlags & 0x3080L;
            if (progressDirtyFlags != 0) {
                ObservableBoolean viewModelProgressEnabled = null;
                if (viewModel != null) {
                    viewModelProgressEnabled = viewModel.isLoading();
                }
                // The plain updateRegistration is used because slot 7 holds an ObservableBoolean,
                // observed through property callbacks rather than a LiveData observer.
                updateRegistration(7, viewModelProgressEnabled);
                boolean viewModelProgressEnabledGet = false;
                if (viewModelProgressEnabled != null) {
                    viewModelProgressEnabledGet = viewModelProgressEnabled.get();
                }
                if (progressDirtyFlags != 0) {
                    dirtyFlags |= viewModelProgressEnabledGet ? 0x80000L : 0x40000L;
                }
                // While loading, the progress bar is VISIBLE and textCountdown is disabled. A null
                // isLoading counts as false, which leaves the bar GONE and the countdown enabled.
                countdownEnabled = !viewModelProgressEnabledGet;
                progressVisibility = viewModelProgressEnabledGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                LiveData<String> viewModelCode2Text = null;
                if (viewModel != null) {
                    viewModelCode2Text = viewModel.getCodeDigit3();
                }
                updateLiveDataRegistration(8, viewModelCode2Text);
                if (viewModelCode2Text != null) {
                    viewModelCode2TextGetValue = viewModelCode2Text.getValue();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                LiveData<String> viewModelPhoneText = null;
                if (viewModel != null) {
                    viewModelPhoneText = viewModel.getCodeDigit1();
                }
                updateLiveDataRegistration(9, viewModelPhoneText);
                if (viewModelPhoneText != null) {
                    viewModelPhoneTextGetValue = viewModelPhoneText.getValue();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                LiveData<String> viewModelCode4Text = null;
                if (viewModel != null) {
                    viewModelCode4Text = viewModel.getCodeDigit5();
                }
                updateLiveDataRegistration(10, viewModelCode4Text);
                if (viewModelCode4Text != null) {
                    viewModelCode4TextGetValue = viewModelCode4Text.getValue();
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                LiveData<String> viewModelEditCodeLive = null;
                if (viewModel != null) {
                    viewModelEditCodeLive = viewModel.getVerificationCode();
                }
                updateLiveDataRegistration(11, viewModelEditCodeLive);
                if (viewModelEditCodeLive != null) {
                    viewModelEditCodeLiveGetValue = viewModelEditCodeLive.getValue();
                }
            }
        }

        boolean layoutInputSelected = false;
        int textHintVisibility = 0;
        // Uses the same bits as the fetch above, so viewModelSelectedLiveGetValue and its null
        // flag are current whenever they are read here.
        long selectedBindFlags = dirtyFlags & 0x3004L;
        if (selectedBindFlags != 0) {
            // A missing selection value counts as selected
            boolean viewModelSelectedOrTrue;
            if (viewModelSelectedLiveGetValueNull) {
                viewModelSelectedOrTrue = true;
            } else {
                // Unboxing cannot meet null here because the null case took the other branch.
                viewModelSelectedOrTrue = viewModelSelectedLiveGetValue;
            }
            if (selectedBindFlags != 0) {
                dirtyFlags |= viewModelSelectedOrTrue ? 0x20000L : 0x10000L;
            }
            // A value of false selects layoutInput and makes textHint VISIBLE; true or null leaves
            // layoutInput unselected and hides textHint.
            layoutInputSelected = !viewModelSelectedOrTrue;
            textHintVisibility = viewModelSelectedOrTrue ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // The adapter returns without touching the view when the text is unchanged, so the
            // echo of a value that textCallback just wrote leaves editCode as it is.
            TextViewBindingAdapter.setText(this.editCode, viewModelEditCodeLiveGetValue);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Only the invalidate bit installs the watcher, so it is attached by the constructor's
            // invalidateAll and again only after a later invalidateAll. The adapter replaces the
            // previously tracked watcher instead of stacking another.
            TextViewBindingAdapter.setTextWatcher(this.editCode, null, null, null, textCallback);
        }
        // Both views depend on the selection value, so they always update together under bit 2.
        if ((dirtyFlags & 0x3004L) != 0) {
            this.layoutInput.setSelected(layoutInputSelected);
            this.textHint.setVisibility(textHintVisibility);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // The event may be null when there is no view model or value; how it is shown is
            // decided by TagMessageBindings.
            TagMessageBindings.setTagMessageFromProvider(this.mboundView13, viewModelMessageEventGetValue);
        }
        // The progress bar and the countdown enabled state both come from isLoading and change
        // together under bit 7.
        if ((dirtyFlags & 0x3080L) != 0) {
            this.mboundView14.setVisibility(progressVisibility);
            this.textCountdown.setEnabled(countdownEnabled);
        }
        // Each text view takes the value read under the same mask: textResend from
        // getCountdownText, textError from getSentFrom, textPhone from getCodeDigit1, textCode1
        // from getCodeDigit2, textCode2 from getCodeDigit3, textCode3 from getCodeDigit4,
        // textCode4 from getCodeDigit5 and textAction from getCodeDigit6.
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.textResend, viewModelResendTextGetValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.textError, viewModelErrorTextGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.textPhone, viewModelPhoneTextGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.textCode1, viewModelMessageTextGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.textCode2, viewModelCode2TextGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.textCode3, viewModelCode3TextGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.textCode4, viewModelCode4TextGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.textAction, viewModelActionTextGetValue);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to the registration calls in executeBindings, and
        // slot n maps to dirty bit 1<<n; for example, slot 5 (getCodeDigit2) sets 0x20. The
        // handlers ignore the object itself. Returning true tells the base class to schedule a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelected((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelItems((MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 4 :
                return onChangeViewModelHeadline((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelDetail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelFooter((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 handler for getSentFrom. Only fieldId 0 marks the bit, which is the id the runtime's
     * LiveData observers report; any other id returns false.
     */
    private boolean onChangeViewModelText(MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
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
    /**
     * Slot 2 handler. Bit 0x4 re-reads getVerificationSucceeded and updates both the layoutInput
     * selection and the textHint visibility.
     */
    private boolean onChangeViewModelSelected(MutableLiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 handler. Bit 0x2 refreshes only textResend from getCountdownText.
     */
    private boolean onChangeViewModelName(MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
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
    /**
     * Slot 11 handler for getVerificationCode. It also fires after textCallback's own setValue,
     * which brings the typed text back into editCode.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<java.lang.String> ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDetail(androidx.lifecycle.LiveData<java.lang.String> ViewModelDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 handler. Setting an ObservableBoolean notifies its callbacks with fieldId 0, which
     * sets bit 0x80 and refreshes the progress bar and the countdown enabled state.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHeadline(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeadline, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFooter(androidx.lifecycle.LiveData<java.lang.String> ViewModelFooter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 handler. A new toast event sets 0x8 and re-applies the tag message view.
     */
    private boolean onChangeViewModelItems(MutableLiveData<Event<MessageDialog>> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
}
