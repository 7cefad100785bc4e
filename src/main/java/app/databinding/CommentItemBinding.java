/*
 * Binds a layout whose root is a LinearLayout holding four included item layouts, and has no
 * variables or bound expressions of its own. The public constructor maps the views into a
 * five-slot array, wraps each included view that is present with BottomSheetItemBinding, and hands
 * them to the superclass. The dirty flag only records that a rebind is pending, and the bind
 * clears it without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public class CommentItemBinding extends CommunitySettingBottomSheetDialogFragmentBinding  {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutCommentSetting, 1);
        sViewsWithIds.put(R.id.layoutEdit, 2);
        sViewsWithIds.put(R.id.layoutDelete, 3);
        sViewsWithIds.put(R.id.layoutReport, 4);
    }
    private final android.widget.LinearLayout rootLayout;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, found through its binding tag, and slots 1 to 4 come from the id
        // table, so the array size 5 has to grow with that table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Included views are passed in slot order 1, 3, 2, 4, and a slot with no view gives null
        // here instead of a failed bind.
        super(bindingComponent, root, 0
            , bindings[1] != null ? BottomSheetItemBinding.bind((android.view.View) bindings[1]) : null
            , bindings[3] != null ? BottomSheetItemBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? BottomSheetItemBinding.bind((android.view.View) bindings[2]) : null
            , bindings[4] != null ? BottomSheetItemBinding.bind((android.view.View) bindings[4]) : null
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending bind, because executeBindings reads no
                // individual bits.
                mDirtyFlags = 0x1l;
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
    private long mDirtyFlags = 0xffffffffffffffffL;
}
