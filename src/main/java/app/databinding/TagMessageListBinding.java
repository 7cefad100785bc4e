/*
 * Ties a spinner and a photo view to a PhotoSelectViewModel on top of
 * PhotoSelectGalleryFragmentBinding, in both directions. The view model's folders list feeds the
 * spinner's data source, and its selected-folder index sets the spinner's selection. When the user
 * picks an item, tagCountCallback writes the new index back into the same LiveData. Changes set
 * bits in dirtyFlags: 0x1 for the index, 0x2 for the folders, 0x4 for a new view model and 0x8 for
 * a full invalidation. executeBindings then applies only what those bits touch.
 */
package app.databinding;

import android.util.SparseIntArray;

import app.binding.SpinnerBindings;
import app.photo.di.PhotoSelectViewModel;
import app.ui.common.ClickAdapter;

public class TagMessageListBinding extends PhotoSelectGalleryFragmentBinding implements ClickAdapter.ClickTarget {
    private static final SparseIntArray sViewsWithIds;
    // Writes the spinner's selected index back into the view model
    private androidx.databinding.InverseBindingListener tagCountCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // With no view model or a null LiveData, the picked index is dropped. The callback is
            // registered on the spinner only under the 0x8 bit.
            int countVal = SpinnerBindings.getSelectedIndex(spinner);
            PhotoSelectViewModel photoSelectViewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (photoSelectViewModel) != null;
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<Integer> photoSelectViewModelTargetCountValueEmitter = photoSelectViewModel.getSelectedFolderIndex();

                boolean photoSelectViewModelTargetCountJavaLangObjectNull = (photoSelectViewModelTargetCountValueEmitter) != null;
                if (photoSelectViewModelTargetCountJavaLangObjectNull) {
                    photoSelectViewModelTargetCountValueEmitter.setValue(countVal);
                }
            }
        }
    };
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout4;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts at -1 with every bit set until invalidateAll replaces it with 0x8. All access to it
     * happens under synchronized(this).
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jallelor.cupist.R.id.layoutHeader, 3);
        sViewsWithIds.put(com.jallelor.cupist.R.id.recyclerView, 4);
        sViewsWithIds.put(com.jallelor.cupist.R.id.tag_message, 5);
    }


    public TagMessageListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The array has 6 slots: the root at 0, the spinner at 1, photoView at 2, and the three
        // id-only views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TagMessageListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 2 observed local fields: slot 0 is the selected-index LiveData and slot 1 is the folders
        // LiveData.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner) bindings[1]
                , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[5]
        );
        this.photoView.setTag(null);
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.spinner.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickAdapter(this, 1);
        // rebinding, if invalidated.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 12 is accepted, the same id setViewModel notifies. Any other id returns false.
        if (12 == variableId) {
            setViewModel((app.photo.di.PhotoSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone matches every mask in executeBindings. The next pass therefore re-reads
            // both values, reapplies them, and attaches the click listener and the selection
            // callback.
            dirtyFlags = 8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object observable, int fieldId) {
        // A change with fieldId 0 on slot 0 or slot 1 returns true and requests a rebind. Anything
        // else counts as no change.
        switch (localFieldId) {
            case 0 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) observable, fieldId);
            case 1 :
                return onListChanged((androidx.lifecycle.MutableLiveData<java.util.List<glam.photo.GlamPhotoFolder>>) observable, fieldId);
        }
        return false;
    }
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPhotoFolderIndex, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onListChanged(androidx.lifecycle.MutableLiveData<java.util.List<glam.photo.GlamPhotoFolder>> viewModelFolders, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.photo.di.PhotoSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer countinEmitter1 = null;
        java.util.List<glam.photo.GlamPhotoFolder> listValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPhotoFolderIndex = null;
        app.photo.di.PhotoSelectViewModel viewModel = this.mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<glam.photo.GlamPhotoFolder>> viewModelFolders = null;

        // 0xd is 0x8 | 0x4 | 0x1. For example, a folders-only change (0x2) gives 0x2 & 0xd = 0, so
        // the index is neither re-read nor reapplied.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    viewModelPhotoFolderIndex = viewModel.getSelectedFolderIndex();
                }
                // Called even with null, so a removed view model also drops the old observation on
                // slot 0.
                updateLiveDataRegistration(0, viewModelPhotoFolderIndex);


                if (viewModelPhotoFolderIndex != null) {
                    countinEmitter1 = viewModelPhotoFolderIndex.getValue();
                }
        }
        // 0xe is 0x8 | 0x4 | 0x2, which covers the folders list.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.folders
                    viewModelFolders = viewModel.getFolders();
                }
                updateLiveDataRegistration(1, viewModelFolders);


                if (viewModelFolders != null) {
                    // read viewModel.folders.getValue()
                    listValue = viewModelFolders.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.photoView.setOnClickListener(clickListener);
            SpinnerBindings.setOnItemSelectedListener(this.spinner, tagCountCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // countinEmitter1 is null here when there is no view model, no LiveData or no value.
            // SpinnerBindings decides how a null selection is handled.
            SpinnerBindings.setSelectedIndex(this.spinner, countinEmitter1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            SpinnerBindings.setDataSource(this.spinner, listValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {

        app.photo.di.PhotoSelectViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked. Clicks reach this method only through the one ClickAdapter on
        // photoView, and each one calls retry when a view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.retry();
        }
    }
}
