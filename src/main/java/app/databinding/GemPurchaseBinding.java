/*
 * Concrete binding for a gem purchase bottom sheet layout with no variables and no observed data.
 * The constructor maps eight view slots, passes them to PurchaseGemBottomSheetBinding, and binds
 * the included purchase layout through ProductsBinding. The dirty flags only record whether a pass
 * is pending: executeBindings just clears them, and setVariable and onFieldChange always return
 * false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GemPurchaseBinding extends PurchaseGemBottomSheetBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The seven ids take fixed slots 1 to 7 of the 8 passed to mapBindings. Slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.partialPurchaseGem, 1);
        sViewsWithIds.put(R.id.imageProfile, 2);
        sViewsWithIds.put(R.id.textNickname, 3);
        sViewsWithIds.put(R.id.textTitle, 4);
        sViewsWithIds.put(R.id.textBody, 5);
        sViewsWithIds.put(R.id.buttonMain, 6);
        sViewsWithIds.put(R.id.buttonSub, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public GemPurchaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private GemPurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means this binding registers no LiveData or observable. Slot 1 is an
        // included layout, so it is wrapped by ProductsBinding.bind when present and passed as
        // null otherwise.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (TextView) bindings[7]
            , (CircleImageView) bindings[2]
            , bindings[1] != null ? ProductsBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 only marks that a pass is pending, since no view here depends on data.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call reports false and stores nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // -1 marks every binding as dirty until the first pass
    private  long dirtyFlags = 0xffffffffffffffffL;
}
