/*
 * Binds a list item: a root LinearLayout plus two TextViews found by id, textHashTag and
 * textCount. There are no variables or observed fields, so a bind pass only clears the dirty
 * flags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.jallelor.cupist.R;

public class HashTagCountBinding extends HashtagListItemBinding {

    /**
     * Puts textHashTag in slot 1 and textCount in slot 2 of the three-slot array; slot 0 is the
     * tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textHashTag, 1);
        sViewsWithIds.put(R.id.textCount, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public HashTagCountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HashTagCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, so slot 2 (textCount) is
        // passed before slot 1 (textHashTag).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The single bit 0x2 is set so the first pass runs. That pass clears it, and
            // hasPendingBindings then reports false.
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
        return false;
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
}
