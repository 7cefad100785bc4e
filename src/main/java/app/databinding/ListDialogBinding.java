/*
 * Concrete binding for a list dialog layout with no binding expressions; it maps the root and four
 * id-listed views into CountryListFragmentBinding's fields. The dirty flag only tracks whether a
 * first bind is pending: the constructor sets it through invalidateAll, and executeBindings clears
 * it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.verification.phone.PhoneVerificationViewModel;
import com.jallelor.cupist.R;

public class ListDialogBinding extends CountryListFragmentBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the array size
     * passed to mapBindings is 5.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.actionbar, 1);
        VIEW_IDS.put(R.id.buttonClose, 2);
        VIEW_IDS.put(R.id.dividerBottom, 3);
        VIEW_IDS.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public ListDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's view tree and fills an array of 5, placing each view from
        // VIEW_IDS at its listed index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }
    private ListDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. Each cast must match the view type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets the root carry this binding instead of
        // the tag used for mapping.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, and replaces them with the
        // single bit 0x2.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
            mDirtyFlags = 0x2L;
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public void setViewModel(@Nullable PhoneVerificationViewModel viewModel) {
        // Stores the model without requesting a rebind, since nothing in the layout reads it.
        this.mViewModel = viewModel;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // the layout has no binding expressions
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
