/*
 * Concrete binding for a progress list layout with no binding expressions; it maps a
 * ConstraintLayout root and eight id-listed views into ProgressListBinding's fields. Its dirty
 * flag only marks a pending first bind: the constructor sets it through invalidateAll, and
 * executeBindings clears it without touching any view. The model it stores is not read by the
 * layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.phone.BlockingPhoneViewModel;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.view.AlphaDividerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressListBinding2 extends ProgressListBinding  {

    /**
     * Slots 1 to 8 hold the id-listed views and slot 0 is the root, so mapBindings gets size 9.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.actionbar, 1);
        VIEW_IDS.put(R.id.buttonBack, 2);
        VIEW_IDS.put(R.id.textDone, 3);
        VIEW_IDS.put(R.id.viewDivider, 4);
        VIEW_IDS.put(R.id.progressBar, 5);
        VIEW_IDS.put(R.id.progressPercent, 6);
        VIEW_IDS.put(R.id.recyclerView, 7);
        VIEW_IDS.put(R.id.tag_message, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public ProgressListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private ProgressListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor's parameter order differs from slot order; for example, the
        // progress wheel comes from slot 5 and the done text from slot 3.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ProgressWheel) bindings[5]
                , (TextView) bindings[6]
                , (RecyclerView) bindings[7]
                , (GlamTagMessageView) bindings[8]
                , (TextView) bindings[3]
                , (AlphaDividerView) bindings[4]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clearing the tag before setRootTag lets the root hold this binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2; the field initializer has already run
        // before this body.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // The layout has no variables, so every id returns false and setModel must be called
        // directly.
        return false;
    }

    @Override
    public void setModel(@Nullable BlockingPhoneViewModel model) {
        // No rebind is requested because nothing in the layout reads the model.
        this.mModel = model;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a bind does; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
        // the layout has no binding expressions
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
