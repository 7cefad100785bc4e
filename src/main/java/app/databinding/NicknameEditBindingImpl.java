/*
 * Connects the nickname-entry layout to a NicknameViewModel. The view model's nicknameValid,
 * progressVisibility and warningEvent LiveData drive the button's enabled state, the progress
 * bar's visibility and the tag message view, and two clicks are forwarded back to it. A LiveData
 * change arrives through onFieldChange, which sets a bit in mDirtyFlags so the base class
 * schedules a rebind; setViewModel and invalidateAll set their own bits the same way.
 * executeBindings then takes and clears the bits under the lock and refreshes only the views whose
 * bits are set, re-reading and re-registering the LiveData as it goes.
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
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.livedata.SingleLiveEvent;
import app.gender.NicknameViewModel;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView;

public class NicknameEditBindingImpl extends JoinNicknameFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Maps view ids to their slot in the array built by mapBindings, for views that take no
     * binding expression. Slots 0 to 4 are not listed here; they are found through tags, which the
     * constructor clears.
     */
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.buttonBack, 5);
        sViewIds.put(R.id.layoutTop, 6);
        sViewIds.put(R.id.textSub, 7);
        sViewIds.put(R.id.edit_nickname, 8);
        sViewIds.put(R.id.layoutBottom, 9);
    }

    // views
    private final ConstraintLayout rootLayout;

    private final ProgressBar progressBar;

    // listeners
    private final android.view.View.OnClickListener cancelClickListener;
    private final android.view.View.OnClickListener nextClickListener;

    public NicknameEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover the root plus the nine views used below; the null argument means the
        // layout has no included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewIds));
    }

    private NicknameEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching slots 0 to 2 used with
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[5]
                , (Button) bindings[2]
                , (GuideTextFieldTransparentView) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[6]
                , (GlamTagMessageView) bindings[3]
                , (TextView) bindings[7]
        );
        // Clears the tags that marked these views for lookup, now that direct references are held.
        this.mRootLayout.setTag(null);
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.tagMessageView.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new ClickAdapter(this, 2);
        nextClickListener = new ClickAdapter(this, 1);
        // Sets the full-refresh bit, so the first executeBindings binds every view and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still owed, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the same variable id setViewModel reports through notifyPropertyChanged. Any other
        // id returns false, so the caller learns the variable does not belong to this layout.
        if (12 == variableId) {
            setViewModel((NicknameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // field id 0 means that the whole observed value changed
    private boolean onChangeViewModelNicknameValid(LiveData<Boolean> viewModelNicknameValid, int fieldId) {
        // Other field ids are ignored and return false, so no rebind is requested for them.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelProgressVisibility(androidx.lifecycle.MutableLiveData<Integer> viewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelWarningEvent(SingleLiveEvent<MessageDialog> viewModelWarningEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
        // nicknameValid, 1 is progressVisibility and 2 is warningEvent. An unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNicknameValid((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelProgressVisibility((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelWarningEvent((SingleLiveEvent) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(final NicknameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is part of all three update masks in executeBindings, so a new view model
            // makes every LiveData be read and registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x10 alone falls within every mask in executeBindings
            // and also triggers listener setup.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int viewId, View view) {
        switch (viewId) {
            case 1: {
                NicknameViewModel ViewModel = mViewModel;
                // A click that arrives before a view model is set is dropped.
                final boolean ViewModelBooleanGet = (ViewModel != null);
                if (ViewModelBooleanGet) {
                    ViewModel.triggerBack();
                }
                break;
            }
            case 2: {
                NicknameViewModel ViewModel1 = mViewModel;
                final boolean ViewModel1BooleanGet = (ViewModel1 != null);
                if (ViewModel1BooleanGet) {
                    ViewModel1.confirm();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that lands while views
        // are being updated sets a fresh bit. That change then gets its own later pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean viewModelNicknameValid = false;
        java.lang.Boolean viewModelNicknameValidGetValue = null;
        boolean viewModelNicknameValidGetValueJavaLangObjectNull = false;
        NicknameViewModel viewModel = mViewModel;
        MessageDialog viewModelWarningEventGetValue = null;
        java.lang.Integer viewModelProgressVisibilityGetValue = null;
        LiveData<java.lang.Boolean> viewModelNicknameValid1 = null;
        int viewModelProgressVisibilityGetValueInt = 0;
        LiveData<java.lang.Integer> viewModelProgressVisibility = null;
        LiveData<MessageDialog> viewModelWarningEvent = null;
        boolean viewModelProgressVisibilityGetValueJavaLangObjectNull = false;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines the nicknameValid bit with the view model and full-refresh bits. For
            // example, a progress change alone stores 0x2, which fails this test, so the button is
            // left untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nicknameValid
                    viewModelNicknameValid1 = viewModel.getNicknameValid();
                }
                // With no view model this passes null, which drops any earlier observer in slot 0,
                // so a replaced view model stops driving the binding.
                updateLiveDataRegistration(0, viewModelNicknameValid1);

                if (viewModelNicknameValid1 != null) {
                    // read viewModel.nicknameValid.getValue()
                    viewModelNicknameValidGetValue = viewModelNicknameValid1.getValue();
                }
                viewModelNicknameValidGetValueJavaLangObjectNull = viewModelNicknameValidGetValue == null;
                if (viewModelNicknameValidGetValueJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
                updateLiveDataRegistration(1, viewModelProgressVisibility);

                if (viewModelProgressVisibility != null) {
                    // read viewModel.progressVisibility.getValue()
                    viewModelProgressVisibilityGetValue = viewModelProgressVisibility.getValue();
                }
                viewModelProgressVisibilityGetValueJavaLangObjectNull = viewModelProgressVisibilityGetValue == null;
                if (viewModelProgressVisibilityGetValueJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.warningEvent
                    viewModelWarningEvent = viewModel.getWarningEvent();
                }
                // The warning value is not split on null; whatever it holds, null included, goes
                // straight to the tag message binding below.
                updateLiveDataRegistration(2, viewModelWarningEvent);

                if (viewModelWarningEvent != null) {
                    // read viewModel.warningEvent.getValue()
                    viewModelWarningEventGetValue = viewModelWarningEvent.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // no value yet hides the progress bar
            if (viewModelProgressVisibilityGetValueJavaLangObjectNull) {
                viewModelProgressVisibilityGetValueInt = android.view.View.GONE;
            } else {
                viewModelProgressVisibilityGetValueInt = viewModelProgressVisibilityGetValue.intValue();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // no value yet leaves the button disabled
            if (!viewModelNicknameValidGetValueJavaLangObjectNull) {
                viewModelNicknameValid = viewModelNicknameValidGetValue.booleanValue();
            }
        }

        // Listeners are attached only on a full refresh, since they never change after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {
            // mRootLayout clicks go through id 1 to triggerBack, and button clicks go through id 2
            // to confirm.
            this.mRootLayout.setOnClickListener(nextClickListener);
            this.button.setOnClickListener(cancelClickListener);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            this.button.setEnabled(viewModelNicknameValid);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TagMessageBindings.setTagMessage(this.tagMessageView, viewModelWarningEventGetValue);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nicknameValid
        flag 1 (0x2L): viewModel.progressVisibility
        flag 2 (0x4L): viewModel.warningEvent
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.progressVisibility.getValue() != null
        flag 6 (0x40L): viewModel.progressVisibility.getValue() == null
        flag 7 (0x80L): viewModel.nicknameValid.getValue() != null
        flag 8 (0x100L): viewModel.nicknameValid.getValue() == null
    flag mapping end*/
}
