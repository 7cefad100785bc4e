/*
 * Binds the photo crop editor layout to a PhotoEditorViewModel. Three LiveData values drive the
 * crop rectangle, the rotation and whether the subtitle text is enabled, and five views forward
 * clicks to view model actions. setViewModel and LiveData changes set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the flags, re-reads only the values
 * whose bits are set, re-registers those LiveData observers and updates the matching views. The
 * click listeners are built once in the constructor and attached only when the full-invalidate bit
 * 0x10 is set.
 */
package app.databinding;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdapters2;
import app.photo.di.PhotoEditorViewModel;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PhotoCropBinding extends PhotoSelectEditorFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Only the three views without binding expressions are listed, at slots 7 to 9. Slots 1 to 6
     * are views the layout tags for binding, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.layoutTop, 7);
        VIEW_IDS.put(R.id.progressBar, 8);
        VIEW_IDS.put(R.id.layoutBottom, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Each callback is a ClickAdapter built with this binding and a number that handleClick
     * switches on; the field suffix matches that number.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    public PhotoCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array of 10 covers root slot 0, tagged slots 1 to 6 and id slots 7 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }
    private PhotoCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields reserve observer slots 0, 1 and 2 for the crop bound, rotate degree
        // and changed LiveData that executeBindings registers.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (CropImageView) bindings[3]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[7]
                , (ProgressWheel) bindings[8]
        );
        // The tags that marked these views for mapBindings are cleared once the views are held in
        // fields.
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.cropImageView.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickAdapter(this, 4);
        mCallback5 = new ClickAdapter(this, 5);
        mCallback2 = new ClickAdapter(this, 2);
        mCallback3 = new ClickAdapter(this, 3);
        mCallback1 = new ClickAdapter(this, 1);
        // The bits are 0x1 crop bound, 0x2 rotate degree, 0x4 changed, 0x8 view model and 0x10
        // full invalidate; this call replaces the all-ones initial value with 0x10.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered under localFieldId changes; returning true marks the
        // binding for a rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeRectData((LiveData<Rect>) object, fieldId);
        case 1 :
            return onChangeIntData((LiveData<Integer>) object, fieldId);
        case 2 :
            return onChangeBoolData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRectData(LiveData<Rect> AutoDataBindingData, int fieldId) {
        // fieldId 0 stands for a change of the whole value, and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                // Sets only the crop bound bit, so executeBindings re-reads that value and leaves
                // the rotation and the changed flag alone.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntData(LiveData<Integer> AutoDataBindingData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets the rotate degree bit 0x2.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoolData(LiveData<Boolean> AutoDataBindingData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Sets the changed bit 0x4, which drives the enabled state of subtitleText.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PhotoEditorViewModel viewModel) {
        // The 0x8 bit is part of all three read masks, so a new view model makes executeBindings
        // re-read and re-register all three LiveData values.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 12 is the variable id that setVariable checks; this tells any listener on this binding
        // that the view model property changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask executeBindings uses, so a full invalidate re-reads every
            // value and also reattaches the click listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the view model variable's id; any other id is left unset and reported as false.
        if (12 == variableId) {
            setViewModel((PhotoEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each case reads the view model at click time and does nothing if it is null, so clicks
     * before setViewModel are dropped.
     */
    @Override
    public final void handleClick(int viewId, View view) {
        switch(viewId) {
            case 1: {
                final PhotoEditorViewModel viewModel = this.mViewModel;

                boolean handlerViewModelNonNull = (viewModel != null);
                if (handlerViewModelNonNull) {
                    viewModel.requestClose();
                }
                break;
            }
            case 2: {
                final PhotoEditorViewModel viewModel = this.mViewModel;

                boolean handlerViewModelNonNull = (viewModel != null);
                if (handlerViewModelNonNull) {
                    viewModel.emitCroppedBitmap();
                }
                break;
            }
            case 3: {
                final PhotoEditorViewModel viewModel = this.mViewModel;

                boolean handlerViewModelNonNull = (viewModel != null);
                if (handlerViewModelNonNull) {
                    // The only action that receives a view; it gets cropImageView, not the clicked
                    // subtitleText.
                    viewModel.cropImage(this.cropImageView);
                }
                break;
            }
            case 4: {
                final PhotoEditorViewModel viewModel = this.mViewModel;

                boolean handlerViewModelNonNull = (viewModel != null);
                if (handlerViewModelNonNull) {
                    viewModel.rotateRight();
                }
                break;
            }
            case 5: {
                final PhotoEditorViewModel viewModel = this.mViewModel;

                boolean handlerViewModelNonNull = (viewModel != null);
                if (handlerViewModelNonNull) {
                    viewModel.rotateLeft();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock lets changes that arrive during binding set new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Rect viewModelCropBoundGetValue = null;
        Integer viewModelRotateDegreeGetValue = null;
        java.lang.Boolean viewModelChangedValue = null;
        boolean viewModelChangedGetValue = false;
        app.photo.di.PhotoEditorViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelChanged = null;
        androidx.lifecycle.LiveData<android.graphics.Rect> viewModelCropBound1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRotateDegree1 = null;

        // 0x1f is all five bits; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is crop bound (0x1), view model (0x8) and full invalidate (0x10). For
                // example, after setViewModel the flags are 0x8, and 0x8 & 0x19 = 0x8, so this
                // branch runs.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.cropBound
                            viewModelCropBound1 = viewModel.getCropBound();
                        }
                        // Registering under slot 0 moves the observer to the current LiveData, or
                        // drops it when the view model or its LiveData is null, so later changes
                        // reach onChangeRectData.
                        updateLiveDataRegistration(0, viewModelCropBound1);

                        if (viewModelCropBound1 != null) {
                            // read viewModel.cropBound.getValue()
                            viewModelCropBoundGetValue = viewModelCropBound1.getValue();
                        }
                }
                // 0x1a covers rotate degree (0x2), view model and full invalidate; a crop bound
                // change alone (0x1) skips this branch.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.rotateDegree
                            viewModelRotateDegree1 = viewModel.getRotateDegree();
                        }
                        updateLiveDataRegistration(1, viewModelRotateDegree1);

                        if (viewModelRotateDegree1 != null) {
                            // read viewModel.rotateDegree.getValue()
                            viewModelRotateDegreeGetValue = viewModelRotateDegree1.getValue();
                        }
                }
                // 0x1c covers the changed bit (0x4), view model and full invalidate.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.changed
                            viewModelChanged = viewModel.getChanged();
                        }
                        updateLiveDataRegistration(2, viewModelChanged);

                        if (viewModelChanged != null) {
                            // read viewModel.changed.getValue()
                            viewModelChangedValue = viewModelChanged.getValue();
                        }
                        // safeUnbox gives false for a null Boolean, so the subtitle is disabled
                        // while no value is present.
                        viewModelChangedGetValue = ViewDataBinding.safeUnbox(viewModelChangedValue);
                }
        }
        // The listeners never change after construction, so they are attached only on a full
        // invalidate, which the constructor triggers.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageView.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback2);
            this.subtitleText.setOnClickListener(mCallback3);
            // The left image is wired to callback 5 (rotateLeft) and the right image to callback 4
            // (rotateRight).
            this.leftImage.setOnClickListener(mCallback5);
            this.rightImage.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.subtitleText.setEnabled(viewModelChangedGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The value is null when there is no view model or no value, and the adapter receives
            // it as is.
            BindingAdapters2.bindCropRect(this.cropImageView, viewModelCropBoundGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Likewise for the rotation: the adapter gets a boxed Integer that may be null.
            BindingAdapters2.bindRotatedDegrees(this.cropImageView, viewModelRotateDegreeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
