/*
 * Binds a layout with a message text, a clickable container and a link text to a DeclineViewModel.
 * setViewModel or invalidateAll sets a dirty bit and requests a rebind. executeBindings then reads
 * the model's message LiveData, observes it in slot 0 and shows its value in titleText; on a full
 * pass it also installs the two listeners. A click on the container calls fireReload, and a link
 * click in the LinkTextView calls fireCancel, each through an adapter that forwards to this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.LinkTextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.common.ClickAdapter;
import app.ui.common.LinkClickAdapter;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.LinkTextView;

import lorrevik.DeclineViewModel;

public class LinkTextItemBinding extends LorreVikDeclineBinding implements ClickAdapter.ClickTarget, LinkClickAdapter.LinkClickTarget {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only buttonActionText is found by id, in slot 4 of the 5 slots. Slots 0 to 3 are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.buttonActionText, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ConstraintLayout mboundView2;
    /**
     * This ClickAdapter has source id 1 and is attached to mboundView2. handleClick ignores the id
     * and calls fireReload.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * This LinkClickAdapter has source id 2 and is given to linkText through LinkTextViewBindings.
     * handleLinkClick ignores the id and calls fireCancel.
     */
    @Nullable
    private final LinkTextView.LinkClickListener mCallback3;

    public LinkTextItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private boolean onChangeTextData(MutableLiveData<String> TextData, int fieldId) {
        // Only fieldId 0 counts. Bit 0x1 makes the next pass reread the message and reset
        // titleText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeclineViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 lies in mask 0x7, so the next pass fetches the new model's message LiveData
            // and moves the slot 0 observer to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone selects both the text update and the listener setup. Called from the
            // constructor, it replaces the initial -1.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void handleLinkClick(int sourceId, View callbackArg_0) {
        // Each handler reads mViewModel once. With no model set, the click is dropped.
        DeclineViewModel verificationLiveData = this.mViewModel;
        if (verificationLiveData != null) {
            verificationLiveData.fireCancel();
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        DeclineViewModel verificationLiveData = this.mViewModel;
        if (verificationLiveData != null) {
            verificationLiveData.fireReload();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeclineViewModel verificationLiveData = this.mViewModel;
        String textDataValue = null;

        // Mask 0x7 covers all three bits, so any change rereads the message. For example, flags
        // 0x1 after a message update skip the listener block and only reset titleText.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<String> textData = null;
            if (verificationLiveData != null) {
                textData = verificationLiveData.getMessageLiveData();
            }
            // Registering null when there is no model removes any observer an earlier model left
            // in slot 0.
            updateLiveDataRegistration(0, textData);
            if (textData != null) {
                textDataValue = textData.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            LinkTextViewBindings.setOnLinkTextViewListener(this.linkText, mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // titleText shows the LiveData's current value, or null when there is no model or no
            // value yet.
            TextViewBindingAdapter.setText(this.titleText, textDataValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only one accepted. Any other id returns false.
        if (12 == variableId) {
            setViewModel((DeclineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private LinkTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single message slot. buttonActionText from slot 4 and
        // linkText from slot 3 are passed to the base class.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (LinkTextView) bindings[3]
            );
        this.linkText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The container click uses source id 1 and the link click uses source id 2. Neither
        // handler reads the id.
        this.mCallback4 = new ClickAdapter(this, 1);
        this.mCallback3 = new LinkClickAdapter(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    // -1 marks every binding as dirty until the first pass
    private  long dirtyFlags = 0xffffffffffffffffL;
}
