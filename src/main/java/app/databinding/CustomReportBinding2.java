/*
 * Keeps a report dialog's views in step with a view model's LiveData values and writes user edits
 * back into that model. Each observed LiveData sits in a local slot 0–5. When one changes,
 * onFieldChange sends it to a handler that ORs one bit into dirtyFlags and asks for a rebind.
 * executeBindings then snapshots and clears the flags and re-reads only the sources whose bit is
 * set, or all of them when the new-model bit 0x40 or the full-rebind bit 0x80 is set. Two inverse
 * listeners copy the edit text and the checkbox state into the model, and the submit button's
 * clicks reach handleClick through ClickAdapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.di.report.ReportDialogViewModel;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GuideBaseNestedEditText;

public class CustomReportBinding2 extends ReportEtcDialogBinding implements ClickAdapter.ClickTarget {
    
    /**
     * Puts the layout's custom-report container into slot 5 of the array that mapBindings fills,
     * even though no expression binds it; the private constructor reads it back as objs[5].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutCustomReport, 5);
    }

    private final FrameLayout rootLayout;
    private final CheckBox checkBox;
    private final Button buttonSubmit;
    private final ProgressBar progressBar;
    private final View.OnClickListener clickListener;
    /**
     * Two-way text listener: on each edit it copies the edit text's string into the model's custom
     * reason LiveData, and does nothing if no model is set or the getter returns null. It reads
     * the model field when it fires, so it follows later setModel calls without being reattached.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String text = TextViewBindingAdapter.getTextString(editText);

            ReportDialogViewModel model_ = model;
            if (model_ != null) {

                MutableLiveData<String> customReasonText = model_.getCustomReasonText();
                if (customReasonText != null) {

                    customReasonText.setValue(text);
                }
            }

        }
    };
    /**
     * Two-way checked listener: writes the checkbox's current checked state into the model's block
     * flag, with the same null guards as the text listener.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            boolean checked = checkBox.isChecked();

            ReportDialogViewModel model_ = model;
            if (model_ != null) {

                MutableLiveData<Boolean> blockChecked = model_.getBlockChecked();
                if (blockChecked != null) {

                    blockChecked.setValue(checked);
                }
            }

        }
    };

    /**
     * Pending-update bits, guarded by synchronized(this): 0x1–0x20 mark the LiveData in slots 0–5,
     * 0x40 a new model and 0x80 a full rebind. Starting at -1 sets every bit, so nothing is
     * skipped even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public CustomReportBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the root for its 6 tagged views plus the ids in sViewsWithIds and
        // returns them in an array indexed by slot, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    /**
     * Every handler follows this pattern: fieldId 0 means the LiveData value itself changed, and
     * any other id is ignored and returns false. On a match the handler sets its source's dirty
     * bit and returns true, which makes the base class schedule executeBindings.
     */
    private boolean onTextChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        
        return true;
    }

    private boolean onProgressChanged(MutableLiveData<Integer> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        
        return true;
    }

    private boolean onLoadingChanged(MediatorLiveData<Boolean> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        
        return true;
    }

    private boolean onVisibilityChanged(MutableLiveData<Integer> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        
        return true;
    }

    private boolean onCheckedChanged(MutableLiveData<Boolean> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        
        return true;
    }

    private boolean onTitleChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        
        return true;
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId)
    { 
        // The local field id is the slot passed to updateLiveDataRegistration in executeBindings.
        // For example, slot 4 is the submit-enabled LiveData and ends up setting bit 0x10. Unknown
        // slots return false.
        switch (mLocalFieldId) {
            case 0 :
                return onCheckedChanged((MutableLiveData<Boolean>) object, fieldId);

            case 1 :
                return onTextChanged((MutableLiveData<String>) object, fieldId);

            case 2 :
                return onVisibilityChanged((MutableLiveData<Integer>) object, fieldId);

            case 3 :
                return onProgressChanged((MutableLiveData<Integer>) object, fieldId);

            case 4 :
                return onLoadingChanged((MediatorLiveData<Boolean>) object, fieldId);

            case 5 :
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
        }

        return false;
    }

    @Override
    public void setModel(ReportDialogViewModel model) {
        // Besides storing the model, this sets bit 0x40, which every section mask in
        // executeBindings contains, so the next pass re-reads all sources from the new model. It
        // also notifies observers of variable id 12.
        this.model = model;

        synchronized (this) {
            dirtyFlags |= 0x40L;
        }

        notifyPropertyChanged(12);

        super.requestRebind();
    }

    /**
     * This replaces the flags rather than OR-ing into them. Since every mask in executeBindings
     * includes 0x80, the next pass re-reads every source and also runs the listener attachment,
     * which happens only under 0x80.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }

        requestRebind();

    }

    @Override
    public final void handleClick(int viewId, View view)
    { 
        ReportDialogViewModel model_ = model;
        if (model_ != null) {

            model_.submitReport();
        }

    }

    @Override
    protected void executeBindings()
    { 
        // Snapshot and clear happen under the lock, so a change that arrives while views are being
        // written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags_ = 0;
        synchronized (this) {

            dirtyFlags_ = dirtyFlags;
            dirtyFlags = 0;
        }

        ReportDialogViewModel model_ = model;
        MutableLiveData<Boolean> blockChecked = null;    
        boolean blockCheckedGet = false;    
        MutableLiveData<String> customReasonText = null;    
        String customReasonTextGet = null;    
        LiveData<Integer> progressVisibility = null;    
        Integer progressVisibilityGet = null;
        int progressVisibilityViewVisibility = 0;    
        boolean progressVisibilityGetNull = false;    
        LiveData<Integer> charLimit = null;    
        int charLimitCharLimitGet = 0;    
        Integer charLimitGet = null;    
        boolean charLimitGetNull = false;    
        LiveData<Boolean> submitEnabled = null;    
        boolean submitEnabledButtonSubmitSubmitEnabledGet = false;    
        Boolean submitEnabledGet = null;    
        boolean submitEnabledGetNull = false;    
        LiveData<String> reasonText = null;    
        String reasonTextGet = null;    


        // 0xff covers the six source bits plus 0x40 and 0x80. Each inner mask is one source bit
        // plus 0xc0; for example, 0xc1 means the block flag, a new model or a full rebind.
        if ((dirtyFlags_ & 0xffL) != 0) {
            if ((dirtyFlags_ & 0xc1L) != 0) {
                if (model_ != null) {
                    blockChecked = (model_).getBlockChecked();
                }

                // Registering into slot 0 replaces whatever LiveData that slot observed before, so
                // after a model change the old model's LiveData no longer triggers rebinds; a null
                // source just leaves the slot empty.
                updateLiveDataRegistration(0, blockChecked);


                Boolean blockCheckedValue = null;

                if (blockChecked != null) {
                    // read blockChecked.getValue()
                    blockCheckedValue = ((blockChecked).getValue());
                }

                // safeUnbox turns a null Boolean into false, so an unset block flag leaves the
                // checkbox unchecked.
                blockCheckedGet = ViewDataBinding.safeUnbox(blockCheckedValue);
            }

            if ((dirtyFlags_ & 0xc2L) != 0) {
                if (model_ != null) {
                    customReasonText = (model_).getCustomReasonText();
                }

                // Registering this LiveData means every change to it, including one made through
                // the text listener, sets bit 0x2 and pushes the text back into the edit text on
                // the next pass.
                updateLiveDataRegistration(1, customReasonText);


                if (customReasonText != null) {
                    // read customReasonText.getValue()
                    customReasonTextGet = ((customReasonText).getValue());
                }
            }

            if ((dirtyFlags_ & 0xc4L) != 0) {
                if (model_ != null) {
                    progressVisibility = (model_).getProgressVisibility();
                }

                updateLiveDataRegistration(2, progressVisibility);


                if (progressVisibility != null) {
                    // read progressVisibility.getValue()
                    progressVisibilityGet = ((progressVisibility).getValue());
                }


                progressVisibilityGetNull = ((progressVisibilityGet) == (null));
                if((dirtyFlags_ & 0xc4L) != 0) {
                    if(progressVisibilityGetNull) {
                            dirtyFlags_ |= 0x200L;
                    }
                    else {
                            dirtyFlags_ |= 0x100L;
                    }
                }


                    // A null visibility maps to View.GONE; otherwise the Integer is passed to
                    // setVisibility as is, so a value of View.VISIBLE shows the progress bar.
                    progressVisibilityViewVisibility = (progressVisibilityGetNull) ? View.GONE : progressVisibilityGet.intValue();
            }

            if ((dirtyFlags_ & 0xc8L) != 0) {
                if (model_ != null) {
                    charLimit = (model_).getCharLimit();
                }

                updateLiveDataRegistration(3, charLimit);


                if (charLimit != null) {
                    // read charLimit.getValue()
                    charLimitGet = ((charLimit).getValue());
                }


                charLimitGetNull = ((charLimitGet) == (null));
                if((dirtyFlags_ & 0xc8L) != 0) {
                    if(charLimitGetNull) {
                            dirtyFlags_ |= 0x800L;
                    }
                    else {
                            dirtyFlags_ |= 0x400L;
                    }
                }


                    // A null value from this LiveData becomes 0 before it reaches the view.
                    charLimitCharLimitGet = (charLimitGetNull) ? 0 : charLimitGet.intValue();
            }

            if ((dirtyFlags_ & 0xd0L) != 0) {
                if (model_ != null) {
                    submitEnabled = (model_).getSubmitEnabled();
                }

                updateLiveDataRegistration(4, submitEnabled);


                if (submitEnabled != null) {
                    // read submitEnabled.getValue()
                    submitEnabledGet = ((submitEnabled).getValue());
                }


                submitEnabledGetNull = ((submitEnabledGet) == (null));
                if((dirtyFlags_ & 0xd0L) != 0) {
                    if(submitEnabledGetNull) {
                            dirtyFlags_ |= 0x2000L;
                    }
                    else {
                            dirtyFlags_ |= 0x1000L;
                    }
                }


                // A null submit-enabled value leaves the button disabled; only an explicit true
                // enables it.
                submitEnabledButtonSubmitSubmitEnabledGet = (submitEnabledGetNull) ? false : submitEnabledGet.booleanValue();
            }

            if ((dirtyFlags_ & 0xe0L) != 0) {
                if (model_ != null) {
                    reasonText = (model_).getReasonText();
                }

                updateLiveDataRegistration(5, reasonText);


                if (reasonText != null) {
                    // read reasonText.getValue()
                    reasonTextGet = ((reasonText).getValue());
                }
            }

        }



        // Each view write is gated by the same mask as the read that produced its value, so a view
        // is touched only when its source changed, the model was replaced or a full rebind was
        // requested.
        if ((dirtyFlags_ & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.editText, customReasonTextGet);
        }
        // Listeners are attached only on the full-rebind pass, that is after invalidateAll or on
        // the very first pass, and not on setModel.
        if ((dirtyFlags_ & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, textListener);
            CompoundButtonBindingAdapter.setListeners(checkBox, null, checkedListener);
            this.buttonSubmit.setOnClickListener(clickListener);
        }
        if ((dirtyFlags_ & 0xc1L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, blockCheckedGet);
        }
        if ((dirtyFlags_ & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, reasonTextGet);
        }
        if ((dirtyFlags_ & 0xc8L) != 0) {
            this.checkBox.setVisibility(charLimitCharLimitGet);
        }
        if ((dirtyFlags_ & 0xd0L) != 0) {
            this.buttonSubmit.setEnabled(submitEnabledButtonSubmitSubmitEnabledGet);
        }
        if ((dirtyFlags_ & 0xc4L) != 0) {
            this.progressBar.setVisibility(progressVisibilityViewVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means some dirty bit is still set, i.e. a change or a new model has arrived
        // since the last executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 12 is the model variable, the same id setModel notifies. Any other id
        // returns false so the caller knows this binding has no such variable, while a wrong
        // object type for id 12 fails at the cast.
        boolean variableSet = true;
        if (12 == variableId) {
            setModel((ReportDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private CustomReportBinding2(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The mapBindings array is unpacked by slot: 0 root, 1 edit text, 2 checkbox, 3 submit
        // button, 4 progress bar and 5 the container. The 6 passed to super is the number of local
        // observation slots.
        super(bindingComponent, root, 6, ((GuideBaseNestedEditText) objs[1]), ((FrameLayout) objs[5]));

        // Each view's layout tag is cleared once it has been mapped, and setRootTag then ties the
        // root view to this binding.
        this.editText.setTag(null);
        FrameLayout obj0 = this.rootLayout = ((FrameLayout) objs[0]);

        obj0.setTag(null);
        CheckBox obj1 = this.checkBox = ((CheckBox) objs[2]);

        obj1.setTag(null);
        Button obj2 = this.buttonSubmit = ((Button) objs[3]);

        obj2.setTag(null);
        ProgressBar obj3 = this.progressBar = ((ProgressBar) objs[4]);

        obj3.setTag(null);

        this.setRootTag(root);

        clickListener = new ClickAdapter(this, 1);

        // Forces the first executeBindings to bind every view and attach all listeners.
        invalidateAll();

    }

}
