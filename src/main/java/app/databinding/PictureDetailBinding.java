/*
 * Binds a phone-number entry screen to a verification view model: it shows the dial code, the
 * entered number, loading state, validity, a message event and whether the verify button is
 * enabled. Eight sources, seven LiveData and an ObservableBoolean loading flag, sit in local slots
 * 0–7 and map to dirty bits 0x1–0x80, with 0x100 for a new view model and 0x200 for a full rebind.
 * executeBindings snapshots and clears the flags, re-reads only the dirty sources, derives
 * visibilities and enabled or selected states, and then writes them to the views. Typing flows
 * back through an inverse text listener into the phone number LiveData, and a click on the action
 * image goes through ClickAdapter to clear it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.livedata.Event;
import app.verification.phone.PhoneVerificationViewModel;
import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class PictureDetailBinding extends PhoneNumberApplicationFragmentBinding implements ClickAdapter.ClickTarget {
    
    /**
     * These four ids fill slots 10–13 of the mapBindings array; the private constructor passes
     * them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 10);
        sViewsWithIds.put(R.id.buttonClose, 11);
        sViewsWithIds.put(R.id.textTitle, 12);
        sViewsWithIds.put(R.id.textSubTitle2, 13);
    }

    private final ConstraintLayout rootLayout;
    private final ImageView imageAction;
    private final TextView textBadge;
    private final GlamTagMessageView tagMessageView;
    private final ProgressBar progressBar;
    private final EmojiTextView emojiText;
    private final View.OnClickListener clickListener;
    /**
     * Inverse listener that copies the phone edit text into the view model's phone number
     * LiveData, skipping the write when no view model or LiveData exists. It is attached only on
     * the 0x200 pass.
     */
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String text = TextViewBindingAdapter.getTextString(phoneEditText);

            PhoneVerificationViewModel viewModel_ = mViewModel;
            if (viewModel_ != null) {

                MutableLiveData<String> phoneNumber = viewModel_.getPhoneNumber();
                if (phoneNumber != null) {

                    phoneNumber.setValue(text);
                }
            }

        }
    };

    /**
     * Pending-update bits under synchronized(this): 0x1–0x80 for slots 0–7, 0x100 for a new view
     * model and 0x200 for a full rebind. The initial -1 marks everything dirty for the first pass.
     */
    private long dirtyFlags = -1L;

    public PictureDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    /**
     * Same pattern as the other handlers: only fieldId 0 sets the slot's bit and returns true to
     * request a rebind. Slots 2 and 5 both receive the view model's isLoading ObservableBoolean,
     * because executeBindings registers that one object twice.
     */
    private boolean onTitleChanged(LiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        
        return true;
    }

    private boolean onSubtitleChanged(MutableLiveData<String> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        
        return true;
    }

    private boolean onEnabledChanged(ObservableBoolean item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        
        return true;
    }

    private boolean onCountChanged(LiveData<Integer> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        
        return true;
    }

    private boolean onItemsChanged(MutableLiveData<Event<MessageDialog>> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        
        return true;
    }

    private boolean onSelectedChanged(ObservableBoolean item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        
        return true;
    }

    private boolean onLoadingChanged(MediatorLiveData<Boolean> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        
        return true;
    }

    private boolean onVisibleChanged(LiveData<Boolean> item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        
        return true;
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId)
    { 
        // For example, a change in slot 7, the phone-number validity LiveData, sets bit 0x80,
        // which drives the badge and the container's selected state.
        switch (mLocalFieldId) {
            case 0 :
                return onTitleChanged((LiveData<String>) object, fieldId);

            case 1 :
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);

            case 2 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);

            case 3 :
                return onCountChanged((LiveData<Integer>) object, fieldId);

            case 4 :
                return onItemsChanged((MutableLiveData<Event<MessageDialog>>) object, fieldId);

            case 5 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);

            case 6 :
                return onLoadingChanged((MediatorLiveData<Boolean>) object, fieldId);

            case 7 :
                return onVisibleChanged((LiveData<Boolean>) object, fieldId);
        }

        return false;
    }

    @Override
    public void setViewModel(PhoneVerificationViewModel viewModel) {
        // Sets bit 0x100, which every section mask (0x30x, 0x31x and so on) includes, so the next
        // pass re-reads all sources from the new view model.
        this.mViewModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x100L;
        }

        notifyPropertyChanged(12);

        super.requestRebind();
    }

    public void invalidateAll() {
        // 0x200 is part of every section mask, so the next pass re-reads all sources and also
        // attaches the click and text listeners, which only happen under this bit.
        synchronized (this) {
            dirtyFlags = 0x200L;
        }

        requestRebind();

    }

    @Override
    public final void handleClick(int viewId, View view)
    { 
        PhoneVerificationViewModel viewModel_ = mViewModel;
        if (viewModel_ != null) {

            viewModel_.clearPhoneNumber();
        }

    }

    @Override
    protected void executeBindings()
    { 
        // Snapshot and clear under the lock, so changes that arrive during binding cause another
        // pass rather than being dropped.
        long dirtyFlags_ = 0;
        synchronized (this) {

            dirtyFlags_ = dirtyFlags;
            dirtyFlags = 0;
        }

        PhoneVerificationViewModel viewModel_ = mViewModel;
        LiveData<String> titleData = null;
        String title = null;    
        MutableLiveData<String> phoneNumber = null;    
        String phoneNumberGet = null;    
        ObservableBoolean loading = null;    
        int boolLoadingView8View0 = 0;    
        LiveData<Integer> count = null;    
        int countViewVisibility = 0;    
        LiveData<Event<MessageDialog>> messageEvent = null;    
        Event<MessageDialog> messageEventGet = null;    
        boolean boolLoading = false;    
        LiveData<Boolean> buttonEnabled = null;    
        Boolean buttonEnabledGet = null;    
        boolean buttonEnabledGetNull = false;
        LiveData<Boolean> selected = null;    
        Boolean selectedGet = null;    
        boolean selectedGetNull = false;
        int selectedSelectedBoolSelectedView8View0 = 0;    
        boolean selectedSelectedBool = false;    
        boolean notSelected = false;
        int loadingLoadingBoolLoadingView8View0 = 0;    
        boolean buttonEnabledButtonEnabledGet = false;    


        // Each inner mask is one source bit plus 0x300; for example, 0x302 means the phone number
        // changed, the view model was replaced or a full rebind was requested.
        if ((dirtyFlags_ & 0x3ffL) != 0) {
            if ((dirtyFlags_ & 0x301L) != 0) {
                if (viewModel_ != null) {
                    titleData = (viewModel_).getDialCode();
                }

                updateLiveDataRegistration(0, titleData);


                if (titleData != null) {
                    // read titleData.getValue()
                    title = ((titleData).getValue());
                }
            }

            if ((dirtyFlags_ & 0x302L) != 0) {
                if (viewModel_ != null) {
                    phoneNumber = (viewModel_).getPhoneNumber();
                }

                updateLiveDataRegistration(1, phoneNumber);


                if (phoneNumber != null) {
                    // read phoneNumber.getValue()
                    phoneNumberGet = ((phoneNumber).getValue());
                }


                // Only an empty string hides the action image. "" gives isEmpty true and
                // View.GONE, while any other string, or a null value that skips the isEmpty check,
                // leaves it View.VISIBLE.
                boolean phoneNumberGetEmpty = false;


                if (phoneNumberGet != null) {
                    // read phoneNumber.getValue().isEmpty()
                    phoneNumberGetEmpty = ((phoneNumberGet).isEmpty());
                }
                if((dirtyFlags_ & 0x302L) != 0) {
                    if(phoneNumberGetEmpty) {
                            dirtyFlags_ |= 0x800L;
                    }
                    else {
                            dirtyFlags_ |= 0x400L;
                    }
                }


                    boolLoadingView8View0 = (phoneNumberGetEmpty) ? View.GONE : View.VISIBLE;
            }

            // When the loading flag is true the progress bar is VISIBLE; when it is false, or when
            // the view model is null, the bar is GONE.
            if ((dirtyFlags_ & 0x304L) != 0) {
                if (viewModel_ != null) {
                    loading = (viewModel_).isLoading();
                }

                updateRegistration(2, loading);


                boolean loadingLoadingBool = false;

                if (loading != null) {
                    // read loading.get()
                    loadingLoadingBool = ((loading).get());
                }
                if((dirtyFlags_ & 0x304L) != 0) {
                    if(loadingLoadingBool) {
                            dirtyFlags_ |= 0x2000L;
                    }
                    else {
                            dirtyFlags_ |= 0x1000L;
                    }
                }


                    loadingLoadingBoolLoadingView8View0 = (loadingLoadingBool) ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags_ & 0x308L) != 0) {
                if (viewModel_ != null) {
                    count = (viewModel_).getDialCodeVisibility();
                }

                updateLiveDataRegistration(3, count);


                Integer countInteger = null;

                if (count != null) {
                    countInteger = (count).getValue();
                }

                // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so the
                // dial-code text stays shown until the LiveData holds a value.
                countViewVisibility = ViewDataBinding.safeUnbox(countInteger);
            }

            if ((dirtyFlags_ & 0x310L) != 0) {
                if (viewModel_ != null) {
                    messageEvent = (viewModel_).getToastEvent();
                }

                // The event is passed on unchanged, or null when there is none, to the tag-message
                // binding helper on the write side.
                updateLiveDataRegistration(4, messageEvent);


                if (messageEvent != null) {
                    // read messageEvent.getValue()
                    messageEventGet = ((messageEvent).getValue());
                }
            }

            if ((dirtyFlags_ & 0x320L) != 0) {
                if (viewModel_ != null) {
                    // The same loading flag is read again into slot 5 and inverted, so the input
                    // layout is enabled only while not loading. With no view model the value stays
                    // false, is inverted to true, and the input stays enabled.
                    loading = (viewModel_).isLoading();
                }

                updateRegistration(5, loading);


                if (loading != null) {
                    // read loading.get()
                    boolLoading = ((loading).get());
                }

                    boolLoading = !boolLoading;
            }

            if ((dirtyFlags_ & 0x340L) != 0) {
                if (viewModel_ != null) {
                    buttonEnabled = (viewModel_).isVerifyEnabled();
                }

                updateLiveDataRegistration(6, buttonEnabled);


                if (buttonEnabled != null) {
                    // read buttonEnabled.getValue()
                    buttonEnabledGet = ((buttonEnabled).getValue());
                }


                // A null verify-enabled value later resolves to false, so the button stays
                // disabled until the LiveData holds true.
                buttonEnabledGetNull = ((buttonEnabledGet) == (null));
                if((dirtyFlags_ & 0x340L) != 0) {
                    if(buttonEnabledGetNull) {
                            dirtyFlags_ |= 0x80000L;
                    }
                    else {
                            dirtyFlags_ |= 0x40000L;
                    }
                }
            }

            if ((dirtyFlags_ & 0x380L) != 0) {
                if (viewModel_ != null) {
                    selected = (viewModel_).isPhoneNumberValid();
                }

                updateLiveDataRegistration(7, selected);


                if (selected != null) {
                    // read selected.getValue()
                    selectedGet = ((selected).getValue());
                }


                // Null-ness of the validity value is recorded here and resolved just below, after
                // the section ends.
                selectedGetNull = ((selectedGet) == (null));
                if((dirtyFlags_ & 0x380L) != 0) {
                    if(selectedGetNull) {
                            dirtyFlags_ |= 0x20000L;
                    }
                    else {
                            dirtyFlags_ |= 0x10000L;
                    }
                }
            }

        }

        if ((dirtyFlags_ & 0x380L) != 0) {

                // A null validity counts as valid (true). When valid, the badge is GONE and the
                // container is not selected; when false, the badge is VISIBLE and the container is
                // selected.
                selectedSelectedBool = (selectedGetNull) ? true : selectedGet.booleanValue();
            if((dirtyFlags_ & 0x380L) != 0) {
                if(selectedSelectedBool) {
                        dirtyFlags_ |= 0x8000L;
                }
                else {
                        dirtyFlags_ |= 0x4000L;
                }
            }

                notSelected = !selectedSelectedBool;

                selectedSelectedBoolSelectedView8View0 = (selectedSelectedBool) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags_ & 0x340L) != 0) {

                buttonEnabledButtonEnabledGet = (buttonEnabledGetNull) ? false : buttonEnabledGet.booleanValue();
        }



        // Each view write below uses the same mask as the read that produced its value, so
        // unchanged views are left untouched.
        if ((dirtyFlags_ & 0x340L) != 0) {
            this.button.setEnabled(buttonEnabledButtonEnabledGet);
        }
        if ((dirtyFlags_ & 0x320L) != 0) {
            this.layoutInput.setEnabled(boolLoading);
        }
        if ((dirtyFlags_ & 0x380L) != 0) {
            this.layoutContainer.setSelected(notSelected);

            this.textBadge.setVisibility(selectedSelectedBoolSelectedView8View0);
        }
        if ((dirtyFlags_ & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.emojiText, title);
        }
        if ((dirtyFlags_ & 0x308L) != 0) {
            this.emojiText.setVisibility(countViewVisibility);
        }
        // Listeners are attached only on the full-rebind pass; both handlers read mViewModel when
        // they fire, so they follow later view model changes.
        if ((dirtyFlags_ & 0x200L) != 0) {
            this.imageAction.setOnClickListener(clickListener);

            TextViewBindingAdapter.setTextWatcher(phoneEditText, null, null, null, textWatcher);
        }
        // The phone number drives both the action image's visibility and the edit text's content,
        // so they update together whenever bit 0x2 is set.
        if ((dirtyFlags_ & 0x302L) != 0) {
            this.imageAction.setVisibility(boolLoadingView8View0);

            TextViewBindingAdapter.setText(phoneEditText, phoneNumberGet);
        }
        if ((dirtyFlags_ & 0x310L) != 0) {
            TagMessageBindings.setTagMessageFromProvider(tagMessageView, messageEventGet);
        }
        if ((dirtyFlags_ & 0x304L) != 0) {
            this.progressBar.setVisibility(loadingLoadingBoolLoadingView8View0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, i.e. between a change and the next
        // executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 12 is the view model, matching the id setViewModel notifies. Other ids
        // return false, while a wrong object type for id 12 fails at the cast.
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((PhoneVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private PictureDetailBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The 8 passed to super is the number of local observation slots. The views come from
        // mapBindings slots 10, 11, 8, 2, 1, 4, 13 and 12, and the remaining slots are unpacked
        // into this class's own fields below.
        super(bindingComponent, root, 8, ((ConstraintLayout) objs[10]), ((ImageView) objs[11]), ((Button) objs[8]), ((LinearLayout) objs[2]), ((LinearLayout) objs[1]), ((GlamBackPressEditText) objs[4]), ((TextView) objs[13]), ((TextView) objs[12]));

        this.button.setTag(null);
        this.layoutInput.setTag(null);
        this.layoutContainer.setTag(null);
        ConstraintLayout obj0 = this.rootLayout = ((ConstraintLayout) objs[0]);

        obj0.setTag(null);
        EmojiTextView obj1 = this.emojiText = ((EmojiTextView) objs[3]);

        obj1.setTag(null);
        ImageView obj2 = this.imageAction = ((ImageView) objs[5]);

        obj2.setTag(null);
        TextView obj3 = this.textBadge = ((TextView) objs[6]);

        obj3.setTag(null);
        GlamTagMessageView obj4 = this.tagMessageView = ((GlamTagMessageView) objs[7]);

        obj4.setTag(null);
        ProgressBar obj5 = this.progressBar = ((ProgressBar) objs[9]);

        obj5.setTag(null);
        this.phoneEditText.setTag(null);

        this.setRootTag(root);

        // ClickAdapter with id 1 routes the action image's clicks into handleClick.
        clickListener = new ClickAdapter(this, 1);

        // Forces the first pass to bind every view and attach the listeners.
        invalidateAll();

    }

}
