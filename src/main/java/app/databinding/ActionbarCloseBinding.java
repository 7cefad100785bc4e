/*
 * Binds a layout holding an action bar, a close button and a title text that has no variables and
 * no observed fields, so a rebind only clears the dirty flag. The public constructor collects the
 * views into a four-slot array, passes slots 1 to 3 to the superclass and keeps slot 0 as the root
 * layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public class ActionbarCloseBinding extends PhoneVerificationSuccessBinding {

    /**
     * Maps each view id to its slot in the bindings array that mapBindings returns; slot 0 is
     * reserved for the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.actionbar, 1);
        viewIdMap.put(R.id.buttonClose, 2);
        viewIdMap.put(R.id.textTitle, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActionbarCloseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private ActionbarCloseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange can never mark this
        // binding dirty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll(); // trigger rebinding if there is unhandled data binding.
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag used; it marks a rebind as pending until executeBindings resets
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
