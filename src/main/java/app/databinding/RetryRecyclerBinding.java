/*
 * Drives the retry layout from three LiveData values of a BelteNexViewModel and routes clicks on
 * the image back to that view model. The dirty bits are 0x1 toggle visibility, 0x2 alert events,
 * 0x4 warning visibility, 0x8 view model and 0x10 full invalidate. Observed changes set their bits
 * through onFieldChange. executeBindings then takes a snapshot of the flags, reads only the dirty
 * sources, turns null visibility values into View.GONE and applies the results. A ClickAdapter
 * forwards image clicks to handleClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.livedata.Event;
import app.beltenex.BelteNexViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

/**
 * Binds the retry layout: visibility of the top and bottom rows, the tag message and the click
 * handler, all driven by a BelteNexViewModel.
 */
public class RetryRecyclerBinding extends BelteNexFragmentBinding implements ClickAdapter.ClickTarget {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The recycler view and the retry button go to slots 5 and 6; mapBindings fills the other
        // slots of its 7-entry array without this map.
        viewIdMap.put(R.id.recyclerView, 5);
        viewIdMap.put(R.id.retryButton, 6);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    private final android.widget.LinearLayout topLayout;
    private final android.widget.LinearLayout bottomLayout;
    private final GlamTagMessageView messageView;
    // listeners
    private final View.OnClickListener clickListener;

    public RetryRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    private RetryRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each LiveData that executeBindings registers with ids 0 to
        // 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topLayout = (android.widget.LinearLayout) bindings[2];
        this.topLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[3];
        this.bottomLayout.setTag(null);
        this.messageView = (GlamTagMessageView) bindings[4];
        this.messageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickAdapter(this, 1);
        invalidateAll(); // trigger rebinding if there is unhandled data binding.
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the only bit that attaches the click listener, so the listener is set on a
            // full invalidate and not when the view model changes.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    private boolean onChangeCountValue(LiveData<Integer> CountValue, int fieldId) {
        // fieldId 0 means the LiveData value changed and sets bit 0x1; other ids return false, and
        // the two handlers below follow the same rule.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeResourceValue(androidx.lifecycle.MutableLiveData<Event<MessageDialog>> ResourceValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTagValue(LiveData<Integer> TagValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot order must match executeBindings: 0 toggle visibility, 1 alert events, 2
        // warning visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeCountValue((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeResourceValue((androidx.lifecycle.MutableLiveData<Event<MessageDialog>>) object, fieldId);
            case 2 :
                return onChangeTagValue((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(BelteNexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so all three sources are read and
            // registered again; it is not part of 0x10, so the click listener is left as it is.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BelteNexViewModel ViewModel = mViewModel;

        // mViewModel is read at click time, so a click while no view model is set does nothing.
        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            ViewModel.refresh();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so changes fired during this pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer countValueGetValueInt0 = null;
        Integer tagValueGetValueInt1 = null;
        androidx.lifecycle.LiveData ViewModelResource = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCountValue = null;
        int countValueGetValueInt0ViewVISIBLEViewGONE = 0;
        int tagValueInt = 0;
        Event viewModelResourceGetValueFrom = null;
        BelteNexViewModel ViewModel = mViewModel;
        boolean tagValueInt08 = false;
        boolean countValueInt04 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTagValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x10 | 0x8 | 0x1: the value is read again on invalidate, on a new view model,
            // or on a toggle visibility change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.toggleVisibility
                        ViewModelCountValue = ViewModel.getToggleVisibility();
                    }
                // Points observer slot 0 at the current LiveData, or drops the observation when
                // the view model is null.
                this.updateLiveDataRegistration(0, ViewModelCountValue);
                // read viewModel.toggleVisibility.value
                if (ViewModelCountValue != null) {
                    countValueGetValueInt0 = ViewModelCountValue.getValue();
                }

                // read viewModel.toggleVisibility.value == null
                countValueInt04 = (countValueGetValueInt0) == (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(countValueInt04) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read viewModel.toggleVisibility.value == null ? View.GONE : viewModel.toggleVisibility.value
                countValueGetValueInt0ViewVISIBLEViewGONE = ((countValueInt04) ? (android.view.View.GONE) : (countValueGetValueInt0));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.alertEvents
                        ViewModelResource = ViewModel.getAlertEvents();
                    }
                this.updateLiveDataRegistration(1, ViewModelResource);
                // read viewModel.alertEvents.value
                if (ViewModelResource != null) {
                    viewModelResourceGetValueFrom = (Event) ViewModelResource.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.warningVisibility
                        ViewModelTagValue = ViewModel.getWarningVisibility();
                    }
                // Points observer slot 2 at the warning visibility LiveData, or clears it when the
                // view model is null.
                this.updateLiveDataRegistration(2, ViewModelTagValue);
                // read viewModel.warningVisibility.value
                if (ViewModelTagValue != null) {
                    tagValueGetValueInt1 = ViewModelTagValue.getValue();
                }

                // read viewModel.warningVisibility.value == null
                tagValueInt08 = (tagValueGetValueInt1) == (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(tagValueInt08) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.warningVisibility.value == null ? View.GONE : viewModel.warningVisibility.value
                tagValueInt = ((tagValueInt08) ? (android.view.View.GONE) : (tagValueGetValueInt1));
            }
        }
        // Attaches the click listener after construction and again on each later invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.topLayout.setVisibility(countValueGetValueInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.bottomLayout.setVisibility(tagValueInt);
        }
        // Passes the current alert event, which may be null, to the tag message view whenever the
        // 0x1a mask matched.
        if ((dirtyFlags & 0x1aL) != 0) {
            TagMessageBindings.setTagMessageFromProvider(this.messageView, viewModelResourceGetValueFrom);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 sets the view model; any other id returns false.
        if (12 == variableId) {
            setViewModel((BelteNexViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
