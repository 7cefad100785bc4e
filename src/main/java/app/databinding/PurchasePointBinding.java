/*
 * Binds a store list item that shows a point amount, discount rate, purchase button and price,
 * passing those views to its superclass. It declares no variables and observes nothing, so after
 * the views are collected and untagged, each pass only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.lb.auto_fit_textview.AutoResizeTextView;

public class PurchasePointBinding extends StoreHomeListItemBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPoint, 1);
        sViewsWithIds.put(R.id.textDiscountRate, 2);
        sViewsWithIds.put(R.id.layoutButtonPurchase, 3);
        sViewsWithIds.put(R.id.textPrice, 4);
    }
    /**
     * Only bit 0x2, the full invalidate, is ever set after construction.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout13;

    public PurchasePointBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PurchasePointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observer slots: no LiveData or observable is registered.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (AutoResizeTextView) bindings[4]
        );
        this.rootLayout13 = (ConstraintLayout) bindings[0];
        this.rootLayout13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding pending so hasPendingBindings reports true until
                // executeBindings clears it.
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
        // Returns false for every id, because this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flags to mark the binding as up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
