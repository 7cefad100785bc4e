/*
 * Keeps a phone entry screen in step with a NearbyStatusViewModel. Six LiveData slots feed the
 * edit text, the indicator image, the count text, the action button and the title text, and two
 * click adapters forward indicator and button clicks to the model. Each slot change sets one low
 * dirty bit through onFieldChange, setViewModel() sets 0x40 and invalidateAll() sets 0x80.
 * executeBindings() takes and clears the flags under the lock, re-registers and reads only the
 * slots whose mask matches, then writes the views. Edits flow back through mCallback into the
 * model's input LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.common.ClickAdapter;
import app.di.factory2.NearbyStatusViewModel;

/**
 * Binds the phone verification layout to a NearbyStatusViewModel. Each LiveData change sets
 * one dirty bit, and executeBindings() re-applies only the views whose bits are set.
 */
public class PhoneVerificationBinding extends NearbyStatusDialogFragmentBinding implements ClickAdapter.ClickTarget  {

    /**
     * Maps five header and layout view ids to slots 6 to 10 of the bindings array. The constructor
     * reads the remaining slots 0 to 5 as the root and the views that carry bindings.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(com.jallelor.cupist.R.id.imageIndicator, 6);
        sViewIds.put(com.jallelor.cupist.R.id.layoutHeader, 7);
        sViewIds.put(com.jallelor.cupist.R.id.textTitle, 8);
        sViewIds.put(com.jallelor.cupist.R.id.layoutInput, 9);
        sViewIds.put(com.jallelor.cupist.R.id.progress, 10);
    }

    public PhoneVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size, matching slots 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewIds));
    }
    private PhoneVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed LiveData fields, matching the cases 0 to 5 handled in onFieldChange.
        super(bindingComponent, root, 6
            , (com.jallelor.cupist.ui.widget.GlamBackPressEditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // mapBindings has already located these views, so their layout tags are cleared.
        this.editText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 2, 4 and 5 are held only by this class. executeBindings() sets the indicator's
        // visibility and click listener, the count text's visibility, and the button's enabled
        // state and click listener.
        this.imageIndicator = (ImageView) bindings[2];
        this.imageIndicator.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.buttonAction = (Button) bindings[5];
        this.buttonAction.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener1 = new ClickAdapter(this, 1);
        mClickListener2 = new ClickAdapter(this, 2);
        // invalidate all pending bindings
        invalidateAll();
    }
    /**
     * Installed by setTextWatcher in executeBindings() and run when the edit text changes. It does
     * nothing unless both the view model and its input LiveData are non-null.
     */
    private InverseBindingListener mCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.getInput()
            String callbackArg = TextViewBindingAdapter.getTextString(editText);
            // Reads the field at callback time, so edits made after setViewModel() go to the new
            // model.
            NearbyStatusViewModel phoneVerificationViewModel = PhoneVerificationBinding.this.viewModel;
            boolean phoneVerificationViewModelJavaLangObjectNull = false;
            MutableLiveData<String> phoneVerificationViewModelInputText = null;
            boolean phoneVerificationViewModelInputTextJavaLangObjectNull = false;
            phoneVerificationViewModelJavaLangObjectNull = (phoneVerificationViewModel) != (null);
            if (phoneVerificationViewModelJavaLangObjectNull) {
                phoneVerificationViewModelInputText = phoneVerificationViewModel.getInput();
                phoneVerificationViewModelInputTextJavaLangObjectNull = (phoneVerificationViewModelInputText) != (null);
                if (phoneVerificationViewModelInputTextJavaLangObjectNull) {
                    // setValue must run on the main thread, which holds because text watcher
                    // callbacks are delivered there.
                    phoneVerificationViewModelInputText.setValue(callbackArg);
                }
            }
        }
    };

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This replaces the initial -1 with 0x80, the bit that
                // also attaches the listeners in executeBindings().
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings() instead of running it now, so several changes can be folded
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 that is present before the
            // constructor's invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted. The value is cast without a check, so a model of
        // another type fails with ClassCastException.
        if (12 == variableId) {
            setViewModel((NearbyStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings(), so the bit each case sets must match the
        // mask executeBindings() tests for that slot.
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered with viewModel.getInput(), so its change marks the edit
                // text bit 0x1.
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIndex((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelNickname((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCount((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 3 holds getInputChanged(). It sets 0x8, which executeBindings() tests with mask 0xc8
     * for the button's enabled state. Only fieldId 0 marks the binding dirty, and returning true
     * asks the base class for a rebind.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 sets 0x1, which mask 0xc1 tests before rewriting the edit text.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getCounterText(). It sets 0x4, which mask 0xc4 tests before rewriting the title
     * text's content.
     */
    private boolean onChangeViewModelNickname(LiveData<String> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getVisibility(). It sets 0x20, which mask 0xe0 tests for the indicator's
     * visibility.
     */
    private boolean onChangeViewModelVisibility(LiveData<Integer> ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds getEmptyVisibility(). It sets 0x2, which mask 0xc2 tests for the count text's
     * visibility.
     */
    private boolean onChangeViewModelIndex(androidx.lifecycle.LiveData<Integer> ViewModelIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds getHintVisibility(). It sets 0x10, which mask 0xd0 tests for the title text's
     * visibility.
     */
    private boolean onChangeViewModelCount(LiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NearbyStatusViewModel ViewModel) {
        // Assigning the field before setting the bit means the next executeBindings() reads the new model. Bit
        // 0x40 is part of every per-field mask, so all fields are re-read.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while executeBindings() runs
            // sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every slot in this pass uses the same model even if
        // setViewModel() runs meanwhile.
        NearbyStatusViewModel viewModel = this.viewModel;
        String viewModelInputTextValue;
        Integer viewModelTextVisibilityValue;
        boolean viewModelTextVisibilityValueNull;
        String viewModelMessageValue;
        Boolean viewModelButtonEnabledValue;
        boolean viewModelButtonEnabledValueNull;
        int viewModelMessageVisibilityValue;
        Integer viewModelImageVisibilityValue;
        boolean viewModelImageVisibilityValueNull;

        // 0xff covers the six slot bits plus 0x40 and 0x80. When none of them is set, nothing is
        // re-read and every value keeps its default from the else branch.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 re-reads slot 0 when its own LiveData changed, when the model was replaced
            // (0x40) or on a full invalidate (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<String> viewModelInputText = null;
                if (viewModel != null) {
                    viewModelInputText = viewModel.getInput();
                }
                // Registering again moves the observer from the previous model's LiveData to the
                // current one, and a null LiveData removes the slot's observer.
                updateLiveDataRegistration(0, viewModelInputText);
                if (viewModelInputText != null) {
                    viewModelInputTextValue = viewModelInputText.getValue();
                } else {
                    viewModelInputTextValue = null;
                }
            } else {
                viewModelInputTextValue = null;
            }
            long textVisibilityDirty = dirtyFlags & 0xc2L;
            // Example: if only slot 1 fired, dirtyFlags is 0x2, so 0x2 & 0xc2 is non-zero and this
            // block runs, while 0x2 & 0xc1, 0xc4, 0xc8, 0xd0 and 0xe0 are all zero and those
            // blocks are skipped.
            if (textVisibilityDirty != 0) {
                LiveData<Integer> viewModelTextVisibility = null;
                if (viewModel != null) {
                    viewModelTextVisibility = viewModel.getEmptyVisibility();
                }
                updateLiveDataRegistration(1, viewModelTextVisibility);
                if (viewModelTextVisibility != null) {
                    viewModelTextVisibilityValue = viewModelTextVisibility.getValue();
                } else {
                    viewModelTextVisibilityValue = null;
                }
                viewModelTextVisibilityValueNull = viewModelTextVisibilityValue == null;
                // the bits above 0xff record which null branch was taken
                if (textVisibilityDirty != 0) {
                    dirtyFlags |= viewModelTextVisibilityValueNull ? 0x2000L : 0x1000L;
                }
            } else {
                viewModelTextVisibilityValue = null;
                viewModelTextVisibilityValueNull = false;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<String> viewModelMessage = null;
                if (viewModel != null) {
                    viewModelMessage = viewModel.getCounterText();
                }
                updateLiveDataRegistration(2, viewModelMessage);
                if (viewModelMessage != null) {
                    viewModelMessageValue = viewModelMessage.getValue();
                } else {
                    viewModelMessageValue = null;
                }
            } else {
                viewModelMessageValue = null;
            }
            long buttonEnabledDirty = dirtyFlags & 0xc8L;
            if (buttonEnabledDirty != 0) {
                LiveData<Boolean> viewModelButtonEnabled = null;
                if (viewModel != null) {
                    viewModelButtonEnabled = viewModel.getInputChanged();
                }
                updateLiveDataRegistration(3, viewModelButtonEnabled);
                if (viewModelButtonEnabled != null) {
                    viewModelButtonEnabledValue = viewModelButtonEnabled.getValue();
                } else {
                    viewModelButtonEnabledValue = null;
                }
                // A null Boolean is noted here so that the unboxing further down is skipped and
                // the button falls back to disabled.
                viewModelButtonEnabledValueNull = viewModelButtonEnabledValue == null;
                if (buttonEnabledDirty != 0) {
                    dirtyFlags |= viewModelButtonEnabledValueNull ? 0x800L : 0x400L;
                }
            } else {
                viewModelButtonEnabledValue = null;
                viewModelButtonEnabledValueNull = false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Integer> viewModelMessageVisibility = null;
                if (viewModel != null) {
                    viewModelMessageVisibility = viewModel.getHintVisibility();
                }
                updateLiveDataRegistration(4, viewModelMessageVisibility);
                // safeUnbox turns a null Integer into 0, so a missing value makes the title text
                // visible.
                viewModelMessageVisibilityValue = ViewDataBinding.safeUnbox(viewModelMessageVisibility != null ? viewModelMessageVisibility.getValue() : null);
            } else {
                viewModelMessageVisibilityValue = 0;
            }
            long imageVisibilityDirty = dirtyFlags & 0xe0L;
            if (imageVisibilityDirty != 0) {
                LiveData<Integer> viewModelImageVisibility = null;
                if (viewModel != null) {
                    viewModelImageVisibility = viewModel.getVisibility();
                }
                updateLiveDataRegistration(5, viewModelImageVisibility);
                if (viewModelImageVisibility != null) {
                    viewModelImageVisibilityValue = viewModelImageVisibility.getValue();
                } else {
                    viewModelImageVisibilityValue = null;
                }
                // A null visibility is noted so that the indicator falls back to 8 (View.GONE)
                // below.
                viewModelImageVisibilityValueNull = viewModelImageVisibilityValue == null;
                if (imageVisibilityDirty != 0) {
                    dirtyFlags |= viewModelImageVisibilityValueNull ? 0x200L : 0x100L;
                }
            } else {
                viewModelImageVisibilityValue = null;
                viewModelImageVisibilityValueNull = false;
            }
        } else {
            // These defaults are never written to a view, because each write below is guarded by a
            // mask that lies within 0xff.
            viewModelImageVisibilityValue = null;
            viewModelInputTextValue = null;
            viewModelMessageValue = null;
            viewModelTextVisibilityValue = null;
            viewModelMessageVisibilityValue = 0;
            viewModelButtonEnabledValue = null;
            viewModelButtonEnabledValueNull = false;
            viewModelTextVisibilityValueNull = false;
            viewModelImageVisibilityValueNull = false;
        }
        long imageVisibilityChanged = dirtyFlags & 0xe0L;
        // Example: with the 0xe0 mask matched and a null value the result is 8, and a value of 4
        // passes through unchanged. With no matching bit the result is 0, but it is then not
        // applied.
        int imageVisibility = imageVisibilityChanged != 0 ? (viewModelImageVisibilityValueNull ? 8 : viewModelImageVisibilityValue.intValue()) : 0;
        long buttonEnabledChanged = dirtyFlags & 0xc8L;
        // A null or unread value gives false, and the result is applied only when the 0xc8 mask
        // matched.
        boolean buttonEnabled = buttonEnabledChanged != 0 && !viewModelButtonEnabledValueNull ? viewModelButtonEnabledValue.booleanValue() : false;
        long textVisibilityChanged = 0xc2L & dirtyFlags;
        // A null value gives 0 (View.VISIBLE) for the count text.
        int textVisibility = textVisibilityChanged != 0 && !viewModelTextVisibilityValueNull ? viewModelTextVisibilityValue.intValue() : 0;
        if ((dirtyFlags & 0xc1L) != 0) {
            // On the first pass this runs before the watcher is installed, so setting the initial
            // text does not go back through mCallback.
            TextViewBindingAdapter.setText(this.editText, viewModelInputTextValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The null arguments mean there are no before, on or after change callbacks. Only
            // mCallback reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, mCallback);
            this.imageIndicator.setOnClickListener(mClickListener1);
            this.buttonAction.setOnClickListener(mClickListener2);
        }
        if (imageVisibilityChanged != 0) {
            this.imageIndicator.setVisibility(imageVisibility);
        }
        if (textVisibilityChanged != 0) {
            this.countText.setVisibility(textVisibility);
        }
        if (buttonEnabledChanged != 0) {
            this.buttonAction.setEnabled(buttonEnabled);
        }
        if ((0xc4L & dirtyFlags) != 0) {
            // The title text takes its content from getCounterText() here and its visibility from
            // getHintVisibility() just below.
            TextViewBindingAdapter.setText(this.titleText, viewModelMessageValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.titleText.setVisibility(viewModelMessageVisibilityValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // sourceId 1 comes from mClickListener1 on the indicator image and 2 from mClickListener2
        // on the action button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                NearbyStatusViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // With no model set, the click is ignored.
                    viewModel.clearInput();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                NearbyStatusViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateStatus();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final ImageView imageIndicator;
    private final TextView countText;
    private final Button buttonAction;
    private final View.OnClickListener mClickListener1;
    private final View.OnClickListener mClickListener2;
}
