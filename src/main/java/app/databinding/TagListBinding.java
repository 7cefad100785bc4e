/*
 * Binds a header image and a spinner to a PhotoSelectViewModel. Slot 0 observes the selected
 * folder index and slot 1 the folder list, each driving the spinner, while a click on the image
 * calls retry(). Dirty bits 0x1 and 0x2 come from those slots, 0x4 from setViewModel() and 0x8
 * from invalidateAll(). executeBindings() copies and clears them, re-registers and reads the slots
 * whose masks match, and attaches both listeners on a full invalidate. Spinner selections flow
 * back through spinnerListener into the model's selected index.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.SpinnerBindings;
import app.ui.common.ClickAdapter;
import glam.photo.GlamPhotoFolder;
import app.photo.di.PhotoSelectViewModel;

import java.util.List;

public class TagListBinding extends SpinnerRecyclerBinding implements ClickAdapter.ClickTarget  {

    /**
     * Maps three views to slots 3 to 5. The constructor reads slot 1 as the spinner, slot 2 as the
     * image and slot 0 as the root.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(com.jallelor.cupist.R.id.layoutHeader, 3);
        sViewIds.put(com.jallelor.cupist.R.id.recyclerView, 4);
        sViewIds.put(com.jallelor.cupist.R.id.tag_message, 5);
    }

    public TagListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds));
    }
    private TagListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed LiveData slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner) bindings[1]
            , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[5]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spinner.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickAdapter(this, 1);
        // invalidate all pending bindings
        invalidateAll();
    }
    /**
     * Installed as the spinner's item-selected listener in executeBindings(). A null model or a
     * null index LiveData makes the selection go nowhere.
     */
    private InverseBindingListener spinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the spinner selection back into viewModel.getSelectedFolderIndex()
            int callbackArg = SpinnerBindings.getSelectedIndex(spinner);
            // Reads mViewModel at callback time, so it follows the latest setViewModel().
            PhotoSelectViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            MutableLiveData<Integer> viewModelSelectedFolderIndex = null;
            boolean viewModelSelectedFolderIndexJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelectedFolderIndex = viewModel.getSelectedFolderIndex();
                viewModelSelectedFolderIndexJavaLangObjectNull = (viewModelSelectedFolderIndex) != (null);
                if (viewModelSelectedFolderIndexJavaLangObjectNull) {
                    viewModelSelectedFolderIndex.setValue(callbackArg);
                }
            }
        }
    };

    public void invalidateAll() {
        synchronized(this) {
                // Assigns, dropping the initial -1, so a full pass runs with 0x8. That bit lies
                // inside both masks 0xd and 0xe and also attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
        // Only id 12 is accepted, and the value is cast without a check.
        if (12 == variableId) {
            setViewModel((PhotoSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets 0x1 and slot 1 sets 0x2. These bits must match the masks 0xd and 0xe used in
        // executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTags((MutableLiveData<List<GlamPhotoFolder>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1, and returning true asks the base class to schedule a rebind.
     */
    private boolean onChangeViewModelCount(MutableLiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A folder list change sets 0x2, so only the data source is reapplied on the next pass.
     */
    private boolean onChangeViewModelTags(MutableLiveData<List<GlamPhotoFolder>> ViewModelTags, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PhotoSelectViewModel ViewModel) {
        // The field is set before the bit so the next pass reads the new model. Bit 0x4 lies in
        // both masks, so both slots are re-registered against it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start null and stay null when the model or its LiveData is null. Such a null
        // is still passed to the spinner setters when the mask matched.
        PhotoSelectViewModel viewModel = mViewModel;
        LiveData<List<GlamPhotoFolder>> viewModelTags = null;
        List<GlamPhotoFolder> viewModelTagsGetValue = null;
        LiveData<Integer> viewModelCount = null;
        Integer viewModelCountGetValue = null;

        // Example: after a folder list change dirtyFlags is 0x2, so 0x2 & 0xd is 0 and the index
        // slot is skipped, while 0x2 & 0xe is non-zero and the list is re-read.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        viewModelCount = viewModel.getSelectedFolderIndex();
                    }
                // Re-registering with the current model's LiveData moves the observer off any
                // earlier model, and a null argument clears the slot.
                updateLiveDataRegistration(0, viewModelCount);
                if (viewModelCount != null) {
                    viewModelCountGetValue = viewModelCount.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        viewModelTags = viewModel.getFolders();
                    }
                updateLiveDataRegistration(1, viewModelTags);
                if (viewModelTags != null) {
                    viewModelTagsGetValue = viewModelTags.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageView.setOnClickListener(mClickListener);
            // Attached only on a full invalidate, and before the index and list are pushed in the
            // same pass.
            SpinnerBindings.setOnItemSelectedListener(this.spinner, spinnerListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // On a pass where both masks match, the index is applied to the spinner ahead of the
            // new list below.
            SpinnerBindings.setSelectedIndex(this.spinner, viewModelCountGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            SpinnerBindings.setDataSource(this.spinner, viewModelTagsGetValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        PhotoSelectViewModel viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // A click with no model set is ignored.
            viewModel.retry();
        }
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;
}
