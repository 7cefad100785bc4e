/*
 * Binds a layout whose only captured view is a root FrameLayout and which has no bound
 * expressions. Construction clears the root's tag and links the root to this binding. Every bind
 * pass then just clears the dirty flags, so nothing on screen depends on any variable.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.di.report.ReportDialogViewModel;

public class FrameContainerBinding extends ReportDialogActivityBinding {

    /**
     * Holds null because no untagged ids need mapping, so mapBindings fills its single slot from
     * the layout tags alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout frameLayout;
    private long mDirtyFlags = -1L;

    public FrameContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FrameContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding observes nothing, so onFieldChange has no slots to
        // handle.
        super(bindingComponent, root, 0
        );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit used here; any non-zero value keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the view model without setting a dirty bit or requesting a rebind. executeBindings
     * reads no variables, so the value does not affect the views bound here.
     */
    @Override
    public void setViewModel(ReportDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
