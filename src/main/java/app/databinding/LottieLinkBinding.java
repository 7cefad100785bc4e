/*
 * Concrete binding for the invite layout with a Lottie animation; it maps a FrameLayout root and
 * six id-listed views into InviteFragmentBinding's fields. It has no binding expressions, so its
 * dirty flag only signals a pending first bind. invalidateAll sets the flag in the constructor,
 * and executeBindings clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import invite.InviteViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class LottieLinkBinding extends InviteFragmentBinding  {

    /**
     * Slots 1 to 6 hold the views and slot 0 is the root, which gives the array size 7 passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.buttonBack, 1);
        VIEW_IDS.put(R.id.viewBackground, 2);
        VIEW_IDS.put(R.id.lottieView, 3);
        VIEW_IDS.put(R.id.layoutText, 4);
        VIEW_IDS.put(R.id.btnLink, 5);
        VIEW_IDS.put(R.id.tag_message, 6);
    }
    // views
    @NonNull
    private final FrameLayout mRootView;

    public LottieLinkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }
    private LottieLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes views in its own parameter order, not slot order; for
        // example, the button comes from slot 5 and the back image from slot 1.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[4]
                , (LottieAnimationView) bindings[3]
                , (GlamTagMessageView) bindings[6]
                , (View) bindings[2]
        );
        this.mRootView = (FrameLayout) bindings[0];
        // Clearing the tag before setRootTag lets the root hold this binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules a rebind, which only clears
        // the flag.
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
                // Nonzero until executeBindings resets the flags to zero.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so no id is accepted.
        return false;
    }

    @Override
    public void setViewModel(@Nullable InviteViewModel viewModel) {
        // Kept for callers to read; no rebind is requested because the layout reads nothing from
        // it.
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
