/*
 * Binding for a layout with no variables and no observed data; it only clears the tag on the root
 * ConstraintLayout. Its dirty flag exists so that hasPendingBindings reports true from
 * invalidateAll until the next executeBindings, which does nothing but clear the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RootLayoutBinding extends MissionProfileAdditionalFragmentBinding {

    /**
     * No views are looked up by id. The mapped array has a single slot, which holds the root.
     */
    private static final SparseIntArray viewIdMap = null;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public RootLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is only one kind of pending work, the full
            // rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    private RootLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Passes zero local fields because nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, view, 0);
        this.rootLayout = (ConstraintLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
