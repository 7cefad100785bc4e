/*
 * Binds a phone-verification view model to a retry screen with an action bar, title, message, tag
 * message and progress bar. Each observable the view model exposes fills one numbered observer
 * slot, and a change in that slot sets one bit in mDirtyFlags. executeBindings then snapshots
 * those bits, re-reads only the sources whose masks are hit, and pushes the values to their views.
 * setViewModel and invalidateAll set the broader bits that force a re-read, and requestRebind
 * schedules the pass. The private constructor collects the views, clears their tags and calls
 * invalidateAll, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;

import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.livedata.Event;
import app.verification.phone.PhoneVerificationViewModel;

public class ActionBarRetryBinding extends PhoneVerificationFailBinding  {

    /**
     * Maps the ids of views that have no binding expressions to slots 5 to 7 of the array
     * mapBindings fills; slots 0 to 4 hold the views the constructor untags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jallelor.cupist.R.id.actionbar, 5);
        sViewsWithIds.put(com.jallelor.cupist.R.id.buttonBack, 6);
        sViewsWithIds.put(com.jallelor.cupist.R.id.buttonRetry, 7);
    }
    /**
     * Bits: 0x1 toast event (slot 0), 0x2 status message id (slot 1), 0x4 phone number (slot 2),
     * 0x8 loading flag (slot 3), 0x10 view model replaced, 0x20 full invalidate; starting at -1L
     * leaves every bit set until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout11;
    private final GlamTagMessageView tagMessage;
    private final ProgressBar progressBar;

    public ActionBarRetryBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array: five tagged views plus the three ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    /**
     * Only fieldId 0, the whole-value change, marks the slot dirty and reports true; any other id
     * returns false and requests no rebind.
     */
    private boolean onChangeObservableInt(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableBool(ObservableBoolean ObservableBool, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveString(androidx.lifecycle.MutableLiveData<String> LiveString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passes to updateRegistration or
        // updateLiveDataRegistration, so this switch must follow the same numbering.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 1 :
                return onChangeObservableInt((ObservableInt) object, fieldId);
            case 2 :
                return onChangeLiveString((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeObservableBool((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(PhoneVerificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // 12 is the same variable id that setVariable matches, so property listeners and generic
        // setters agree on it.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than ORed because 0x20 falls inside every mask in
                // executeBindings, which makes any pending bits redundant.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PhoneVerificationViewModel viewModel = this.viewModel;
        Event<MessageDialog> viewModelTagMessageValue = null;
        int viewModelMessageRes = 0;
        String viewModelTitleValue = null;
        int progressBarVisibility = 0;

        // 0x3f is the union of all six bits; a pass with no bits set touches no view.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is 0x1 (toast event), 0x10 (view model) and 0x20 (invalidate), so the event is
            // re-read only when it fired, the model changed, or everything was invalidated.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Event<MessageDialog>> viewModelTagMessage = null;
                if (viewModel != null) {
                    viewModelTagMessage = viewModel.getToastEvent();
                }
                // Re-registering slot 0 on every re-read moves its observer to the current
                // LiveData, so a replaced view model stops driving this view; a null view model
                // registers null.
                updateLiveDataRegistration(0, viewModelTagMessage);

                if (viewModelTagMessage != null) {
                    viewModelTagMessageValue = viewModelTagMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableInt viewModelMessage = null;
                if (viewModel != null) {
                    viewModelMessage = viewModel.getStatusMessageId();
                }
                updateRegistration(1, viewModelMessage);

                if (viewModelMessage != null) {
                    viewModelMessageRes = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            // Example: when only the loading flag flips, onChangeObservableBool sets 0x8; 0x8 &
            // 0x38 is nonzero, so only this block runs and the other locals keep their defaults.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.isLoading();
                }
                updateRegistration(3, viewModelLoading);

                boolean loading = false;
                if (viewModelLoading != null) {
                    loading = viewModelLoading.get();
                }
                if((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= loading ? 0x80L : 0x40L;
                }
                // A null view model or a null ObservableBoolean counts as not loading, which hides
                // the progress bar.
                progressBarVisibility = loading ? View.VISIBLE : View.GONE;
            }
        }
        // Each view update uses the same mask as the block that computed its value, so a local's
        // default null or 0 reaches a view only when that block actually ran.
        if ((dirtyFlags & 0x31L) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.tagMessage, viewModelTagMessageValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.messageView.setText(viewModelMessageRes);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 12 returns false, so the caller can see that this binding has no such
        // variable.
        if (12 == variableId) {
            setViewModel((PhoneVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ActionBarRetryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observer slots, 0 to 3, used in executeBindings.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[6]
            , (Button) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
        this.rootLayout11 = (ConstraintLayout) bindings[0];
        // Clearing the tags mapBindings used to find the views keeps those tags from being read as
        // binding markers later.
        this.rootLayout11.setTag(null);
        this.tagMessage = (GlamTagMessageView) bindings[3];
        this.tagMessage.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first executeBindings has all its
        // targets.
        invalidateAll();
    }
}
