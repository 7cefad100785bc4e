/*
 * Binds a send-like bottom sheet layout that has no variables. It finds the root and five named
 * views once, hands the five to the parent binding, and never writes anything to them afterwards.
 * Its dirty flag only records whether the initial, empty binding pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsumeBinding extends SendLikeBottomSheetDialogBinding {

    /**
     * Maps each named view id to its slot in the array built by mapBindings. Slot 0 is left for
     * the root layout.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imageProfile, 1);
        sViewIds.put(R.id.textNickname, 2);
        sViewIds.put(R.id.textTitle, 3);
        sViewIds.put(R.id.buttonConsume, 4);
        sViewIds.put(R.id.buttonCancel, 5);
    }
    // views
    private final LinearLayout rootLayout;
    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flag. The lock matches the one in
        // invalidateAll and hasPendingBindings, which read or write the same field.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    // dirty flag
    private   long dirtyFlags = -0x1L;
    public ConsumeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 for the root plus the five ids in sViewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds)
                );
    }
    private ConsumeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed. bindings[1] to bindings[5] line up with
        // the ids registered in sViewIds.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (GlamConsumeButton) bindings[4]
                , (CircleImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapping used to locate the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so any change is ignored and no rebind is asked for.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, leaving only the initial-binding bit set before a rebind is
            // requested.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
