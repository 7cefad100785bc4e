/*
 * Connects a capture layout's views to a CameraViewModel so that a click on the image view calls
 * clearEvents() on whichever model is set at that moment. The constructor maps the views into an
 * array, hands three of them to the superclass, keeps the root, creates one ClickAdapter and calls
 * invalidateAll(), which sets dirty bit 0x2. The next executeBindings() pass consumes that bit and
 * attaches the listener. handleClick reads mViewModel only when a click arrives, so a later
 * setViewModel() takes effect without another binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.common.ClickAdapter;
import app.viewmodel.CameraViewModel;

/**
 * Binds the capture layout. The view model is read only when a click arrives, so setting it never
 * changes what executeBindings() applies.
 */
public class CameraCaptureBinding extends CaptureFragmentBinding implements ClickAdapter.ClickTarget  {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills. The constructor reads
     * slot 2 as the surface view and slot 3 as the capture button.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(com.jallelor.cupist.R.id.cameraView, 2);
        sViewIds.put(com.jallelor.cupist.R.id.buttonCapture, 3);
    }

    public CameraCaptureBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, covering slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private CameraCaptureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (com.jallelor.cupist.verification.photo.utils.AutoFitSurfaceView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // mapBindings has already located this view, so its layout tag is cleared and left free.
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickAdapter(this, 1);
        // invalidate all pending bindings
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so the -1 from the field initializer becomes exactly 0x2, the only
     * bit that executeBindings() acts on.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 12 is recognized. Any other id leaves the binding unchanged and returns
        // false, so the caller knows the value was not taken.
        if (12 == variableId) {
            setViewModel((CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the count passed to the superclass is 0), so there is
        // never a field change to handle.
        return false;
    }

    @Override
    public void setViewModel(CameraViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This bit is never tested in executeBindings(). It only makes hasPendingBindings() report a pending pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a setViewModel() that arrives
            // during this pass keeps its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only true after invalidateAll(). Bit 0x1 alone leaves the views untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        CameraViewModel viewModel = mViewModel;
        // With no model set, the click is a no-op.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.clearEvents();
        }
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;
}
