/*
 * Keeps the photo folder picker's views in step with a PhotoSelectViewModel and a
 * PhotoSelectHandler presenter by tracking changes as dirty bits. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, reads only the LiveData values the set bits cover, re-registers observers on
 * them and pushes the results into the inherited views. The spinner writes its selection back to
 * the view model through pageCallback, and button clicks reach presenter.confirm through
 * ClickAdapter and handleClick. invalidateAll runs once at construction so that the first pass
 * attaches both listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import app.binding.SpinnerBindings;
import app.binding.TagMessageBindings;
import app.ui.common.ClickAdapter;
import app.base.MessageDialog;
import app.livedata.SingleLiveEvent;
import glam.photo.GlamPhotoFolder;
import photo.di.PhotoSelectHandler;
import app.photo.di.PhotoSelectViewModel;

import com.jallelor.cupist.R;

import java.util.List;

public class PictureEditorFragmentBindingImpl extends BrabeRoSelectFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Maps views that carry no binding expression to slots 7 to 16 of the bindings array, so they
     * can still be handed to the superclass; slots 0 to 6 hold the root and the six views this
     * class updates.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 7);
        sViewsWithIds.put(R.id.buttonBack, 8);
        sViewsWithIds.put(R.id.layoutExpandablePhoto, 9);
        sViewsWithIds.put(R.id.textTitle, 10);
        sViewsWithIds.put(R.id.layoutPhotoSelected, 11);
        sViewsWithIds.put(R.id.linkGuideLine, 12);
        sViewsWithIds.put(R.id.layoutSpinner, 13);
        sViewsWithIds.put(R.id.layoutAnchor, 14);
        sViewsWithIds.put(R.id.layoutBottom, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept locally because executeBindings sets its visibility from
     * presenter.getLoadingVisibility().
     */
    private final android.widget.ProgressBar mboundView6;
    // variables
    // Writes the spinner's selected position back to the view model.
    private InverseBindingListener pageCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The index is read from the spinner at the moment it changes. Nothing is written when
            // the view model or its LiveData is null, so a selection made before a view model is
            // set is dropped.
            int index = SpinnerBindings.getSelectedIndex(spinner);
            PhotoSelectViewModel photoSelectViewModel = mViewModel;
            if (photoSelectViewModel != null) {
                androidx.lifecycle.MutableLiveData<Integer> fileSelectedIndex = photoSelectViewModel.getSelectedFolderIndex();
                if (fileSelectedIndex != null) {
                    fileSelectedIndex.setValue(index);
                }
            }
        }
    };
    // listeners
    private final android.view.View.OnClickListener mCallback19;

    public PictureEditorFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into a 17-slot array, indices 0 to 16; sViewsWithIds supplies
        // the slots for the views that have no expression.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private PictureEditorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData local fields, matching ids 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange. The array index passed in each position
        // decides which view an inherited field refers to; for example, the spinner comes from
        // slot 3.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.jallelor.cupist.opensources.com.aakira.expandablelayout.ExpandableLinearLayout) bindings[9]
            , (com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[2]
            , (com.jallelor.cupist.ui.widget.LinkTextView) bindings[12]
            , (com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // These tags served only to locate the views during mapBindings, so they are reset to null
        // once mapping is done.
        this.button.setTag(null);
        this.frameLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.spinner.setTag(null);
        this.tagMessageView.setTag(null);
        this.subtitleText.setTag(null);
        // Links the root view back to this binding so the data binding runtime can find the
        // binding from the view.
        setRootTag(root);
        // listeners
        mCallback19 = new ClickAdapter(this, 1);
        // Must come after mCallback19 is assigned: the full rebind requested here is the pass that
        // attaches mCallback19 to the button, and an earlier call would attach null.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x200 alone. Because every mask tested in executeBindings
     * includes 0x200, the next pass re-reads every value, re-registers every observer and
     * reattaches both listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including a single variable or LiveData bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 3 and 12 route to the two setters, and any other id returns false so the
        // caller can tell this layout has no such variable. A value of the wrong type throws
        // ClassCastException instead of returning false.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((PhotoSelectViewModel) variable);
        }
        else if (12 == variableId) {
            setPresenter((PhotoSelectHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PhotoSelectViewModel ViewModel) {
        // Bit 0x80 is part of both 0x282 and 0x290, so the next pass re-reads the folder list and
        // selected index from the new model. Passing null unregisters both observers and binds
        // null into the spinner.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(PhotoSelectHandler Presenter) {
        // Bit 0x100 is in every presenter mask (0x301, 0x304, 0x308, 0x320, 0x340), so swapping
        // presenters refreshes the overlay, progress bar, tag message and subtitle together.
        // handleClick reads mPresenter directly and picks up the new presenter on the next click.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id under which executeBindings registered a LiveData, and each id
        // maps to bit 1 << id; for example, folders registered as 4 set 0x10. A true result lets
        // the base class schedule a rebind, while an unknown id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeAlpha((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 1 :
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeVisibility((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeItems((androidx.lifecycle.MutableLiveData<List<GlamPhotoFolder>>) object, fieldId);
            case 5 :
                return onChangeHeader((SingleLiveEvent<MessageDialog>) object, fieldId);
            case 6 :
                return onChangeSubmitVisible((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlpha(androidx.lifecycle.MutableLiveData<Float> Alpha, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other fieldId leaves the flags untouched and
        // reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(LiveData<Integer> Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.MutableLiveData<List<GlamPhotoFolder>> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(SingleLiveEvent<MessageDialog> Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitVisible(LiveData<Integer> SubmitVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing mDirtyFlags under the lock means a change that arrives while views
        // are being updated sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the two variables once keeps every branch of this pass on the same objects, even
        // if a setter runs at the same time.
        PhotoSelectViewModel viewModel = mViewModel;
        PhotoSelectHandler presenter = mPresenter;
        Integer viewModelSelectedFolderIndexValue = null;
        List<GlamPhotoFolder> viewModelFoldersValue = null;
        Float presenterAlphaValue = null;
        boolean presenterAlphaIsNull = false;
        Integer presenterOverlayVisibilityValue = null;
        boolean presenterOverlayVisibilityIsNull = false;
        Integer presenterProgressValue = null;
        boolean presenterProgressIsNull = false;
        MessageDialog presenterMessageValue = null;
        Integer presenterSubmitVisibilityValue = null;
        boolean presenterSubmitVisibilityIsNull = false;

        // 0x292 groups the view-model bits: full rebind, view model, selected index and folders.
        // For example, a new folder list sets only 0x10. That enters here and the 0x290 branch,
        // skips the 0x282 branch and the whole presenter block, and the pass ends with just
        // setDataSource.
        if ((dirtyFlags & 0x292L) != 0) {
            if ((dirtyFlags & 0x282L) != 0) {
                LiveData<Integer> viewModelSelectedFolderIndex = null;
                if (viewModel != null) {
                    // read viewModel.selectedFolderIndex
                    viewModelSelectedFolderIndex = viewModel.getSelectedFolderIndex();
                }
                // Registration is refreshed each time this branch runs, so a replaced LiveData is
                // observed under id 1 in place of the old one; a null LiveData clears the
                // registration.
                updateLiveDataRegistration(1, viewModelSelectedFolderIndex);
                if (viewModelSelectedFolderIndex != null) {
                    viewModelSelectedFolderIndexValue = viewModelSelectedFolderIndex.getValue();
                }
            }
            if ((dirtyFlags & 0x290L) != 0) {
                LiveData<List<GlamPhotoFolder>> viewModelFolders = null;
                if (viewModel != null) {
                    // read viewModel.folders
                    viewModelFolders = viewModel.getFolders();
                }
                updateLiveDataRegistration(4, viewModelFolders);
                if (viewModelFolders != null) {
                    viewModelFoldersValue = viewModelFolders.getValue();
                }
            }
        }
        // 0x36d covers full rebind, presenter, and the presenter LiveData bits 0x1, 0x4, 0x8, 0x20
        // and 0x40.
        if ((dirtyFlags & 0x36dL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<Float> presenterAlpha = null;
                if (presenter != null) {
                    // read presenter.alpha
                    presenterAlpha = presenter.getUploadProgress();
                }
                updateLiveDataRegistration(0, presenterAlpha);
                if (presenterAlpha != null) {
                    presenterAlphaValue = presenterAlpha.getValue();
                }
                // The null result is kept separately because the boxed value is later unboxed only
                // when it is non-null.
                presenterAlphaIsNull = presenterAlphaValue == null;
                if ((dirtyFlags & 0x301L) != 0) {
                    if (presenterAlphaIsNull) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Integer> presenterOverlayVisibility = null;
                if (presenter != null) {
                    // read presenter.overlayVisibility
                    presenterOverlayVisibility = presenter.getReplaceVisibility();
                }
                updateLiveDataRegistration(2, presenterOverlayVisibility);
                if (presenterOverlayVisibility != null) {
                    presenterOverlayVisibilityValue = presenterOverlayVisibility.getValue();
                }
                presenterOverlayVisibilityIsNull = presenterOverlayVisibilityValue == null;
                if ((dirtyFlags & 0x304L) != 0) {
                    if (presenterOverlayVisibilityIsNull) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<Integer> presenterProgress = null;
                if (presenter != null) {
                    // read presenter.progress
                    presenterProgress = presenter.getLoadingVisibility();
                }
                updateLiveDataRegistration(3, presenterProgress);
                if (presenterProgress != null) {
                    presenterProgressValue = presenterProgress.getValue();
                }
                presenterProgressIsNull = presenterProgressValue == null;
                if ((dirtyFlags & 0x308L) != 0) {
                    if (presenterProgressIsNull) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                // The message gets no null default, so TagMessageBindings receives null when the
                // presenter or its event is missing.
                SingleLiveEvent<MessageDialog> presenterMessage = null;
                if (presenter != null) {
                    // read presenter.message
                    presenterMessage = presenter.getMessageEvent();
                }
                updateLiveDataRegistration(5, presenterMessage);
                if (presenterMessage != null) {
                    presenterMessageValue = presenterMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Integer> presenterSubmitVisibility = null;
                if (presenter != null) {
                    // read presenter.submitVisibility
                    presenterSubmitVisibility = presenter.getSelectVisibility();
                }
                updateLiveDataRegistration(6, presenterSubmitVisibility);
                if (presenterSubmitVisibility != null) {
                    presenterSubmitVisibilityValue = presenterSubmitVisibility.getValue();
                }
                presenterSubmitVisibilityIsNull = presenterSubmitVisibilityValue == null;
                if ((dirtyFlags & 0x340L) != 0) {
                    if (presenterSubmitVisibilityIsNull) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
        }

        // a missing progress or submit visibility hides the view, a missing overlay visibility shows it
        int progressVisibility = 0;
        // For example, a loading LiveData that holds View.VISIBLE gives progressVisibility 0, and
        // a null presenter gives View.GONE.
        if ((dirtyFlags & 0x308L) != 0) {
            progressVisibility = presenterProgressIsNull ? View.GONE : presenterProgressValue.intValue();
        }
        int overlayVisibility = 0;
        if ((dirtyFlags & 0x304L) != 0 && !presenterOverlayVisibilityIsNull) {
            overlayVisibility = presenterOverlayVisibilityValue.intValue();
        }
        int submitVisibility = 0;
        if ((dirtyFlags & 0x340L) != 0) {
            submitVisibility = presenterSubmitVisibilityIsNull ? View.GONE : presenterSubmitVisibilityValue.intValue();
        }
        float overlayAlpha = 0.0F;
        // The upload progress value is used directly as the frame's alpha, so 0.5F draws it half
        // transparent. With no value the alpha stays 0.0F, and the frame is fully transparent even
        // while its visibility is 0.
        if ((dirtyFlags & 0x301L) != 0 && !presenterAlphaIsNull) {
            overlayAlpha = presenterAlphaValue.floatValue();
        }

        // Listeners are attached only on a full rebind, which invalidateAll requests at
        // construction; partial passes never touch them.
        if ((dirtyFlags & 0x200L) != 0) {
            this.button.setOnClickListener(mCallback19);
            SpinnerBindings.setOnItemSelectedListener(this.spinner, pageCallback);
        }
        // View.setAlpha exists from API level 11, hence the SDK check; below that level the alpha
        // is computed but not applied.
        if ((dirtyFlags & 0x301L) != 0 && getBuildSdkInt() >= 11) {
            this.frameLayout.setAlpha(overlayAlpha);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.frameLayout.setVisibility(overlayVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.mboundView6.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            SpinnerBindings.setDataSource(this.spinner, viewModelFoldersValue);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // Runs after setDataSource in the same pass, so on a full rebind the index is applied
            // to the folder list that was just set.
            SpinnerBindings.setSelectedIndex(this.spinner, viewModelSelectedFolderIndexValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TagMessageBindings.setTagMessage(this.tagMessageView, presenterMessageValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // subtitleText follows the presenter's select visibility, not the overlay or progress
            // values.
            this.subtitleText.setVisibility(submitVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int callbackArg_0, android.view.View callbackArg_1) {

        // localize variables for thread safety
        // presenter
        PhotoSelectHandler presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // mPresenter is copied to a local first so a concurrent setPresenter(null) cannot clear it
        // between the check and the call. The callback id is not consulted because this binding
        // creates only one ClickAdapter.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.confirm(true);
        }
    }
    // dirty flag
    // bits 0x1-0x40: observed LiveData fields 0-6, 0x80: view model, 0x100: presenter, 0x200: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
