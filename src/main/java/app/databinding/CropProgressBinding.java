/*
 * Binds a photo-crop screen to a PhotoEditorViewModel. Three LiveData values, the crop rectangle,
 * the rotation degrees and a changed flag, feed the CropImageView and the enabled state of
 * textSubtitle, and five clicks go back to view-model actions. Each LiveData change or view-model
 * swap sets a bit in dirtyFlags; executeBindings later reads and clears those bits and refreshes
 * only the views whose masks match. The constructor has a fixed order: it maps the views, clears
 * their tags, builds the ClickAdapter listeners, then calls invalidateAll so the first pass binds
 * everything.
 */
package app.databinding;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdapters2;
import app.ui.common.ClickAdapter;
import app.photo.di.PhotoEditorViewModel;

import com.jallelor.cupist.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropProgressBinding extends CropFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Maps layout ids of views that have no binding expressions to their slots in the mapBindings
     * array (7 to 9 here); the constructor reads slots 0 to 9 from that same array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.layoutTop, 7);
        viewIdMap.put(R.id.progressBar, 8);
        viewIdMap.put(R.id.layoutBottom, 9);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener imageRotateClickListener;
    private final View.OnClickListener imageFlipClickListener;
    private final View.OnClickListener textTitleClickListener;
    private final View.OnClickListener textSubtitleClickListener;
    private final View.OnClickListener imageBackgroundClickListener;
    /**
     * Bits are 0x1 crop bound, 0x2 rotate degree, 0x4 changed flag, 0x8 view model replaced and
     * 0x10 full rebind. Every read and write happens inside synchronized(this). The field starts
     * at -1, but the constructor overwrites it with 0x10 through invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Collects the layout's 10 views into an array and hands it to the private constructor, which
     * decides from the slot indexes which view fills each field.
     */
    public CropProgressBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    /**
     * Acts only on field id 0: it marks bit 0x1 and returns true, which asks the base class to
     * schedule a rebind. Any other id returns false and changes nothing.
     */
    private boolean onChangeCropBound(LiveData<Rect> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for bit 0x4, which drives whether textSubtitle is enabled.
     */
    private boolean onChangeChanged(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for bit 0x2, which drives the rotation applied to the crop view.
     */
    private boolean onChangeRotateDegree(LiveData<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field ids match the first argument of the updateLiveDataRegistration calls in
     * executeBindings: 0 is the crop bound, 1 the rotate degree and 2 the changed flag. An unknown
     * id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCropBound((LiveData<Rect>) object, fieldId);
            case 1 :
                return onChangeRotateDegree((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeChanged((LiveData<Boolean>) object, fieldId);
            default :
                return false;
        }
    }

    /**
     * Stores the view model and marks bit 0x8, which every LiveData mask includes, so all three
     * LiveData are fetched and registered again on the next pass. It then announces the change
     * under id 12, the same id setVariable accepts, and schedules the rebind.
     */
    @Override
    public void setViewModel(PhotoEditorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Assigns 0x10 rather than OR-ing it in. That is enough because every mask tested in
     * executeBindings contains 0x10, so all values are re-read and the listeners are attached
     * again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Each case copies the field into a local once and does nothing while the view model is null,
     * so clicks before setViewModel are dropped. The ids come from the constructor: 5 is
     * imageRotate, 4 imageFlip, 3 textSubtitle, 2 textTitle and 1 imageBackground. Any other id is
     * ignored.
     */
    @Override
    public final void handleClick(int sourceId, View view) {
        boolean viewModelJavaLangObjectNull = false;
        switch (sourceId) {
            case 5 : {
                PhotoEditorViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.rotateLeft();
                }
                break;
            }
            case 4 : {
                PhotoEditorViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.rotateRight();
                }
                break;
            }
            case 3 : {
                PhotoEditorViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cropImage(this.cropImage);
                }
                break;
            }
            case 2 : {
                PhotoEditorViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.emitCroppedBitmap();
                }
                break;
            }
            case 1 : {
                PhotoEditorViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestClose();
                }
                break;
            }
        }
    }

    /**
     * Copies and zeroes dirtyFlags under the lock before doing any work. A LiveData change that
     * arrives during the pass therefore sets fresh bits and schedules another pass instead of
     * being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoEditorViewModel viewModel = this.viewModel;
        LiveData<Rect> viewModelCropBoundGetObservableField = null;
        LiveData<Integer> viewModelRotateDegreeObservableField = null;
        Integer viewModelRotateDegreeGetObservableField = null;
        Rect viewModelCropBoundGet = null;
        LiveData<Boolean> viewModelChangedObservableField = null;
        Boolean viewModelChangedGet = null;
        boolean viewModelChangedGetObservableField = false;
        // 0x1f is the union of all five bits, and each inner mask pairs one LiveData bit with 0x8
        // and 0x10. For example, right after setViewModel the flags are 0x8, so 0x19, 0x1a and
        // 0x1c all match and all three values are fetched. After only a rotation change the flags
        // are 0x2, so just the 0x1a block runs.
        if ((dirtyFlags & 0x1f) != 0) {
            if ((dirtyFlags & 0x19) != 0) {
                if (viewModel != null) {
                    viewModelCropBoundGetObservableField = viewModel.getCropBound();
                }
                // This runs even when the view model is null. Passing null clears the listener
                // held in slot 0, so the LiveData of a replaced view model stops triggering
                // rebinds.
                updateLiveDataRegistration(0, viewModelCropBoundGetObservableField);
                if (viewModelCropBoundGetObservableField != null) {
                    viewModelCropBoundGet = viewModelCropBoundGetObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {
                if (viewModel != null) {
                    viewModelRotateDegreeObservableField = viewModel.getRotateDegree();
                }
                updateLiveDataRegistration(1, viewModelRotateDegreeObservableField);
                if (viewModelRotateDegreeObservableField != null) {
                    viewModelRotateDegreeGetObservableField =
                            viewModelRotateDegreeObservableField.getValue();
                }
            }
            if ((dirtyFlags & 0x1c) != 0) {
                if (viewModel != null) {
                    viewModelChangedObservableField = viewModel.getChanged();
                }
                updateLiveDataRegistration(2, viewModelChangedObservableField);
                if (viewModelChangedObservableField != null) {
                    viewModelChangedGet =
                            viewModelChangedObservableField.getValue();
                }
                // safeUnbox turns a null Boolean into false, so textSubtitle stays disabled until
                // the changed value is true.
                viewModelChangedGetObservableField =
                        ViewDataBinding.safeUnbox(viewModelChangedGet);
            }
        }
        // Listeners are attached only on a full rebind (bit 0x10), and the constructor's call to
        // invalidateAll makes the first pass one.
        if ((dirtyFlags & 0x10) != 0) {
            this.imageBackground.setOnClickListener(this.imageBackgroundClickListener);
            this.textTitle.setOnClickListener(this.textTitleClickListener);
            this.textSubtitle.setOnClickListener(this.textSubtitleClickListener);
            this.imageRotate.setOnClickListener(this.imageRotateClickListener);
            this.imageFlip.setOnClickListener(this.imageFlipClickListener);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            this.textSubtitle.setEnabled(viewModelChangedGetObservableField);
        }
        if ((dirtyFlags & 0x19) != 0) {
            // Receives null when there is no view model or when the LiveData holds no value.
            BindingAdapters2.bindCropRect(this.cropImage, viewModelCropBoundGet);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            BindingAdapters2.bindRotatedDegrees(this.cropImage, viewModelRotateDegreeGetObservableField);
        }
    }

    /**
     * Any set bit counts as pending, including the 0x10 left by the constructor before the first
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 12 is recognised, and the cast throws ClassCastException if a
     * non-PhotoEditorViewModel is passed under it. Any other id returns false without touching
     * state.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((PhotoEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The slot indexes decide which layout view fills each base-class field; slot 0 is the root
     * ConstraintLayout. Tags are cleared after mapping, and setRootTag attaches this binding to
     * the root view. The listeners must exist before invalidateAll, because the first
     * executeBindings attaches them.
     */
    private CropProgressBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, 3, (ImageView) mapBindings[1], (TextView) mapBindings[2],
                (TextView) mapBindings[4], (ImageView) mapBindings[6], (ImageView) mapBindings[5],
                (CropImageView) mapBindings[3], (ConstraintLayout) mapBindings[9],
                (ConstraintLayout) mapBindings[7], (ProgressWheel) mapBindings[8]);
        this.imageBackground.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.imageRotate.setTag(null);
        this.imageFlip.setTag(null);
        this.cropImage.setTag(null);
        this.rootLayout = (ConstraintLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        this.imageRotateClickListener = new ClickAdapter(this, 5);
        this.imageFlipClickListener = new ClickAdapter(this, 4);
        this.textTitleClickListener = new ClickAdapter(this, 2);
        this.textSubtitleClickListener = new ClickAdapter(this, 3);
        this.imageBackgroundClickListener = new ClickAdapter(this, 1);
        invalidateAll();
    }
}
