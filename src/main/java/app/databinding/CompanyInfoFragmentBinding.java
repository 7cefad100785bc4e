/*
 * Binds a business-info screen to a BusinessInfoViewModel: the view model's info LiveData feeds a
 * GlamTagMessageView, and the back button forwards clicks to postSuccess. Setting the view model,
 * invalidateAll and LiveData change callbacks only set bits in dirtyFlags_2 and request a rebind.
 * executeBindings later takes the bits under the lock and updates only the views those bits cover.
 * mapBindings fills a 17-slot view array; slots 0 to 2 hold the root, button and message view kept
 * here, and the rest go to the parent binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.TagMessageBindings;
import app.businessinfo.BusinessInfoViewModel;

import com.jallelor.cupist.R;

public class CompanyInfoFragmentBinding extends ProfileDetailBinding2 implements app.ui.common.ClickAdapter.ClickTarget {

    /**
     * Maps view ids to slots 3 to 16 of the bindings array; the private constructor reads each
     * slot back by the same index, so a changed number here must match the cast there.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 3);
        sViewsWithIds.put(R.id.buttonBack, 4);
        sViewsWithIds.put(R.id.textCeo, 5);
        sViewsWithIds.put(R.id.textCeoValue, 6);
        sViewsWithIds.put(R.id.textRegistrationKey, 7);
        sViewsWithIds.put(R.id.textRegistrationKeyValue, 8);
        sViewsWithIds.put(R.id.textAdress, 9);
        sViewsWithIds.put(R.id.textAdressValue, 10);
        sViewsWithIds.put(R.id.textOnlineSalesKey, 11);
        sViewsWithIds.put(R.id.textOnlineSalesKeyValue, 12);
        sViewsWithIds.put(R.id.textPhone, 13);
        sViewsWithIds.put(R.id.textPhoneValue, 14);
        sViewsWithIds.put(R.id.textEmail, 15);
        sViewsWithIds.put(R.id.textEmailValue, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout7;
    @NonNull
    private final android.widget.Button buttonBack;
    @NonNull
    private final com.jallelor.cupist.ui.widget.GlamTagMessageView messageView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * Bit 0x2 marks a new view model; 12 is the variable id that setVariable also routes here.
     */
    @Override
    public void setViewModel(BusinessInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags_2 |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Overwrites the flags with 0x4, a full refresh that mask 0x7 covers for the message view and
     * that alone attaches the back-button listener; the field starts with all bits set, and the
     * constructor's call narrows it to 0x4.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags_2 = 0x4L;
        }
        requestRebind();
    }

    /**
     * Handles local field 0, the info LiveData: field id 0 means the whole value changed, which
     * sets bit 0x1 and returns true; any other field id is ignored.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<app.base.MessageDialog> ViewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags_2 |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<app.base.MessageDialog>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags_2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((BusinessInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public CompanyInfoFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: three bound views plus the fourteen mapped ids in slots 3 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private CompanyInfoFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, matching the single info LiveData registered at slot 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout7.setTag(null);
        this.buttonBack = (android.widget.Button) bindings[1];
        this.buttonBack.setTag(null);
        this.messageView = (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[2];
        this.messageView.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to handleClick, which does not inspect it because this is the
        // only listener.
        this.clickListener = new app.ui.common.ClickAdapter(this, 1);
        // Starts with a full refresh so the first pass attaches the listener and shows the current
        // message.
        invalidateAll();
    }

    // Listener
    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        // Reads the field once so the null check and the call see the same view model; a click
        // before setViewModel does nothing.
        app.businessinfo.BusinessInfoViewModel eventHandlerViewModelAction = this.viewModel;
        boolean eventHandlerViewModelNonNull = (eventHandlerViewModelAction != null) ? true : false;
        if (eventHandlerViewModelNonNull) {
            eventHandlerViewModelAction.postSuccess();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so bits set while the rest of this
            // pass runs are kept for the next pass.
            dirtyFlags = dirtyFlags_2;
            dirtyFlags_2 = 0;
        }
        app.base.MessageDialog viewModelDataValue = null;
        app.businessinfo.BusinessInfoViewModel viewModel = this.viewModel;
        app.base.MessageDialog localViewModelValue = null;
        androidx.lifecycle.MutableLiveData<app.base.MessageDialog> info = null;
        // Mask 0x7 covers a new info value, a new view model and a full refresh; any of them
        // re-reads info.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                info = viewModel.getInfo();
            }

            // Points slot 0 at the current info LiveData; with a null view model the slot is
            // cleared and the message view receives null.
            updateLiveDataRegistration(0, info);

            localViewModelValue = info != null ? info.getValue() : null;

            viewModelDataValue = localViewModelValue;
        }
        // Only a full refresh sets the listener, since the listener never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.buttonBack.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TagMessageBindings.setTagMessage(this.messageView, viewModelDataValue);
        }
    }
    // dirty flag
    private  long dirtyFlags_2 = 0xffffffffffffffffL;
}
