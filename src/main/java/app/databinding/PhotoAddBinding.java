/*
 * Wraps a layout with a photo image and an add button, passing both to the superclass and keeping
 * only the root. It has no variables and no observed fields, so its dirty flag serves only to
 * report a pending pass until executeBindings() clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a layout that has no observed fields. Only the root tag is cleared, and executeBindings() has nothing to
 * apply.
 */
public class PhotoAddBinding extends RegulationPhotoFragmentBinding  {

    /**
     * Maps the two view ids to slots 1 and 2. Slot 0 is read as the root LinearLayout.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(com.jallelor.cupist.R.id.imagePhoto, 1);
        sViewIds.put(com.jallelor.cupist.R.id.buttonAdd, 2);
    }

    public PhotoAddBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    private PhotoAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate all pending bindings
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value works here, since the flag only makes hasPendingBindings()
                // report a pass until executeBindings() resets it.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and it is what makes hasPendingBindings() turn
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
}
