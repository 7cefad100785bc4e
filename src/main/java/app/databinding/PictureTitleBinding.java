/*
 * Concrete data binding for the VerificationCenterBinding layout that drives a button and a title
 * text from a VerificationCenterViewModel handler. Setting the handler, a change in one of its
 * three LiveData values, or invalidateAll each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, re-reads only the values whose bits are set,
 * re-registers the LiveData observers in slots 0 to 2, and updates the button's text and enabled
 * state and the title. Button clicks go through a ClickAdapter back to handleClick, which asks the
 * handler to refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.ui.common.ClickAdapter;
import verification.center.ui.VerificationCenterViewModel;

public class PictureTitleBinding extends VerificationCenterBinding implements ClickAdapter.ClickTarget  {

    /**
     * Maps ids of views that have no binding expressions to their indexes in the bindings array (3
     * to 5); indexes 0 to 2 are the tagged root, title text and button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonBack, 3);
        sViewsWithIds.put(R.id.layoutPictureTitle, 4);
        sViewsWithIds.put(R.id.tag_message, 5);
    }
    // views
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    private final TextView mTitleText;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bits: 0x1 enabled LiveData changed, 0x2 button text changed, 0x4 title changed, 0x8 handler
     * replaced, 0x10 full invalidation. The initial -1 is overwritten by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    public PictureTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array with views found by tag or through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null,
            sViewsWithIds));
    }
    private PictureTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (ImageView) bindings[3]
            , (Button) bindings[2]
            , (LinearLayout) bindings[4]
            , (GlamTagMessageView) bindings[5]
            );
        // button is assigned by the superclass from bindings[2]; it is the only superclass
        // view that has a binding expression.
        this.button.setTag(null);
        // Clearing each tag removes the marker that binding-layout processing put on the view once
        // the view has been captured.
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleText = (TextView) bindings[1];
        this.mTitleText.setTag(null);
        setRootTag(root);
        // Given this binding as its ClickTarget and the id 1; handleClick does not look at the id.
        mCallback = new ClickAdapter(this, 1);
        // Sets the 0x10 bit so the first executeBindings runs every branch, including attaching
        // the click listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // enabled, 1 is the button text and 2 is the title.
        switch (localFieldId) {
            case 0: {
                return onChangeEnabledData((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeTextData((LiveData<String>) object, fieldId);
            }
            case 2: {
                // Slot 2 holds the title LiveData, so it is cast to the LiveData subtype registered
                // there.
                return onChangeTitleData((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeEnabledData(LiveData<Boolean> EnabledData, int fieldId) {
        // Only fieldId 0 (the whole value changed) marks the binding dirty; returning true lets
        // the base class schedule a rebind, and other ids return false and cause none.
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
    private boolean onChangeTextData(LiveData<String> TextData, int fieldId) {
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
    private boolean onChangeTitleData(LiveData<String> TitleData, int fieldId) {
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

    @Override
    public void setHandler(@Nullable VerificationCenterViewModel Handler) {
        // The 0x8 bit makes all three values be re-read from the new handler, since 0x8 is in the
        // 0x19, 0x1a and 0x1c masks.
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 12 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Marks the binding object as invalidated.
     */
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x10 alone is enough because every mask checked in
            // executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int id, View v) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // Reads the field once so the null check and the call use the same handler; a click with
        // no handler does nothing.
        VerificationCenterViewModel handler = this.handler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.requestRefresh();
        }
    }
    /**
     * Updates the views from the handler's current values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock means changes that arrive during this pass
            // set new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> handlerEnabled = null;
        boolean handlerEnabledValueNull = false;
        java.lang.Boolean handlerEnabledValue = null;
        boolean dataEnabled = false;
        LiveData<String> handlerButtonTextData = null;
        String buttonText = null;
        LiveData<String> handlerTitleTextData = null;
        String titleText = null;
        VerificationCenterViewModel handler = this.handler;
        // 0x1f covers every bit; with nothing dirty, no value is read and no observer is
        // re-registered.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read handler.enabled
                if (handler != null) {
                    handlerEnabled = handler.getShowButton();
                }
                // Registering null, when there is no handler or no LiveData, drops any observer
                // previously held in slot 0.
                updateLiveDataRegistration(0, handlerEnabled);

                // read handler.enabled.getValue() == null
                if (handlerEnabled != null) {
                    handlerEnabledValue = handlerEnabled.getValue();
                }
                handlerEnabledValueNull = (handlerEnabledValue) == (null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (handlerEnabledValueNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }

            // 0x1a is 0x10, 0x8 and 0x2. For example, a button-text change alone (0x2) re-reads
            // the text here but skips the enabled branch, because 0x2 & 0x19 is 0.
            if ((dirtyFlags & 0x1aL) != 0) {
                // read handler.buttonText
                if (handler != null) {
                    handlerButtonTextData = handler.getButtonText();
                }
                updateLiveDataRegistration(1, handlerButtonTextData);
                if (handlerButtonTextData != null) {
                    buttonText = handlerButtonTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read handler.titleText
                if (handler != null) {
                    handlerTitleTextData = handler.getSubtitle();
                }
                updateLiveDataRegistration(2, handlerTitleTextData);
                if (handlerTitleTextData != null) {
                    titleText = handlerTitleTextData.getValue();
                }
            }
        }
        // Example: with a null handler, handlerEnabled and its value stay null, so
        // handlerEnabledValueNull is true and the button is enabled.
        if ((dirtyFlags & 0x19L) != 0) {
            // a missing value leaves the button enabled
            dataEnabled = (handlerEnabledValueNull ? true : handlerEnabledValue.booleanValue());
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, so in practice once from the constructor unless
            // invalidateAll is called again.
            this.button.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, buttonText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.button.setEnabled(dataEnabled);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, titleText);
        }
    }

    /**
     * Checks whether any bindings are still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        // True from the moment any bit is set until executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this binding has no such variable; a
        // value of another type throws a ClassCastException in the cast.
        if (12 == variableId) {
            setHandler((VerificationCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
